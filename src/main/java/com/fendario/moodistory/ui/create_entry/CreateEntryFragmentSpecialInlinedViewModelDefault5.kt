package com.fendario.moodistory.ui.create_entry

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

// Supplies the fragment itself as the view model owner
class CreateEntryFragmentSpecialInlinedViewModelDefault5(
    internal val thisViewModel: Fragment
) : Lambda<Fragment>(0), () -> Fragment {
    override fun invoke(): Fragment {
        // The view model lives and dies with this fragment's own store.
        return thisViewModel
    }
}
