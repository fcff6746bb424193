/*
 * Reuses DateSelectorFragment for the edit flow by supplying an EditEntrySharedViewModel, scoped
 * to the host activity by Koin, wherever the base class uses its shared entry view model.
 */
package com.fendario.moodistory.ui.edit_entry.date

import com.fendario.moodistory.ui.create_entry.EntrySharedViewModel
import com.fendario.moodistory.ui.edit_entry.EditEntrySharedViewModel
import com.fendario.moodistory.ui.selector.date_selector.DateSelectorFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class EditDateSelectorFragment : DateSelectorFragment() {

    /**
     * Koin scopes this view model to the host activity.
     */
    private val sharedViewModel: EditEntrySharedViewModel by viewModel(ownerProducer = { requireActivity() })

    /**
     * Each read returns the same activity-scoped instance.
     */
    override val entrySharedViewModel: EntrySharedViewModel get() = sharedViewModel
}
