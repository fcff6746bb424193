/*
 * Adapts the time selector for entry creation by binding it to the activity-scoped shared view
 * model.
 */
package com.fendario.moodistory.ui.create_entry.time

import android.os.Bundle
import android.view.View
import com.fendario.moodistory.ui.create_entry.CreateEntrySharedViewModel
import com.fendario.moodistory.ui.create_entry.EntrySharedViewModel
import com.fendario.moodistory.ui.selector.time_selector.TimeSelectorFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class CreateTimeSelectorFragment: TimeSelectorFragment() {

    private val sharedViewModel: CreateEntrySharedViewModel by viewModel(ownerProducer = { requireActivity() })
    override val entrySharedViewModel: EntrySharedViewModel get() = sharedViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the base setup and copies the picker's starting hour and minute into the
        // shared view model, so a time is stored even if the user never moves the picker.
        entrySharedViewModel.setTime(
            hour = binding.timeSelector.hour,
            minute = binding.timeSelector.minute
        )
    }
}
