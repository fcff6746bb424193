/*
 * Shows a screen for adding or editing a time block with start and end time pickers. Arguments
 * packed by newInstance are read in resumeBundle and passed to the view model's onArgs. The view
 * model's timeBlockData and timeBlockPosition then fill the pickers, the title and the delete
 * button. The two picker listeners push the opposite picker by an hour so the end time stays after
 * the start time. Confirm and apply both send the current picker times to onAddTimeBlock, while
 * close and delete go straight to the view model.
 */
package com.fendario.moodistory.ui.analytics.create_time_block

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

class CreateTimeBlockFragment : BaseMenuFragment() {
    // View Binding
    private lateinit var binding: FragmentCreateTimeBlockBinding

    /**
     * Runs when the start picker changes. If the new start is at or after the end, the end becomes
     * start plus one hour, so start 14:00 with end 13:30 gives end 15:00. Start 23:30 gives end
     * 00:00. An end already at 00:00 is left alone, because 00:00 counts as end of day and every
     * start would otherwise compare as after it.
     */
    private val startTimeListener: CustomTimePickerListener by lazy {
        CustomTimePickerListener { time ->
            val endTime = binding.endTimePicker.time
            // the end time has to be later than the start time
            if (time.isAfterOrEqual(endTime)) {
                // if selected time is 23:30, set the end time to 00:00
                val newEndTime = if (time.hour == 23 && time.minute == 30) {
                    LocalTime.parse("00:00")
                } else {
                    time.plusHours(1)
                }
                // if the end time is already set to 00:00, keep it
                if (endTime.hour != 0 || endTime.minute != 0) {
                    binding.endTimePicker.setValue(newEndTime)
                }
            }
            return@CustomTimePickerListener
        }
    }

    private val endTimeListener: CustomTimePickerListener by lazy {
        // Runs when the end picker changes. An end of 00:00 is exempt because it means end of day.
        // Otherwise, if the end is at or before the start, the start becomes end minus one hour,
        // so end 14:30 with start 15:00 gives start 13:30. End 00:30 gives start 00:00 rather than
        // wrapping back to 23:30.
        CustomTimePickerListener { time ->
            val startTime = binding.startTimePicker.time
            // if the set end time is earlier or equal to the start time, update the start time
            if ((time.hour != 0 || time.minute != 0) && time.isBeforeOrEqual(startTime)) {
                // if selected time is 00:30, set the start time to 00:00
                val newStartTime = if (time.hour == 0 && time.minute == 30) {
                    LocalTime.parse("00:00")
                } else {
                    time.minusHours(1)
                }
                binding.startTimePicker.setValue(newStartTime)
            }
            return@CustomTimePickerListener
        }
    }

    // ViewModels
    private val viewModel: CreateTimeBlockViewModel by viewModel()

    override val baseViewModel: BaseViewModel
        get() = viewModel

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

