package com.fendario.moodistory.ui.edit_entry.date

import com.fendario.moodistory.ui.create_entry.EntrySharedViewModel
import com.fendario.moodistory.ui.edit_entry.EditEntrySharedViewModel
import com.fendario.moodistory.ui.selector.date_selector.DateSelectorFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class EditDateSelectorFragment : DateSelectorFragment() {

    /**
     * Koin scopes this view model to this fragment.
     */
    private val sharedViewModel: EditEntrySharedViewModel by viewModel()

    /**
     * Supplies the edit-flow view model to the shared date selector logic.
     */
    override fun getEntrySharedViewModel(): EntrySharedViewModel = sharedViewModel
}
