/*
 * Lists the date display styles that callers can choose between.
 */
package com.fendario.moodistory.util.date

enum class DateEnum {
    WEEKDAY,
    SHORT_WEEKDAY,
    DAY_MONTH,
    FULL_DAY_MONTH,
}
