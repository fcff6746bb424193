/*
 * Holds a custom time range in LiveData that subclasses share. Both setters use postValue, so
 * observers receive the new range, or null, later on the main thread.
 */
package com.fendario.moodistory.ui.analytics.custom_time_range

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.fendario.moodistory.data.model.CustomTimeRange
import com.fendario.moodistory.ui.base.BaseViewModel

abstract class TimeRangeSharedViewModel(application: Application) : BaseViewModel(application) {
    val customTimeRange = MutableLiveData<CustomTimeRange>()

    fun setCustomTimeRange(timeRange: CustomTimeRange?) {
        customTimeRange.postValue(timeRange)
    }

    fun clearTimeRange() {
        customTimeRange.postValue(null)
    }
}
