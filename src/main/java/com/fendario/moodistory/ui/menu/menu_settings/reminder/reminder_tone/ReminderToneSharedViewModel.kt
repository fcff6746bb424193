/*
 * Holds the tone choice passed between screens. startReminderToneData carries the initial tone id
 * and vibration-only flag in, and reminderToneData carries the confirmed pair back out. Both
 * setters use postValue, so observers get the pair later on the main thread, not at once.
 */
package com.fendario.moodistory.ui.menu.menu_settings.reminder.reminder_tone

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.fendario.moodistory.ui.base.BaseViewModel

class ReminderToneSharedViewModel(application: Application) : BaseViewModel(application) {

    val startReminderToneData: MutableLiveData<Pair<Int, Boolean>> = MutableLiveData()
    val reminderToneData: MutableLiveData<Pair<Int, Boolean>> = MutableLiveData()

    val rememberRandom: MutableLiveData<Boolean> = MutableLiveData(null)
    val rememberSmart: MutableLiveData<Boolean> = MutableLiveData(null)

    val rememberSound: MutableLiveData<Boolean> = MutableLiveData(null)

    fun setStartReminderToneData(toneId: Int, isVibrationOnly: Boolean) {
        startReminderToneData.postValue(toneId to isVibrationOnly)
    }

    fun setReminderToneData(toneId: Int, isVibrationOnly: Boolean) {
        reminderToneData.postValue(toneId to isVibrationOnly)
    }
}
