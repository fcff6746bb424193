/*
 * Builds and saves a new mood entry from the selections held by the shared entry view model.
 * createAnswer ignores calls made while a save is in flight. It then builds the events list and
 * calendar date, assembles an AnswerWithEvents and hands it to the cache repository. Afterwards it
 * schedules a delayed reset of the selections, posts a reload event and navigates up. The
 * isAnswerSaving and isAnswerSaved flags are set during the save and cleared by either reset
 * method.
 */
package com.fendario.moodistory.ui.create_entry

import android.app.Application
import android.os.Handler
import android.os.Looper

import com.fendario.moodistory.data.cache.SharedCacheRepository
import com.fendario.moodistory.data.model.Address
import com.fendario.moodistory.data.model.Answer
import com.fendario.moodistory.data.model.AnswerImage
import com.fendario.moodistory.data.model.AnswerWithEvents
import com.fendario.moodistory.data.model.event.ReloadDataEvent
import com.fendario.moodistory.extension.photosDirectory
import com.fendario.moodistory.extension.toTimestampUTC
import com.fendario.moodistory.util.Resource
import com.fendario.moodistory.util.coroutines.ioJob
import com.fendario.moodistory.util.coroutines.ioTask
import com.fendario.moodistory.util.coroutines.uiJob
import com.fendario.moodistory.util.coroutines.uiTask

import java.util.TimeZone

import kotlinx.coroutines.delay

import org.greenrobot.eventbus.EventBus

import timber.log.Timber

class CreateEntrySharedViewModel(
    application: Application,
    sharedCacheRepository: SharedCacheRepository
) :
    EntrySharedViewModel(application, sharedCacheRepository) {

    /**
     * Becomes true only in the final UI step of a save, and both reset paths set it back to false.
     */
    var isAnswerSaved = false
        private set
    val context: Application = application
    private val handler: Handler = Handler(Looper.getMainLooper())

    var isTapOnScreenTriggeringEndOfSearch: Boolean = false
    fun enableTapOnScreenTriggeringEndOfSearch() {
        // The flag turns true 1500 ms later on the main looper, and nothing in this class sets it
        // back to false.
        handler.postDelayed({ isTapOnScreenTriggeringEndOfSearch = true }, 1500)
    }

    var onTutorialNextStepClick: () -> Unit = {}

    fun onLocationFragmentOpen() {
        isLocationFragmentOpen.postValue(true)
    }

    private var isAnswerSaving = false

    /**
     * A call made while isAnswerSaving is true is dropped, so repeated taps lead to a single
     * insert.
     */
    fun createAnswer() {
        // Check if we're already saving the answer
        if (isAnswerSaving) return
        createEventListAndInsertNewAnswerToDB()
    }

    private fun createEventListAndInsertNewAnswerToDB() {
        // This is set before any work starts so the guard in createAnswer covers the whole save.
        isAnswerSaving = true
        prepareEventsList(selectedEventIdList)
        ioJob {
            prepareCalendarDate()
            val answerWithEvents = getAnswer()
            ioTask {
                sharedCacheRepository.saveRecentEventList(selectedEventList)
                sharedCacheRepository.insertAnswer(answerWithEvents)
                sharedCacheRepository.isAllowPopupWhatsNewAndPremium = true
                Timber.d("createEventListAndInsertNewAnswerToDB insertAnswer:$answerWithEvents")
            }
            Timber.d("prepare clear all data")
            // The reset runs in its own UI job after a 150 ms delay rather than immediately.
            clearAllDataDelayed()
            uiTask {
                EventBus.getDefault().post(ReloadDataEvent)
                isAnswerSaving = false
                isAnswerSaved = true
                screenNavigator.navigateUp()
            }
        }
    }

    override fun clearAllData() {
        super.clearAllData()
        isAnswerSaving = false
        isAnswerSaved = false
    }

    private fun clearAllDataOnlyMood() {
        selectedMoodLevel = null
        bgColorCode.postValue(Resource.success(null))
        allowAutoSelection = true
        isAnswerSaving = false
        isAnswerSaved = false
    }

    /**
     * Both branches wait 150 ms in a UI job. With true, only the mood level, background colour and
     * the two flags are reset. With false, the full clearAllData runs.
     */
    fun clearAllDataDelayed(clearOnlyMood: Boolean = false) {
        if (clearOnlyMood) {
            uiJob {
                delay(150)
                clearAllDataOnlyMood()
            }
        } else {
            uiJob {
                delay(150)
                clearAllData()
            }
        }
    }

    private fun getAnswer(): AnswerWithEvents {

        // The mood falls back to 0 when none is selected, and the location falls back to an empty
        // Address.
        val answer = Answer(
            date = date.toTimestampUTC(),
            mood = selectedMoodLevel ?: 0,
            notes = selectedNotesAndThoughts,
            answer2answerimage = AnswerImage(
                filePath = selectedImageFullPath?.replace(context.photosDirectory(), "")
            ),
            a2locations = selectedAddress ?: Address(),
            datetimezoneid = TimeZone.getDefault().id
        )
        return AnswerWithEvents(answer, selectedEventList)
    }

}
