package com.fendario.moodistory.ui.widget.calendarview.model

import java.time.YearMonth

/**
 * A month with its week rows of seven days each.
 */
data class CalendarMonth(val yearMonth: YearMonth, val weekDays: List<List<CalendarDay>>) {
    val year: Int
        get() = yearMonth.year

    /**
     * 1 to 12.
     */
    val month: Int
        get() = yearMonth.monthValue
}
