/*
 * The callback through which TimeRange reports the chosen range.
 */
package com.fendario.moodistory.ui.widget.time_range

fun interface TimeRangeListener {
    fun onTimeRangeClick(timeRange: TimeRangeEnum)
}
