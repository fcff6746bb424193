/*
 * Holds one calendar cell's views and handles taps on it. A tap on a day of the shown month first
 * moves the shared selectedDate and asks the calendar to redraw the old and new cells. It then
 * hands the date to the view model, which checks whether the date is in the future.
 */
package com.fendario.moodistory.ui.selector.date_selector.widget

import android.view.View
import com.fendario.moodistory.databinding.ItemCalendarDayBinding
import com.fendario.moodistory.ui.selector.date_selector.DateSelectorViewModel
import com.fendario.moodistory.ui.widget.calendarview.CalendarView
import com.fendario.moodistory.ui.widget.calendarview.model.CalendarDay
import com.fendario.moodistory.ui.widget.calendarview.model.DayOwner
import com.fendario.moodistory.ui.widget.calendarview.ui.ViewContainer
import java.time.LocalDate

class DayViewContainer(
    view: View,
    val calendar: CalendarView,
    val viewModel: DateSelectorViewModel? = null
) : ViewContainer(view) {

    /**
     * This is assigned by CustomDayBinder.bind, so a click before binding would throw.
     */
    lateinit var day: CalendarDay
    val binding = ItemCalendarDayBinding.bind(view)

    init {
        view.setOnClickListener {
            // all date view items 'can' receive onclick, but only of 'this month' are visible
            if (day.owner == DayOwner.THIS_MONTH) {
                selectDate(day.date)
                viewModel?.selectDate(day.date)
            }
        }
    }

    private fun selectDate(date: LocalDate) {
        // Tapping the already selected day redraws nothing. Without a view model the check is
        // always true, no date is stored, and only the tapped cell is redrawn.
        if (viewModel?.selectedDate != date) {
            val oldDate = viewModel?.selectedDate
            viewModel?.selectedDate = date
            oldDate?.let {
                calendar.notifyDateChanged(oldDate)
            }
            calendar.notifyDateChanged(date)
        }
    }
}
