/*
 * Holds the create-entry tutorial's current step as LiveData, with null meaning no tutorial is
 * running. The step moves on through nextStep, jumps by enum or by ordinal, and is cleared by
 * doneStep. The Int form is the enum ordinal, with -1 for no step.
 */
package com.fendario.moodistory.ui.create_entry

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fendario.moodistory.data.pref.PrefManager
import com.fendario.moodistory.ui.base.BaseViewModel

class CreateEntrySharedTutorialViewModel(
    application: Application,
    private val prefManager: PrefManager
) : BaseViewModel(application) {

    /**
     * Every setter here uses setValue, so calls must come from the main thread.
     */
    private val _tutorialStep = MutableLiveData<Step?>()
    val tutorialStep: LiveData<Step?> = _tutorialStep

    /**
     * A plain field, not observable and never reset here; it starts at 0.
     */
    var currentMoodColor: Int = 0

    enum class Step {
        START,
        MOOD_SWIPE,
        MOOD_SELECTOR,
        EDIT_MOOD_SCALE,
        MOOD_DONE,
        SELECT_EVENT,
        SEARCH_EVENT,
        EVENT_TAP_ARROW,
        EVENT_DONE
    }

    fun stepToInt(currentStep: Step?): Int = currentStep?.ordinal ?: -1

    /**
     * This is the inverse of stepToInt over ordinals 0..8: 1 gives MOOD_SWIPE, while -1 or 9 give
     * null.
     */
    fun intToStep(currentStepAsInt: Int): Step? {
        return if (currentStepAsInt in 0 until Step.entries.size) {
            Step.entries[currentStepAsInt]
        } else {
            null
        }
    }

    fun getCurrentTutorialStepAsInt(): Int {
        return stepToInt(_tutorialStep.value)
    }

    fun setCurrentTutorialStepFromStep(tutorialStep: Step) {
        _tutorialStep.value = tutorialStep
    }

    /**
     * Out of range, it returns false and keeps the current step.
     */
    fun setCurrentTutorialStepFromInt(tutorialStepAsInt: Int): Boolean {
        val newStep = intToStep(tutorialStepAsInt)
        return if (newStep != null) {
            _tutorialStep.value = newStep
            true
        } else {
            false
        }
    }

    fun showTutorial() {
        _tutorialStep.value = Step.START
    }

    // Advances to the following step, ends after the last one, starts when none is active
    fun nextStep() {
        if (_tutorialStep.value != null) {
            val currentStepIndex = Step.entries.indexOf(_tutorialStep.value)

            // EVENT_DONE has index 8, the last, so the next call clears the step.
            if (currentStepIndex < Step.entries.size - 1) {
                _tutorialStep.value = Step.entries[currentStepIndex + 1]
            } else {
                _tutorialStep.value = null
            }
        } else {
            _tutorialStep.value = Step.START
        }
    }

    fun doneStep() {
        _tutorialStep.value = null
    }

    /**
     * Reads preferences; nothing in this class writes the flag.
     */
    fun isTutorialCreateEntryDone() = prefManager.isTutorialCreateEntryDone()

}
