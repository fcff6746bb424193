/*
 * Reuses the time selector for editing, setting its picker to the hour and minute of the edit view
 * model's selected date label.
 */
package com.fendario.moodistory.ui.edit_entry.time

import android.os.Bundle
import android.view.View
import com.fendario.moodistory.ui.create_entry.EntrySharedViewModel
import com.fendario.moodistory.ui.edit_entry.EditEntrySharedViewModel
import com.fendario.moodistory.ui.selector.time_selector.TimeSelectorFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class EditTimeSelectorFragment : TimeSelectorFragment() {

    /**
     * Scoped to the activity, so fragments of the same activity share this instance.
     */
    private val sharedViewModel: EditEntrySharedViewModel by viewModel(ownerProducer = { requireActivity() })

    /**
     * Gives the base class the edit view model as its entry model.
     */
    override val entrySharedViewModel: EntrySharedViewModel
        get() = sharedViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeData()
    }

    private fun observeData() {
        // Tied to the view lifecycle; a null label leaves the picker as it is.
        sharedViewModel.selectedDateLabel.observe(viewLifecycleOwner) { label ->
            label?.also {
                val hour = it.time.hour
                val minute = it.time.minute

                binding.timeSelector.setHour(hour)
                binding.timeSelector.setMinute(minute)
            }
        }
    }

}
