/*
 * Holds an existing entry while it is edited and writes each change back through the shared cache
 * repository. loadAnswer must run first: it copies the entry's mood, address, date, time and image
 * into the inherited selection fields, and every save method reads the lateinit currentAnswer.
 * Each save copies one selection into currentAnswer, then updates the repository on an IO job.
 * Several saves then navigate up on the UI thread once that update has finished. clearAllData lets
 * the parent reset its fields and then reloads the same entry.
 */
package com.fendario.moodistory.ui.edit_entry

import android.app.Application
import android.content.Context
import com.google.android.gms.maps.model.LatLng
import com.fendario.moodistory.data.cache.SharedCacheRepository
import com.fendario.moodistory.data.model.Address
import com.fendario.moodistory.data.model.AnswerImage
import com.fendario.moodistory.data.model.AnswerWithEvents
import com.fendario.moodistory.extension.photosDirectory
import com.fendario.moodistory.extension.toCalendarUTC
import com.fendario.moodistory.extension.toTimestampUTC
import com.fendario.moodistory.ui.create_entry.EntrySharedViewModel
import com.fendario.moodistory.util.ExternalFileManager
import com.fendario.moodistory.util.coroutines.ioJob
import com.fendario.moodistory.util.coroutines.uiTask
import java.time.LocalDate
import java.util.Calendar
import timber.log.Timber

class EditEntrySharedViewModel(
    application: Application,
    sharedCacheRepository: SharedCacheRepository
) : EntrySharedViewModel(application, sharedCacheRepository) {

    val context = application
    /**
     * Set only by loadAnswer; reading it earlier throws UninitializedPropertyAccessException,
     * which isCurrentAnswerInitialized lets callers check for.
     */
    lateinit var currentAnswer: AnswerWithEvents

    fun isCurrentAnswerInitialized(): Boolean {
        return ::currentAnswer.isInitialized
    }

    fun loadAnswer(answer: AnswerWithEvents) {
        currentAnswer = answer
        changeMood(answer.answer.mood)
        selectedAddress = answer.answer.a2locations
        address.postValue(answer.answer.a2locations)
        isDateSelected.postValue(false)
        loadDate()
        loadTime()
        selectedImageFullPath = answer.answer.answer2answerimage?.filePath
    }

    /**
     * Persists the new place at once without navigating, copying selectedAddress only after the
     * parent call has run.
     */
    override fun setSelectedLocation(context: Context, latLng: LatLng) {
        super.setSelectedLocation(context, latLng)
        currentAnswer.answer.a2locations = selectedAddress
        ioJob {
            sharedCacheRepository.updateAnswer(currentAnswer)
        }
    }

    /**
     * prepareCalendarDate builds date from the picked parts, so it must run before the UTC
     * timestamp is taken.
     */
    fun saveDateTime() {
        prepareCalendarDate()
        currentAnswer.answer.date = date.toTimestampUTC()
        ioJob {
            sharedCacheRepository.updateAnswer(currentAnswer)
            uiTask {
                screenNavigator.navigateUp()
            }
        }
    }


    private fun loadDate() {
        // Calendar.MONTH is zero-based while LocalDate expects 1 to 12: a stored March date reads
        // MONTH 2 and becomes month 3.
        val calendar = currentAnswer.answer.date.toCalendarUTC()
        super.setDateMediumPattern(LocalDate.of(
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH) + 1,
            calendar.get(Calendar.DAY_OF_MONTH)
        ))
    }

    private fun loadTime() {
        val calendar = currentAnswer.answer.date.toCalendarUTC()
        super.setTime(
            hour = calendar.get(Calendar.HOUR_OF_DAY),
            minute = calendar.get(Calendar.MINUTE),
            second = calendar.get(Calendar.SECOND)
        )
    }

    /**
     * The entry stays the one being edited: its mood, place, date and photo are loaded back at
     * once, so no later confirm depends on the reload after a save.
     */
    override fun clearAllData() {
        super.clearAllData()
        if (isCurrentAnswerInitialized()) loadAnswer(currentAnswer)
    }

    /**
     * After navigating up, clearAllData reloads currentAnswer, because the entry is still
     * initialized, so the fields show the saved entry again.
     */
    fun cancelScreen(andNavigateUp: Boolean? = null) {
        ioJob {
            sharedCacheRepository.updateAnswer(currentAnswer)

            // null or true: navigate up and clear the data; false: only save
            if (andNavigateUp == null) {
                uiTask {
                    screenNavigator.navigateUp(true)
                    clearAllData()
                }
            }
            else if (andNavigateUp) {
                uiTask {
                    screenNavigator.navigateUp(true)
                    clearAllData()
                }
            }
        }
    }

    fun saveEvents() {
        prepareEventsList(selectedEventIdList)
        currentAnswer.events = selectedEventList
        ioJob {
            sharedCacheRepository.updateAnswer(currentAnswer)
            uiTask {
                screenNavigator.navigateUp(true)
            }
        }
    }

    fun saveMood() {
        // Throws NullPointerException if no mood level is selected.
        currentAnswer.answer.mood = selectedMoodLevel!!
        ioJob {
            sharedCacheRepository.updateAnswer(currentAnswer)
            uiTask {
                screenNavigator.navigateUp()
            }
        }
    }

    fun saveLocation() {
        // A null selection stores an empty Address rather than null.
        currentAnswer.answer.a2locations = selectedAddress ?: Address()
        Timber.d("saveLocation: $selectedAddress")
        ioJob {
            sharedCacheRepository.updateAnswer(currentAnswer)
            uiTask {
                screenNavigator.navigateUp()
            }
        }
    }

    fun replaceImage() {
        // Built before saveImage overwrites answer2answerimage, so it still names the old file,
        // and the thumbnail beside it carries a .th.jpeg suffix. The removal runs on an IO job
        // while saveImage goes on at once.
        val previousFilePath =
            context.photosDirectory() + currentAnswer.answer.answer2answerimage?.filePath
        ioJob {
            // removes the old images
            ExternalFileManager().removeFile(previousFilePath)
            val thumbnailFilePath = "$previousFilePath.th.jpeg"
            ExternalFileManager().removeFile(thumbnailFilePath)
        }
        saveImage()
    }

    fun saveImage() {
        // Stores the path relative to the photos directory by stripping that prefix, and
        // replaceImage prepends it again to rebuild the full path. A null selection stores a null
        // filePath.
        currentAnswer.answer.answer2answerimage = AnswerImage(
            filePath = selectedImageFullPath?.replace(context.photosDirectory(), "")
        )
        Timber.d("saveImage: $selectedImageFullPath")
        ioJob { sharedCacheRepository.updateAnswer(currentAnswer) }
    }


    /**
     * Confirm saves only the location and then navigates up.
     */
    fun onConfirmButtonClick() {
        saveLocation()
    }
}
