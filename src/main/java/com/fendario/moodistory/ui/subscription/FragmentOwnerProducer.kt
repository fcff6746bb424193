package com.fendario.moodistory.ui.subscription

import androidx.fragment.app.Fragment

/**
 * Lambda function that returns the given fragment.
 *
 * @property fragment the fragment to be returned.
 */
class FragmentOwnerProducer(private val fragment: Fragment) : Function0<Fragment> {
    /**
     * Returns the fragment associated with this class.
     *
     * @return the fragment.
     */
    override fun invoke(): Fragment {
        // The same fragment instance is returned on every call. A view model stored under it lives
        // in this fragment's store and is not shared with the activity.
        return fragment
    }
}
