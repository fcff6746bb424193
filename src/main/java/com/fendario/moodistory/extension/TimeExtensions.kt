/*
 * Converts epoch-millisecond timestamps to dates, times and Calendars read in UTC, so each
 * timestamp maps to the same wall-clock fields whatever the device zone is.
 */
package com.fendario.moodistory.extension

import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

fun toLocalDate(timestamp: Long): LocalDate {
    return Instant.ofEpochMilli(timestamp)
        .atZone(ZoneId.of("UTC"))
        .toLocalDate()
}

fun toLocalTime(timestamp: Long): LocalTime {
    return Instant.ofEpochMilli(timestamp)
        .atZone(ZoneId.of("UTC"))
        .toLocalTime()
}

/**
 * Compares only the UTC calendar date; a timestamp at 23:30 UTC matches that day even where local
 * time is already the next day.
 */
fun isEqual(timestamp: Long, date:LocalDate): Boolean {
    return Instant.ofEpochMilli(timestamp)
        .atZone(ZoneId.of("UTC"))
        .toLocalDate().isEqual(date)
}

/**
 * Drops milliseconds, then adds the calendar zone's offset at the calendar's instant. For example,
 * in a UTC+2 zone it adds 7,200,000 ms.
 */
fun Calendar.toTimestampUTC() : Long =
    ((Instant.ofEpochMilli(this.timeInMillis).atZone(ZoneOffset.UTC).toEpochSecond() *1000) +
            timeZone.getOffset(timeInMillis))


/**
 * Reads the timestamp in a UTC Calendar, then copies year through second into a second UTC
 * Calendar, so the copied fields are not shifted by the device zone.
 */
fun Long.toCalendarUTC() : Calendar {
    val utc = TimeZone.getTimeZone("UTC")
    val calLocal =  Calendar.getInstance(utc)
    calLocal.timeInMillis = this
    val calUTC =  Calendar.getInstance(utc)
    calUTC.set(Calendar.YEAR, calLocal.get(Calendar.YEAR))
    calUTC.set(Calendar.MONTH, calLocal.get(Calendar.MONTH))
    calUTC.set(Calendar.DAY_OF_MONTH,calLocal.get(Calendar.DAY_OF_MONTH))
    calUTC.set(Calendar.HOUR_OF_DAY,calLocal.get(Calendar.HOUR_OF_DAY))
    calUTC.set(Calendar.MINUTE,calLocal.get(Calendar.MINUTE))
    calUTC.set(Calendar.SECOND,calLocal.get(Calendar.SECOND))
    return calUTC
}
