/*
 * Returns the fragment given at construction on every call, with no check of its attachment or
 * state.
 */
package com.fendario.moodistory.ui.analytics.analytics_detail

import androidx.fragment.app.Fragment

private class FragmentProducer(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
