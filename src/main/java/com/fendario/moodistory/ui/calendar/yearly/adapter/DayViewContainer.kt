/*
 * Holds one day cell of a month's mini calendar and sends any tap on it to the owning MonthAdapter
 * as that day's year and month.
 */
package com.fendario.moodistory.ui.calendar.yearly.adapter

import android.view.View
import com.fendario.moodistory.databinding.ItemCalendarDayShortBinding
import com.fendario.moodistory.ui.widget.calendarview.model.CalendarDay
import com.fendario.moodistory.ui.widget.calendarview.ui.ViewContainer
import com.fendario.moodistory.ui.widget.calendarview.utils.getYearMonth

class DayViewContainer(adapter: MonthAdapter, view: View) : ViewContainer(view) {
    lateinit var day: CalendarDay // Will be set when this container is bound.
    val binding = ItemCalendarDayShortBinding.bind(view)

    init {
        view.setOnClickListener {
            // Reads day when the tap happens, so the cell must have been bound first; an unset
            // lateinit throws.
            adapter.onMonthClick(day.date.getYearMonth())
        }
    }
}
