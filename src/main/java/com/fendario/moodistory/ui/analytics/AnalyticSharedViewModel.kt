/*
 * Keeps the analytics screen's selected time range as LiveData and stores the mood distribution
 * chart type in PrefManager. setTimeRangeEnum posts a new range only when it differs from the
 * current LiveData value or from the last posted one. clearTimeRangeEnum resets both to null.
 */
package com.fendario.moodistory.ui.analytics

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.fendario.moodistory.data.pref.PrefManager
import com.fendario.moodistory.ui.analytics.custom_time_range.TimeRangeSharedViewModel
import com.fendario.moodistory.ui.widget.mood_distribution.MoodDistributionGraphViewEnum
import com.fendario.moodistory.ui.widget.time_range.TimeRangeEnum

class AnalyticSharedViewModel(
    application: Application,
    internal var prefManager: PrefManager
) : TimeRangeSharedViewModel(application) {

    val timeRangeEnum = MutableLiveData<TimeRangeEnum?>(TimeRangeEnum.LAST_30_DAYS)

    /**
     * Set on the calling thread before postValue. The early return needs both values to match, so
     * a call made while a post is still pending goes through.
     */
    @Volatile
    private var lastPostedTimeRangeEnum: TimeRangeEnum? = TimeRangeEnum.LAST_30_DAYS

    var graphViewType: MoodDistributionGraphViewEnum
        get() {
            // valueOf throws IllegalArgumentException when the stored string is not exactly a
            // constant name.
            return MoodDistributionGraphViewEnum.valueOf(prefManager.getAnalyticsMoodDistributionChartType())
        }
        set(value) {
            prefManager.setAnalyticsMoodDistributionChartType(value.toString())
        }

    fun setTimeRangeEnum(timeEnum: TimeRangeEnum) {
        // ignore an update of the same time range
        if (timeEnum == this.timeRangeEnum.value && timeEnum == lastPostedTimeRangeEnum) return
        lastPostedTimeRangeEnum = timeEnum
        this.timeRangeEnum.postValue(timeEnum)
    }

    fun clearTimeRangeEnum() {
        lastPostedTimeRangeEnum = null
        this.timeRangeEnum.postValue(null)
    }
}
