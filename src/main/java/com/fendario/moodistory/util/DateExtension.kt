/*
 * Extension functions that turn LocalDate and LocalDateTime values into java.util.Date instants or
 * UTC-based LocalDates, pinning a day to its start, its end or the current time of day. Each
 * conversion builds a Calendar in the UTC zone, sets year, month and day from the receiver, then
 * sets the time fields.
 */
package com.fendario.moodistory.util

import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

fun LocalDate.startOfDate(): Date {
    val calendar = Calendar.getInstance()
    calendar.timeZone = TimeZone.getTimeZone("UTC")
    // Calendar months are zero-based, so monthValue 3 becomes 2; set keeps the current time
    // fields, which is why the next lines must clear them.
    calendar.set(year, monthValue - 1, dayOfMonth)
    calendar[Calendar.HOUR_OF_DAY] = 0
    calendar[Calendar.MINUTE] = 0
    calendar[Calendar.SECOND] = 0
    calendar[Calendar.MILLISECOND] = 0
    return calendar.time
}

/**
 * The receiver is unused; the result comes only from the argument read as epoch millis at UTC,
 * e.g. millis 0 gives 1970-01-01.
 */
fun LocalDate.dateToLocalDate(dateToConvert: Date): LocalDate {
    return Instant.ofEpochMilli(dateToConvert.time)
        .atZone(ZoneId.of("UTC"))
        .toLocalDate()
}

fun LocalDate.toEndDate(): Date {

    val calendar = Calendar.getInstance()
    calendar.timeZone = TimeZone.getTimeZone("UTC")
    calendar.set(year, monthValue - 1, dayOfMonth)
    calendar[Calendar.HOUR_OF_DAY] = 23
    calendar[Calendar.MINUTE] = 59
    calendar[Calendar.SECOND] = 59
    // 23:59:59.999 is the last millisecond of the UTC day, so the returned Date can serve as an
    // inclusive upper bound.
    calendar[Calendar.MILLISECOND] = 999

    return calendar.time
}

fun LocalDate.toUTCDateEOD(): LocalDate {

    val calendar = Calendar.getInstance()
    calendar.timeZone = TimeZone.getTimeZone("UTC")
    calendar.set(year, monthValue - 1, dayOfMonth)
    calendar[Calendar.HOUR_OF_DAY] = 23
    calendar[Calendar.MINUTE] = 59
    calendar[Calendar.SECOND] = 59
    calendar[Calendar.MILLISECOND] = 999
    // Only year, month and day are read back, so the time set above never reaches the result;
    // today's UTC date is the base, replaced field by field.
    val newDate = LocalDate.now(ZoneOffset.UTC)
        .withYear(calendar[Calendar.YEAR])
        .withMonth(calendar[Calendar.MONTH] + 1)
        .withDayOfMonth(calendar[Calendar.DAY_OF_MONTH])

    return newDate
}

fun LocalDate.toUTCDateSOD(): LocalDate {

    val calendar = Calendar.getInstance()
    calendar.timeZone = TimeZone.getTimeZone("UTC")
    calendar.set(year, monthValue - 1, dayOfMonth)
    calendar[Calendar.HOUR_OF_DAY] = 0
    calendar[Calendar.MINUTE] = 0
    calendar[Calendar.SECOND] = 0
    calendar[Calendar.MILLISECOND] = 0
    val newDate = LocalDate.now(ZoneOffset.UTC)
        .withYear(calendar[Calendar.YEAR])
        .withMonth(calendar[Calendar.MONTH] + 1)
        .withDayOfMonth(calendar[Calendar.DAY_OF_MONTH])

    return newDate
}

fun LocalDate.toUTCDateNow(): LocalDate {

    // Current local time of day, applied to this date in UTC
    val today = Calendar.getInstance()
    val hour = today[Calendar.HOUR_OF_DAY]
    val minute = today[Calendar.MINUTE]
    val second = today[Calendar.SECOND]
    val millisecond = today[Calendar.MILLISECOND]

    val calendar = Calendar.getInstance()
    calendar.timeZone = TimeZone.getTimeZone("UTC")
    calendar.set(year, monthValue - 1, dayOfMonth)
    calendar[Calendar.HOUR_OF_DAY] = hour
    calendar[Calendar.MINUTE] = minute
    calendar[Calendar.SECOND] = second
    calendar[Calendar.MILLISECOND] = millisecond
    val newDate = LocalDate.now(ZoneOffset.UTC)
        .withYear(calendar[Calendar.YEAR])
        .withMonth(calendar[Calendar.MONTH] + 1)
        .withDayOfMonth(calendar[Calendar.DAY_OF_MONTH])

    return newDate
}

fun LocalDateTime.toUTC(): Date {

    val calendar = Calendar.getInstance()
    calendar.timeZone = TimeZone.getTimeZone("UTC")
    // With ZONE_OFFSET 0 and the UTC zone, the fields are taken as UTC wall time: 10:15:30 becomes
    // the instant 10:15:30Z, with milliseconds cleared.
    calendar[Calendar.ZONE_OFFSET] = 0
    calendar.set(year, monthValue - 1, dayOfMonth, hour, minute, second)
    calendar[Calendar.MILLISECOND] = 0

    return calendar.time
}
