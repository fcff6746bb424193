/*
 * Supplies the fragment's host activity when invoked, via requireActivity, which throws if the
 * fragment is not attached.
 */
package com.fendario.moodistory.ui.analytics.analytics_detail

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

private class ActivityProvider(private val fragment: Fragment) : Function0<FragmentActivity> {
    override fun invoke(): FragmentActivity {
        return fragment.requireActivity()
    }
}
