/*
 * Keeps one LocalTime behind three NumberPickers for hours, half-hour minutes and am/pm, and
 * reports each user change through a CustomTimePickerListener. Picker indices are translated to
 * and from the stored time, and the am/pm picker is re-synced after hour or minute edits. setValue
 * pushes a time into the pickers. The listener must be set before the user touches any picker.
 */
package com.fendario.moodistory.ui.widget.time_picker

import android.content.Context
import android.text.format.DateFormat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.NumberPicker
import com.fendario.moodistory.R
import com.fendario.moodistory.databinding.WidgetCustomTimePickerBinding
import com.fendario.moodistory.extension.getFloatValue
import com.fendario.moodistory.extension.getIntDimen
import com.fendario.moodistory.util.constants.TimeBlockConst
import java.time.LocalTime

class CustomTimePicker : LinearLayout {
    private lateinit var listener: CustomTimePickerListener

    // View binding
    private val binding: WidgetCustomTimePickerBinding

    /**
     * Starts at the current clock time until setValue or a picker change replaces it. Outside
     * callers can read it but not assign it.
     */
    var time: LocalTime = LocalTime.now()
        private set
    /**
     * Read once from the system setting. It is declared above the init block, so it is already set
     * when initNumberPickers runs.
     */
    private var is24HourView: Boolean = DateFormat.is24HourFormat(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)


    /**
     * Initialization block
     */
    init {
        binding = WidgetCustomTimePickerBinding.inflate(LayoutInflater.from(context), this, true)

        initNumberPickers()

        initListener()
    }


    //================================================================================
    // Init methods
    //================================================================================

    /**
     * Inits Hours and Minutes pickers
     * Inits Am/Pm picker, which is hidden in 24 Hour Format mode
     */
    private fun initNumberPickers() {
        val hourPicker = binding.hours

        binding.root.apply {
            // The scale factor and start margin apply only in 12-hour mode, when the am/pm column
            // is visible.
            scaleX = if (is24HourView) 1f
            else context.getFloatValue(R.dimen.timePicker_scale_12_hour_format)

            scaleY = if (!is24HourView) context.getFloatValue(R.dimen.timePicker_scale_12_hour_format)
                else 1f

            val l = layoutParams as MarginLayoutParams
            l.leftMargin = if (is24HourView) 0
            else context.getIntDimen(R.dimen.customTimePicker_margin_start)

            layoutParams = l
        }


        hourPicker.apply {
            // The hour index always equals LocalTime.hour (0..23). Only the shown labels depend on
            // the format.
            minValue = 0
            maxValue = 23
            displayedValues = if (is24HourView) TimeBlockConst.HOURS_24_VALUE_LIST else TimeBlockConst.HOURS_12_VALUE_LIST
            value = 12
        }

        val minutesPicker = binding.minutes
        minutesPicker.apply {
            // getMinutes turns indices 0, 2 and 4 into minute 0, and indices 1, 3 and 5 into
            // minute 30.
            minValue = 0
            maxValue = 5
            displayedValues = TimeBlockConst.MINUTES_VALUE_LIST
        }


        val amPm: NumberPicker = binding.amPm
        amPm.apply {
            minValue = 0
            maxValue = 1
            displayedValues = TimeBlockConst.AM_PM
            visibility = if (is24HourView) View.GONE else View.VISIBLE
        }
    }

    /**
     * Sets a value to CustomTimePicker
     * @param time time to be set
     */
    fun setValue(time: LocalTime) {
        this.time = time

        binding.hours.value = time.hour
        // Only minute 30 selects index 1. Any other minute, such as 15, shows index 0, while time
        // keeps the exact minute.
        binding.minutes.value = getMinutesValue(time.minute)
        initAmPmState()
    }

    /**
     * Set listener
     */
    fun setOnCustomTimePickerListener(listener: CustomTimePickerListener) {
        this.listener = listener
    }

    /**
     * Initialize picker listeners
     */
    fun initListener() {
        // These callbacks use the lateinit listener, so setOnCustomTimePickerListener has to come
        // first.
        binding.hours.setOnValueChangedListener { _, _, newVal ->
            time = time.withHour(newVal)
            listener.onTimeChanged(time)
            initAmPmState()
        }

        binding.minutes.setOnValueChangedListener { _, _, newVal ->
            time = time.withMinute(getMinutes(newVal))
            listener.onTimeChanged(time)
            initAmPmState()
        }

        binding.amPm.setOnValueChangedListener { _, _, newVal ->
            time = if (newVal == 0) {
                time.minusHours(12L)
            } else {
                time.plusHours(12L)
            }
            binding.hours.value = time.hour
            listener.onTimeChanged(time)
        }
    }

    /**
     * If in 12 hour format mode sets am/pm mode on a time picker
     */
    private fun initAmPmState() {
        if (!is24HourView) {
            // 00:00 through 11:59 selects index 0, and every later time selects index 1.
            binding.amPm.value = if (time.isBefore(LocalTime.of(12, 0))) 0 else 1
        }
    }

    private fun getMinutes(value: Int): Int = if (value % 2 == 0) 0 else 30

    private fun getMinutesValue(value: Int): Int = if (value == 30) 1 else 0

}
