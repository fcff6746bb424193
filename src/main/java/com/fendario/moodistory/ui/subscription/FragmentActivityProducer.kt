package com.fendario.moodistory.ui.subscription

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * This class is responsible for producing an instance of a FragmentActivity
 * using a Fragment instance.
 *
 * @param fragment the fragment to retrieve activity from.
 */
class FragmentActivityProducer(private val fragment: Fragment) : Function0<FragmentActivity> {
    // This class is used to provide the FragmentActivity that owns the
    // activity-scoped ViewModel instance.
    override fun invoke(): FragmentActivity {
        // requireActivity throws IllegalStateException if the fragment is not attached. Invoke
        // this only while the fragment has an activity.
        return fragment.requireActivity()
    }
}
