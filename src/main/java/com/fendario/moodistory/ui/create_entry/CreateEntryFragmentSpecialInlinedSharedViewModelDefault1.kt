package com.fendario.moodistory.ui.create_entry

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import kotlin.jvm.internal.Lambda

// Supplies the hosting activity as the owner of the shared view model
class CreateEntryFragmentSpecialInlinedSharedViewModelDefault1(
    internal val thisSharedViewModel: Fragment
) : Lambda<FragmentActivity>(0), () -> FragmentActivity {
    override fun invoke(): FragmentActivity {
        // This throws when the fragment is not attached to an activity, so call it only while
        // attached.
        return thisSharedViewModel.requireActivity()
    }
}
