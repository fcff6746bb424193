package com.fendario.moodistory.ui.analytics

import com.fendario.moodistory.ui.widget.time_range.TimeRangeEnum
import com.fendario.moodistory.ui.widget.time_range.TimeRangeListener

/**
 * Listener called when a time range was chosen.
 */
private class TimeRangeListenerAdapter(
    private val model: AnalyticsViewModel,
): TimeRangeListener {
    /**
     * Called when user clicks on a time range; forwards it to the view model.
     */
    override fun onTimeRangeClick(timeRange: TimeRangeEnum) {
        // Passes the chosen range on unchanged, with no checks here.
        model.onTimeRangeClick(timeRange)
    }
}
