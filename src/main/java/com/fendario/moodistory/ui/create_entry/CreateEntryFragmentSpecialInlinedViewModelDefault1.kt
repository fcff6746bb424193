package com.fendario.moodistory.ui.create_entry

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

// Supplies the fragment itself as the view model owner
class CreateEntryFragmentSpecialInlinedViewModelDefault1(
    internal val thisViewModel: Fragment
) : Lambda<Fragment>(0), () -> Fragment {
    override fun invoke(): Fragment {
        // This scopes the view model to this fragment's own store, not the activity's.
        return thisViewModel
    }
}
