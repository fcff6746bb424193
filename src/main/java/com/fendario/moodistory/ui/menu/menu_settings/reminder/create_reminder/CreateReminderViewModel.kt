package com.fendario.moodistory.ui.menu.menu_settings.reminder.create_reminder

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.fendario.moodistory.data.cache.SharedCacheRepository
import com.fendario.moodistory.data.model.Reminder
import com.fendario.moodistory.data.model.SetNotificationData
import com.fendario.moodistory.ui.base.InvalidateViewModel
import com.fendario.moodistory.ui.base.ToolbarData
import com.fendario.moodistory.ui.base.ToolbarState
import com.fendario.moodistory.util.AlarmHelper
import com.fendario.moodistory.util.ReminderHelper
import com.fendario.moodistory.util.coroutines.ioJob
import com.fendario.moodistory.util.coroutines.uiTask
import java.time.LocalTime
import com.fendario.moodistory.util.constants.MenuSettingsConst

class CreateReminderViewModel(
    application: Application,
    private val sharedCacheRepository: SharedCacheRepository
) : InvalidateViewModel(application) {

    // public properties
    var reminderId: String? = null
        set(value) {
            field = value
            // Resets the tone and vibration to defaults before each load, unless the user's edits
            // are kept, so a new reminder never keeps values from a previous one.
            if (!isSaveSelectedData) {
                toneId = MenuSettingsConst.DEFAULT_REMINDER_TONE_ID
                isVibrationOnly = false
            }
            loadReminderData(value)
        }
    var startLocalTime: LocalTime = LocalTime.now()
    var endLocalTime: LocalTime? = null
    var isVibrationOnly = false
    var isSaveSelectedData = false
    var toneId = MenuSettingsConst.DEFAULT_REMINDER_TONE_ID

    // liveData
    val reminder = MutableLiveData<Reminder>()
    val firstDayOfWeek = MutableLiveData<Int>()
    val selectedWeekdayList = MutableLiveData<MutableList<Int>>()
    val setNotification = MutableLiveData<SetNotificationData>()
    val isWeekdayListEmpty = MutableLiveData<Boolean>()

    // events
    fun onCloseButtonClick() {
        screenNavigator.navigateUp()
    }

    fun onDeleteButtonClick() {
        deleteReminder()
    }

    fun onSoundReminderClick() {
        // Keeps the user's edited times and days when the screen is reloaded after the tone
        // picker; loadReminderData skips copying the saved reminder's values while this is true.
        isSaveSelectedData = true
        screenNavigator.openReminderToneScreen()
    }

    fun onWeekdayClick(clickedWeekday: Int) {
        // Toggles the day in place. Only the emptiness flag is posted, so selectedWeekdayList
        // observers are not notified of the change. Needs the list to be loaded first.
        val removed = selectedWeekdayList.value!!
            .removeIf { it == clickedWeekday }

        if (!removed)
            selectedWeekdayList.value!!.add(clickedWeekday)

        if (selectedWeekdayList.value!!.isEmpty())
            isWeekdayListEmpty.postValue(true)
        else
            isWeekdayListEmpty.postValue(false)
    }

    fun setStartSelectedTime(hours: Int, minutes: Int) {
        this.startLocalTime = LocalTime.of(hours, minutes)
    }

    fun setEndSelectedTime(hours: Int, minutes: Int) {
        this.endLocalTime = LocalTime.of(hours, minutes)
    }

    fun createOrUpdateReminder(isRandom: Boolean, smartErase: Boolean, isSoundOn: Boolean) {
        ioJob {
            // A non-random reminder has no end time; it is stored as -1 hours and minutes.
            if (!isRandom)
                endLocalTime = null
            val reminder = getReminder(smartErase, isSoundOn)

            sharedCacheRepository.insertReminder(reminder)
            uiTask {
                // A disabled reminder or one with no days is saved but gets no notification, and
                // its earlier alarm is cancelled.
                // Set at once: navigateUp below removes the screen that observes it.
                if (reminder.enabled && reminder.weekDays.isNotEmpty())
                    setNotification.value = ReminderHelper.setNotification(reminder)
                else
                    AlarmHelper.cancelAlarmReminder(getApplication(), reminder.created.toInt())

                // close create reminder screen
                screenNavigator.navigateUp()
            }
        }
    }

    /**
     * An existing reminder keeps its original creation time. Days are joined with spaces, so [1,
     * 3, 5] becomes "1 3 5". loadReminderData splits on spaces to read it back.
     */
    private fun getReminder(smartErase: Boolean, isSoundOn: Boolean) = Reminder(
        reminder.value?.created ?: System.currentTimeMillis(),
        createdTimeZone = "en",
        enabled = reminder.value?.enabled ?: true,
        endHours24 = endLocalTime?.hour ?: -1,
        endMinutes = endLocalTime?.minute ?: -1,
        hours24 = startLocalTime.hour,
        minutes = startLocalTime.minute,
        smart = smartErase,
        soundId = toneId,
        soundOn = isSoundOn,
        soundVibrationOn = isVibrationOnly,
        weekDays = selectedWeekdayList.value!!.joinToString(" ")
    )

    fun clearTimeData() {
        startLocalTime = LocalTime.now()
        endLocalTime = null
    }

    private fun deleteReminder() {
        ioJob {
            sharedCacheRepository.deleteReminder(reminder.value!!)

            uiTask { screenNavigator.navigateUp() }
        }
    }

    override fun reloadData() {}

    private fun loadReminderData(reminderId: String?) {
        // Throws if the user or the reminders are not loaded yet.
        val savedProfile = sharedCacheRepository.savedUser.value!!
        val savedReminders = sharedCacheRepository.savedReminders.value!!
        val reminder = if (reminderId != null && reminderId.isNotEmpty()) {
            savedReminders.firstOrNull {
                it.reminderId == reminderId
            }
        }
        else null

        if (reminder != null && !isSaveSelectedData) {
            startLocalTime = LocalTime.of(reminder.hours24, reminder.minutes)
            // -1 marks "no end time", matching getReminder.
            endLocalTime = if (reminder.endHours24 != -1)
                LocalTime.of(reminder.endHours24, reminder.endMinutes)
            else
                null
            toneId = reminder.soundId
            isVibrationOnly = reminder.soundVibrationOn
        }

        firstDayOfWeek.postValue(savedProfile.firstDayOfWeek)
        this@CreateReminderViewModel.reminder.postValue(reminder)
        // The days the user chose, like the times, outlast the reload after the tone picker.
        if (isSaveSelectedData) return
        // A null or empty id means a new reminder, which starts with all seven days selected. A
        // saved reminder with no days gets an empty list.
        val nonEmptyWeekDays = !(reminder?.weekDays.isNullOrEmpty())

        // all days could be unset in reminder.weekDays string but the reminder is set -
        // in this case do not init the selectedWeekdayList with all days
        if (nonEmptyWeekDays) {
            val weekDays = reminder?.weekDays!!.split(" ")
                .map { it.toInt() }
                .toMutableList()

            selectedWeekdayList.postValue(weekDays)
        } else if (reminder == null) {
            selectedWeekdayList.postValue(mutableListOf(1, 2, 3, 4, 5, 6, 7))
        }
        else {
            selectedWeekdayList.postValue(mutableListOf())
        }
    }

    override fun invalidateToolbar() {
        val toolbarData = ToolbarData(ToolbarState.MENU)

        toolbarController.setToolbar(toolbarData)
    }
}
