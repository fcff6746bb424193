package com.fendario.moodistory.ui.widget.calendarview.utils

import java.time.LocalDate
import java.time.YearMonth

val LocalDate.yearMonth: YearMonth
    get() = YearMonth.of(year, month)

val YearMonth.next: YearMonth
    get() = plusMonths(1)

val YearMonth.previous: YearMonth
    get() = minusMonths(1)

// Function forms of the properties above, for the callers that use them.
@JvmName("yearMonthOf")
fun LocalDate.getYearMonth(): YearMonth = yearMonth

@JvmName("nextOf")
fun YearMonth.getNext(): YearMonth = next

@JvmName("previousOf")
fun YearMonth.getPrevious(): YearMonth = previous