        // Picker listeners are attached and observers are registered before onArgs is called in
        // resumeBundle.
        initTimeNumberPicker()
        observeData()
        resumeBundle()
        initListeners()
    }

    override fun invalidateFragment() {
        // Invalidation is left entirely to the view model.
        viewModel.onTriggerInvalidate()
    }

    private fun observeData() {
        viewModel.timeBlockData.observe(viewLifecycleOwner) {
            setTimeValue(
                startTime = it.first,
                endTime = it.second
            )
        }

        viewModel.timeBlockPosition.observe(viewLifecycleOwner) {
            setView(it)
        }
    }

    private fun resumeBundle() {
        // Position -1 means adding. Times that are missing from the arguments fall back to 12:00
        // and 13:00.
        val position = arguments?.getInt(TIME_BLOCK_POS) ?: -1
        val startTime = arguments?.getString(START_TIME) ?: "12:00"
        val endTime = arguments?.getString(END_TIME) ?: "13:00"
        viewModel.onArgs(position, startTime, endTime)

        // With no paddings array the layout is not touched. The adding newInstance stores null
        // when it gets no paddings.
        val paddings = arguments?.getIntArray(PADDINGS) ?: return

        // paddings are ordered top, bottom, left, right
        if (paddings.size != 4) {
            binding.rootTopBackground.visibility = View.GONE
        } else {
            val layoutParams = binding.rootContent.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.topMargin = paddings[0]
            layoutParams.bottomMargin = paddings[1]
            layoutParams.leftMargin = paddings[2]
            layoutParams.rightMargin = paddings[3]
            binding.rootContent.layoutParams = layoutParams

            // The top background is as tall as the top margin, so it fills the space above the
            // content.
            binding.rootTopBackground.layoutParams.height = paddings[0]
            binding.rootTopBackground.visibility = View.VISIBLE
        }
    }

    private fun initListeners() {
        binding.closeBtn.setOnClickListener {
            viewModel.onCloseButtonClick()
        }

        binding.deleteBtn.setOnClickListener {
            viewModel.onDeleteTimeBlock()
        }

        // apply buttons
        binding.confirmBtn.setOnClickListener {
            onCreateTimeBlock()
        }

        // Tapping the whole apply area works the same as the confirm button.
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

    private fun setTimeValue(
        startTime: LocalTime,
        endTime: LocalTime
    ) {
        binding.startTimePicker.setValue(startTime)
        binding.endTimePicker.setValue(endTime)
    }


    private fun onCreateTimeBlock() {
        // The times are read from the pickers at the moment of the click, not from the view model.
        viewModel.onAddTimeBlock(
            startTime = binding.startTimePicker.time,
            endTime = binding.endTimePicker.time
        )
    }

    fun setView(position: Int?) {
        // Only -1 selects add mode. Null and every other value take the edit branch, which formats
        // the counter string with the position.
        val isAdding = position != null && position == -1

        val title = if (isAdding) {
            resources.getString(R.string.add_time_block)
        } else {
            resources.getString(R.string.time_block_counter, position)
        }
            .uppercase()

        // INVISIBLE hides the delete button but keeps its space, so the toolbar layout does not
        // shift between modes.
        val deleteVisibility = if (isAdding) View.INVISIBLE else View.VISIBLE
        binding.deleteBtn.visibility = deleteVisibility

        binding.timeBlockTitle.text = title
    }

    /**
     * Gives the base menu fragment the view to use as the toolbar. The binding must already be
     * inflated when this is read.
     */
    override val toolbar: View get() {
        return binding.toolbarContainer
    }

    companion object {
        private const val TIME_BLOCK_POS = "timeBlockPos"
        private const val START_TIME = "startTime"
        private const val END_TIME = "endTime"
        private const val PADDINGS = "paddings"

        /**
         * Creates a new instance of the Create Time Block Fragment for adding a new time block
         */
        fun newInstance(
            isFromSetting: Boolean = false,
            paddings: IntArray? = null
        ): Fragment {
            // No times are stored, so the screen opens on the 12:00 to 13:00 defaults in add mode.
            val fragment = CreateTimeBlockFragment()
            val args = Bundle()
            args.putInt(TIME_BLOCK_POS, -1)
            args.putIntArray(PADDINGS, paddings)
            fragment.arguments = args
            return fragment
        }

        /**
         * Creates a new instance of the Create Time Block Fragment, with the option to change the
         * time block position, start and end times
         */
        fun newInstance(
            pos: Int,
            startTime: String?,
            endTime: String?,
            isFromSetting: Boolean = false,
            paddings: IntArray? = null
        ): Fragment {
            // Null or empty times are left out so resumeBundle uses its defaults. Null paddings
            // are left out so the layout code is skipped.
            val args = Bundle()
            args.putInt(TIME_BLOCK_POS, pos)
            if (!startTime.isNullOrEmpty())
                args.putString(START_TIME, startTime)
            if (!endTime.isNullOrEmpty())
                args.putString(END_TIME, endTime)
            if (paddings != null)
                args.putIntArray(PADDINGS, paddings)
            val fragment = CreateTimeBlockFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
