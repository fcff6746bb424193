/*
 * Base fragment for picking the time of an entry, with subclasses supplying the shared view model.
 * Each time the user turns the picker, the hour and minute are sent to that model's setTime. The
 * picker's value is saved in the instance state and put back in onCreateView, which marks restore
 * mode so onViewCreated keeps it instead of presetting 19:00.
 */
package com.fendario.moodistory.ui.selector.time_selector

import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.fendario.moodistory.databinding.FragmentTimeSelectorBinding
import com.fendario.moodistory.ui.create_entry.EntrySharedViewModel
import timber.log.Timber

abstract class TimeSelectorFragment : Fragment() {

    lateinit var binding: FragmentTimeSelectorBinding

    abstract val entrySharedViewModel: EntrySharedViewModel

    /**
     * Set only when both saved keys are present, and decides whether initTimeSelector overwrites
     * the picker.
     */
    private var isRestoreMode = false

    companion object {
        private const val SELECTED_HOUR = "selectedHour"
        private const val SELECTED_MINUTE = "selectedMinute"
        private const val PRESELECTED_HOUR = 19
        private const val PRESELECTED_MINUTE = 0
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(SELECTED_HOUR, binding.timeSelector.hour)
        outState.putInt(SELECTED_MINUTE, binding.timeSelector.minute)
    }

    private fun resumeBundleCreate(savedInstanceState: Bundle) {
        if (savedInstanceState.containsKey(SELECTED_HOUR) && savedInstanceState.containsKey(SELECTED_MINUTE)) {
            val hour = savedInstanceState.getInt(SELECTED_HOUR)
            val minute = savedInstanceState.getInt(SELECTED_MINUTE)
            binding.timeSelector.hour = hour
            binding.timeSelector.minute = minute
            isRestoreMode = true
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentTimeSelectorBinding.inflate(inflater, container, false)

        // Restoring here runs before onViewCreated, so the flag is already set when
        // initTimeSelector checks it.
        savedInstanceState?.let {
            resumeBundleCreate(savedInstanceState)
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initTimeSelector()
        initListeners()
    }

    private fun initTimeSelector() {
        // The 12- or 24-hour display follows the device setting.
        binding.timeSelector.setIs24HourView(DateFormat.is24HourFormat(requireContext()))
        // A restored time is kept instead of the preset one
        if (!isRestoreMode) {
            binding.timeSelector.hour = PRESELECTED_HOUR
            binding.timeSelector.minute = PRESELECTED_MINUTE
        }
    }

    private fun initListeners() {
        // Registered after the preset or restored time is applied, so that starting value is not
        // passed to setTime here; only later changes are.
        binding.timeSelector.setOnTimeChangedListener { _, h, m ->
            Timber.d("$h:$m")
            entrySharedViewModel.setTime(h, m)
        }
    }
}
