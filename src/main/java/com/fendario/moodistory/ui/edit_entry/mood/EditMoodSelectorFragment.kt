/*
 * Edit-flow variant of the mood selector that gives the base selector the activity-scoped
 * EditEntrySharedViewModel, so it shares one instance with other fragments requesting it from the
 * same activity.
 */
package com.fendario.moodistory.ui.edit_entry.mood

import com.fendario.moodistory.ui.create_entry.EntrySharedViewModel
import com.fendario.moodistory.ui.edit_entry.EditEntrySharedViewModel
import com.fendario.moodistory.ui.selector.mood_selector.MoodSelectorFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class EditMoodSelectorFragment: MoodSelectorFragment() {

    private val sharedViewModel: EditEntrySharedViewModel by viewModel(ownerProducer = { requireActivity() })

    override val entrySharedViewModel: EntrySharedViewModel
        get() = sharedViewModel
}
