/*
 * Turns horizontal swipes and button presses into a mood index from 0 to one less than the number
 * of saved theme colors, and publishes it through LiveData. onMoodSelectorViewCreated clears the
 * mood and loads that count. The view then feeds touchActionDown, touchActionMove and
 * touchActionUp in gesture order. The move handler steps the index by one and passes it to
 * postMoodRating, which publishes only while a touch has armed it or when a button press asks.
 */
package com.fendario.moodistory.ui.selector.mood_selector

import android.app.Application
import android.view.MotionEvent
import androidx.lifecycle.MutableLiveData
import com.fendario.moodistory.data.cache.SharedCacheRepository
import com.fendario.moodistory.data.pref.PrefManager
import com.fendario.moodistory.ui.base.BaseViewModel
import com.fendario.moodistory.util.Resource
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.floor

class MoodSelectorViewModel(
    application: Application,
    private val sharedCacheRepository: SharedCacheRepository,
    private val prefManager: PrefManager
) : BaseViewModel(application) {

    val maxMoodRating = MutableLiveData<Resource<Int>>()
    val moodRating: MutableLiveData<Resource<Int>> = MutableLiveData()

    val actionTriggeredBySwipeOrTouch = MutableLiveData<Resource<Boolean>>()

    var mood: Int? = null

    private var x = 0f
    /**
     * Set on touch down and cleared by postMoodRating, so one touch changes the mood at most once;
     * button presses bypass it.
     */
    private var doTriggerColorChange = false

    private var lastMoodChangeTimestamp = 0L

    companion object {
        private const val CRITICAL_SWIPE_DISTANCE = 50
        private const val CRITICAL_SWIPE_TIME = 200
    }

    fun onMoodSelectorViewCreated() {
        moodRating.value = Resource.loading()
        mood = null
        initMoodRating()
    }

    fun touchActionDown(event: MotionEvent) {
        x = event.x
        doTriggerColorChange = true
    }

    fun touchActionMove(event: MotionEvent) {
        if (abs(event.x - x) < CRITICAL_SWIPE_DISTANCE)
            return

        // Moves within 200 ms of the last change are ignored. An early return from the at-limit
        // checks below leaves the timestamp unchanged.
        if (System.currentTimeMillis() - lastMoodChangeTimestamp < CRITICAL_SWIPE_TIME)
            return

        // Until the color count is loaded, the scale is treated as two steps.
        val maxRating = maxMoodRating.value?.data ?: 2

        // With no mood selected yet, the first swipe lands in the middle of the scale
        val moodVal = if (prefManager.isRatingScreenSwipe()) {
            when {
                // Example with 4 colors and no mood yet: a step up gives ceil(3/2) = 2 and a step
                // down gives floor(3/2) = 1. With 5 colors both give 2. At index 3 with 4 colors,
                // a further step up returns without posting anything.
                x - event.x < 0 -> mood?.let { if (mood!! >= maxRating - 1) return else it + 1 } ?: ceil((maxRating - 1).toFloat() / 2).toInt()
                x - event.x > 0 -> mood?.let { if (mood!! <= 0) return else it - 1 } ?: floor((maxRating - 1).toFloat() / 2).toInt()
                else -> 0
            }
        } else {
            when {
                x - event.x > 0 -> mood?.let { if (mood!! >= maxRating - 1) return else it + 1 } ?: ceil((maxRating - 1).toFloat() / 2).toInt()
                x - event.x < 0 -> mood?.let { if (mood!! <= 0) return else it - 1 } ?: floor((maxRating - 1).toFloat() / 2).toInt()
                else -> 0
            }
        }

        lastMoodChangeTimestamp = System.currentTimeMillis()

        postMoodRating(moodVal)
        actionTriggeredBySwipeOrTouch.postValue(Resource.success(true))
        // Re-anchors at the current point, so the next step needs another 50 px of travel.
        x = event.x
    }

    fun postMoodRating(moodValue: Int, isTriggeredFromButtonPress: Boolean = false) {
        if (doTriggerColorChange || isTriggeredFromButtonPress) {
            try {
                mood = moodValue
                moodRating.postValue(Resource.success(mood!!))
            } catch (e: NullPointerException) {
                moodRating.postValue(Resource.error(e.message))
            }
            doTriggerColorChange = false
        }
    }

    fun touchActionUp() {
        x = 0f
        doTriggerColorChange = false
    }

    private fun initMoodRating() {
        try {
            val colors = sharedCacheRepository.savedThemes.value!!.colors
            maxMoodRating.postValue(Resource.success(colors.size))
        } catch (e: Exception) {
            maxMoodRating.postValue(Resource.error(e.message))
        }
    }
}
