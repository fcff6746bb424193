/*
 * Gives the fragment's host activity on each call. requireActivity throws IllegalStateException
 * while the fragment is detached.
 */
package com.fendario.moodistory.ui.analytics

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class FragmentActivityProvider(private val fragment: Fragment) : () -> FragmentActivity {
    override fun invoke() = fragment.requireActivity()
}
