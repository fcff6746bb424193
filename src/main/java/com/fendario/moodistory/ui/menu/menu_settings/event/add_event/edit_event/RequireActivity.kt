/*
 * Wraps fragment.requireActivity() as a () -> FragmentActivity, and invoking it while the fragment
 * is detached throws IllegalStateException.
 */
package com.fendario.moodistory.ui.menu.menu_settings.event.add_event.edit_event

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

private class RequireActivity(private val fragment: Fragment) :
    () -> FragmentActivity {

    override fun invoke(): FragmentActivity = fragment.requireActivity()
}
