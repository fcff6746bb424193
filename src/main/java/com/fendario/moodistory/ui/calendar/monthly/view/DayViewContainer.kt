/*
 * Holds one monthly day cell and routes taps to DayViewListener. Taps on days outside the current
 * month are ignored. A day with a recorded entry opens its daily view, and any other day becomes
 * the selected date.
 */
package com.fendario.moodistory.ui.calendar.monthly.view

import android.view.View
import com.fendario.moodistory.data.model.AnswerDate
import com.fendario.moodistory.databinding.ItemCalendarDayMonthlyViewBinding
import com.fendario.moodistory.ui.widget.calendarview.model.CalendarDay
import com.fendario.moodistory.ui.widget.calendarview.model.DayOwner
import com.fendario.moodistory.ui.widget.calendarview.ui.ViewContainer
import java.time.LocalDate

class DayViewContainer(view: View, calendarEvents: List<AnswerDate>, listener: DayViewListener) : ViewContainer(view) {

    lateinit var day: CalendarDay
    val binding = ItemCalendarDayMonthlyViewBinding.bind(view)

    interface DayViewListener {
        fun onDateSelected(date: LocalDate)
        fun showDailyFragment(event: AnswerDate)
    }

    init {
        view.setOnClickListener {
            // The binder must set day before a tap can arrive, or reading the lateinit property
            // throws.
            if (day.owner != DayOwner.THIS_MONTH) return@setOnClickListener
            val dayEvent = calendarEvents.firstOrNull { it.isSameDate(day.date) }

            // An existing entry wins, so onDateSelected is never called for that day.
            dayEvent?.let {
                listener.showDailyFragment(it)
                return@setOnClickListener
            }

            listener.onDateSelected(day.date)
        }
    }
}
