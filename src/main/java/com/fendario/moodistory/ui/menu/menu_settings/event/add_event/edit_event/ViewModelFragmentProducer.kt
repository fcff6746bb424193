package com.fendario.moodistory.ui.menu.menu_settings.event.add_event.edit_event

import androidx.fragment.app.Fragment

// Specifies what to use as a Fragment
private class ViewModelFragmentProducer(private val viewModelFragment: Fragment) :
    () -> Fragment {

    /**
     * Returns the fragment given at construction on every call.
     */
    override fun invoke() = viewModelFragment
}
