/*
 * Converts between java.time weekdays, where Monday is 1, and Sunday-first numbers 1–7.
 */
package com.fendario.moodistory.extension

import java.time.DayOfWeek

/**
 * Converts to calendar weekday where Sunday is 1.
 */
fun DayOfWeek.toCalendarWeekday(): Int {
    return this.value % 7 + 1
}

fun toDayOfWeek(calendarWeekday: Int): DayOfWeek {
    // For example, 1 gives 0, which is Sunday, and 2 gives 1, which is Monday.
    return when (val appWeekday = (calendarWeekday + 6) % 7) {
        0 -> DayOfWeek.SUNDAY
        else -> DayOfWeek.of(appWeekday)
    }
}
