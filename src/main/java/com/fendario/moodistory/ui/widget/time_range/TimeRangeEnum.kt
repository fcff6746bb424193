/*
 * The ranges the picker offers; the number of values also sets its expanded height.
 */
package com.fendario.moodistory.ui.widget.time_range

enum class TimeRangeEnum {
    TODAY,
    LAST_7_DAYS,
    LAST_30_DAYS,
    LAST_60_DAYS,
    LAST_90_DAYS,
    THIS_YEAR,
    ALL_TIME,
    CUSTOM
}
