/*
 * Gives the generic date selector the create-entry shared view model, taken from the hosting
 * activity.
 */
package com.fendario.moodistory.ui.create_entry.date

import com.fendario.moodistory.ui.create_entry.CreateEntrySharedViewModel
import com.fendario.moodistory.ui.create_entry.EntrySharedViewModel
import com.fendario.moodistory.ui.selector.date_selector.DateSelectorFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class CreateDateSelectorFragment : DateSelectorFragment() {

    /**
     * Because the owner is the activity, fragments in that activity that ask for this type share
     * one instance.
     */
    private val sharedViewModel by viewModel<CreateEntrySharedViewModel>(ownerProducer = { requireActivity() })
    override val entrySharedViewModel: EntrySharedViewModel get() = sharedViewModel

}
