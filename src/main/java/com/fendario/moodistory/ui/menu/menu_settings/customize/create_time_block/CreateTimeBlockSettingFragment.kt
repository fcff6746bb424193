/*
 * Shows a screen for adding or editing one time block's start and end times, using two time
 * pickers backed by CreateTimeBlockSettingViewModel. On view creation it attaches the picker
 * listeners, subscribes to the view model, and passes the fragment arguments to the view model
 * through onArgs. The view model's timeBlockData pair fills the pickers, and its timeBlockPosition
 * sets the title and whether Delete is shown. While the user scrolls, the two picker listeners
 * push each other so the start stays before the end, with an end of 00:00 standing for end of day.
 */
package com.fendario.moodistory.ui.menu.menu_settings.customize.create_time_block

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.fendario.moodistory.R
import com.fendario.moodistory.databinding.FragmentCreateTimeBlockBinding
import com.fendario.moodistory.extension.isAfterOrEqual
import com.fendario.moodistory.extension.isBeforeOrEqual
import com.fendario.moodistory.ui.base.BaseViewModel
import com.fendario.moodistory.ui.menu.base.BaseMenuFragment
import com.fendario.moodistory.ui.widget.time_picker.CustomTimePickerListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.time.LocalTime
import java.util.Locale

class CreateTimeBlockSettingFragment: BaseMenuFragment() {

    private lateinit var binding: FragmentCreateTimeBlockBinding
    private val viewModel: CreateTimeBlockSettingViewModel by viewModel()

    /**
     * Gives the base menu fragment the same Koin-provided view model instance this screen uses.
     */
    override val baseViewModel: BaseViewModel get() = viewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCreateTimeBlockBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Listeners and observers are attached first, and the arguments are handed to the view
        // model after them.
        initTimeNumberPicker()
        observeData()
        resumeBundle()
        initListeners()
    }

    override fun invalidateFragment() {
        viewModel.onTriggerInvalidate()
    }

    private fun observeData() {
        with (viewModel) {
            timeBlockData.observe(viewLifecycleOwner) { (startTime, endTime) ->
                setTimeValue(startTime, endTime)
            }

            timeBlockPosition.observe(viewLifecycleOwner) {
                setView(it)
            }
        }
    }

    private fun resumeBundle() {

        // A position of -1 means a new block is being added. Missing times fall back to a
        // 12:00–13:00 block, which covers the no-argument newInstance and any null or empty times
        // left out by the other newInstance.
        val timeBlockPos = arguments?.getInt(TIME_BLOCK_POS) ?: -1
        val startTime = arguments?.getString(START_TIME) ?: "12:00"
        val endTime = arguments?.getString(END_TIME) ?: "13:00"

        binding.closeBtn.setImageResource(R.drawable.ic_back_arrow)

        viewModel.onArgs(timeBlockPos, startTime, endTime)
    }

    private fun initListeners() {
        binding.closeBtn.setOnClickListener {
            viewModel.onCloseButtonClick()
        }

        binding.deleteBtn.setOnClickListener {
            viewModel.onDeleteTimeBlock()
        }

        // The confirm button and the apply container save the same way, by sending both pickers'
        // current times to the view model.
        binding.confirmBtn.setOnClickListener {
            onCreateTimeBlock()
        }

        binding.applyContainer.setOnClickListener {
            onCreateTimeBlock()
        }
    }

    private fun initTimeNumberPicker() {
        initPickerListeners()
    }

    private fun initPickerListeners() {
        binding.startTimePicker.setOnCustomTimePickerListener(startTimeListener)
        binding.endTimePicker.setOnCustomTimePickerListener(endTimeListener)
    }

    // Pushes the end time forward when the start time reaches it
    private val startTimeListener by lazy {
        CustomTimePickerListener { hour ->
            val endTime = binding.endTimePicker.time
            // For example, moving the start to 14:00 while the end is 13:30 sets the end to 15:00.
            if (hour.isAfterOrEqual(endTime)) {
                // plusHours(1) on 23:30 would wrap around to 00:30, so the end is set to 00:00
                // (end of day) instead.
                val updatedHour = if (hour.hour == 23 && hour.minute == 30) {
                    LocalTime.parse("00:00")
                } else {
                    hour.plusHours(1)
                }

                // An end already at 00:00 means end of day, so it is left alone even though any
                // start is at or after it.
                if (endTime.hour != 0 || endTime.minute != 0) {
                    binding.endTimePicker.setValue(updatedHour)
                }
            }
        }
    }

    // Pulls the start time back when the end time reaches it
    private val endTimeListener by lazy {
        CustomTimePickerListener { hour ->
            val startTime = binding.startTimePicker.time
            // An end time of 00:00 means end of day, so the start time is left untouched.
            if (hour.isBeforeOrEqual(startTime) && (hour.hour != 0 || hour.minute != 0)) {
                binding.startTimePicker.setValue(
                    if (hour.hour == 0 && hour.minute == 30) {
                        LocalTime.parse("00:00")
                    } else {
                        hour.minusHours(1)
                    }
                )
            }
        }
    }

    override val toolbar: View get() = binding.toolbarContainer

    /**
     * Despite their names, both parameters are LocalTime values, written straight into the
     * pickers.
     */
    private fun setTimeValue(startTimeStr: LocalTime, endTimeStr: LocalTime) {
        binding.startTimePicker.setValue(startTimeStr)
        binding.endTimePicker.setValue(endTimeStr)
    }

    private fun onCreateTimeBlock() {
        viewModel.onAddTimeBlock(binding.startTimePicker.time, binding.endTimePicker.time)
    }

    fun setView(timeBlockPos: Int?) {
        // isAdding is null when the position is null, and that case is handled like editing:
        // Delete is shown and the counter title is used.
        val isAdding = timeBlockPos?.equals(-1)
        binding.deleteBtn.visibility = if (isAdding == true) View.INVISIBLE else View.VISIBLE

        val timeBlockTitle =
            if (isAdding == true) resources.getString(R.string.add_time_block)
            else resources.getString(R.string.time_block_counter, timeBlockPos)

        // Locale.ROOT makes the upper-casing independent of the device language's case rules.
        binding.timeBlockTitle.text = timeBlockTitle.uppercase(Locale.ROOT)
    }

    companion object {
        private const val TIME_BLOCK_POS = "timeBlockPos"
        private const val START_TIME = "startTime"
        private const val END_TIME = "endTime"

        fun newInstance(timeBlockPos: Int, startTime: String?, endTime: String?, isFromSetting: Boolean = false) : Fragment {
            return CreateTimeBlockSettingFragment().apply {
                arguments = Bundle().apply {
                    putInt(TIME_BLOCK_POS, timeBlockPos)

                    // Null or empty times are not stored, so resumeBundle uses its defaults for
                    // them.
                    if (!startTime.isNullOrEmpty()) {
                        putString(START_TIME, startTime)
                    }

                    if (!endTime.isNullOrEmpty()) {
                        putString(END_TIME, endTime)
                    }
                }
            }
        }

        /**
         * Opens the screen in add mode, with position -1 and no times stored.
         */
        fun newInstance(isFromSetting: Boolean = false) : Fragment {
            return CreateTimeBlockSettingFragment().apply {
                arguments = Bundle().apply {
                    putInt(TIME_BLOCK_POS, -1)
                }
            }
        }
    }
}
