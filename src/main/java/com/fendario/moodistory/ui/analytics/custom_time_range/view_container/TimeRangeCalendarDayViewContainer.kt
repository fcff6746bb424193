package com.fendario.moodistory.ui.analytics.custom_time_range.view_container

import android.view.View

import com.fendario.moodistory.databinding.ItemCalendarDayBinding
import com.fendario.moodistory.ui.widget.calendarview.model.CalendarDay
import com.fendario.moodistory.ui.widget.calendarview.model.DayOwner
import com.fendario.moodistory.ui.widget.calendarview.ui.ViewContainer

import java.time.LocalDate

/**
 * View container class which holds the view of the day in the calendar view. This class is
 * responsible for handling the day click actions.
 *
 */
class TimeRangeCalendarDayViewContainer(view: View): ViewContainer(view) {

    /**
     * The binding object of the day layout to handle view elements.
     */
    val binding = ItemCalendarDayBinding.bind(view)
    /**
     * The calendar day currently bound to this container.
     */
    lateinit var day: CalendarDay
    /**
     * Callback function which allows custom action on click over date.
     */
    var onDateSelected: ((date: LocalDate) -> Unit) = { }

    /**
     * day must be assigned before the first click, because reading an uninitialized lateinit
     * property throws.
     */
    init {
        view.setOnClickListener {
            // Days from the previous or next month that fill the grid are ignored, so only dates
            // of the displayed month reach onDateSelected.
            if (day.owner == DayOwner.THIS_MONTH) {
                onDateSelected(day.date)
            }
        }
    }
}
