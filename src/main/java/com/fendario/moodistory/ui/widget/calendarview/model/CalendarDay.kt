package com.fendario.moodistory.ui.widget.calendarview.model

import java.time.LocalDate

/**
 * One cell of a month grid.
 */
data class CalendarDay(val date: LocalDate, val owner: DayOwner) {
    val day: Int
        get() = date.dayOfMonth
}
