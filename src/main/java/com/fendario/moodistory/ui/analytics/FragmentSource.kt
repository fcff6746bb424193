/*
 * Wraps a fragment as a no-argument function that returns that same fragment.
 */
package com.fendario.moodistory.ui.analytics

import androidx.fragment.app.Fragment

class FragmentSource(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
