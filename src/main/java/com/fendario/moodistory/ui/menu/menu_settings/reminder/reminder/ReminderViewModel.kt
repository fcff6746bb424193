/*
 * Backs the reminder list screen by reading the user and reminders from the shared cache and
 * publishing the reminders, sorted by time, through LiveData. Turning a reminder on or off updates
 * the cache and then posts a schedule or clear request for the view to carry out. Opening the
 * create screen is blocked once the stored count reaches the maximum. Opening the edit screen
 * needs notifications to be allowed; otherwise a fullscreen overlay asks for them.
 * isReminderOverlayNoteShowing keeps that overlay from opening twice until openPopupAllow or
 * dontOpenPopupAllow clears it.
 */
package com.fendario.moodistory.ui.menu.menu_settings.reminder.reminder

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.lifecycle.MutableLiveData
import com.fendario.moodistory.R
import com.fendario.moodistory.data.cache.SharedCacheRepository
import com.fendario.moodistory.data.model.Reminder
import com.fendario.moodistory.data.model.SetNotificationData
import com.fendario.moodistory.ui.OverlayActionType
import com.fendario.moodistory.ui.base.InvalidateViewModel
import com.fendario.moodistory.ui.base.ToolbarData
import com.fendario.moodistory.ui.base.ToolbarState
import com.fendario.moodistory.util.ReminderHelper
import com.fendario.moodistory.util.coroutines.ioJob
import timber.log.Timber
import java.util.Calendar
import com.fendario.moodistory.util.constants.MenuSettingsConst

class ReminderViewModel(
        application: Application,
        private val sharedCacheRepository: SharedCacheRepository
) : InvalidateViewModel(application) {

    val reminderList = MutableLiveData<List<Reminder>>()
    /**
     * Count from the last load, used by onAddReminderClick; it changes only in loadReminderData.
     */
    var reminderListSize = 0

    val setNotification = MutableLiveData<SetNotificationData>()
    val clearNotification = MutableLiveData<Int>()

    val isReminderPopupCancelled = MutableLiveData<Boolean>()
    var isReminderOverlayNoteShowing = false

    /**
     * Stays SUNDAY until loadReminderData copies the saved user's value.
     */
    var firstDayOfWeek = Calendar.SUNDAY

    fun onViewCreated() {
        onTriggerInvalidate()
    }

    override fun reloadData() {
        loadReminderData()
    }

    fun onEnabledChange(reminder: Reminder, isChecked: Boolean) {
        Timber.d(isChecked.toString())

        // Runs off the main thread, and the cache is written before the notification request is
        // posted.
        ioJob {
            // Update reminder in shared cache
            sharedCacheRepository.updateReminder(reminder, isChecked)

            handleNotification(reminder, isChecked)
        }
    }

    override fun invalidateToolbar() {
        val toolbarData = ToolbarData(ToolbarState.MENU)
        toolbarController.setToolbar(toolbarData)
    }

    fun onAddReminderClick() {
        // The create screen opens for every count except one equal to the maximum, which is read
        // from the last load.
        if (reminderListSize != MenuSettingsConst.MAX_REMINDERS_COUNT) {
            screenNavigator.openCreateReminderScreen()
        }
    }

    fun onBackButtonClick() {
        screenNavigator.navigateUp()
    }

    fun onItemClick(reminder: Reminder) {
        if (isNotificationsEnabled(getApplication<Application>().applicationContext)) {
            screenNavigator.openEditReminderScreen(reminder.reminderId)
        } else {
            onNotificationsDisabled()
        }
    }

    fun openPopupAllow() {
        isReminderOverlayNoteShowing = false
        screenNavigator.openNotificationSettings()
    }

    fun dontOpenPopupAllow() {
        isReminderOverlayNoteShowing = false
        isReminderPopupCancelled.postValue(true)
    }

    fun onNotificationsDisabled() {
        if (isReminderOverlayNoteShowing) {
            return
        }
        isReminderOverlayNoteShowing = true

        // The title and icon arrays line up by index, so index 0 is the open button and index 1 is
        // cancel.
        screenNavigator.openFullscreenOverlayScreen(
                overlayTitleId = R.string.reminder_overlay_title,
                btnTitleIdArray = intArrayOf(
                        ReminderOverlayEnum.OPEN_POP_UP.titleResId,
                        ReminderOverlayEnum.CANCEL.titleResId
                ),
                btnIconIdArray = intArrayOf(
                        ReminderOverlayEnum.OPEN_POP_UP.iconResId,
                        ReminderOverlayEnum.CANCEL.iconResId
                ),
                overlayActionType = OverlayActionType.SETTINGS_REMINDER_ASK_FOR_PRIVILEGE
        )
    }

    /**
     * Returns false if the app's notifications are blocked. On API 26 and up it also returns false
     * if any channel has IMPORTANCE_NONE; with no channels, all() gives true.
     */
    fun isNotificationsEnabled(ctx: Context): Boolean {
        val mgr = ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (!mgr.areNotificationsEnabled()) return false

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return mgr.notificationChannels.all { it.importance != NotificationManager.IMPORTANCE_NONE }
        }

        return true
    }


    private fun handleNotification(reminder: Reminder, isChecked: Boolean) {
        if (!isChecked) {
            // The notification id is reminder.created passed through toInt, so a Long value keeps
            // only its low 32 bits.
            clearNotification.postValue(reminder.created.toInt())
            return
        }

        // Nothing to schedule without any weekday specified
        if (reminder.weekDays.isEmpty()) {
            return
        }

        val notificationData = ReminderHelper.setNotification(reminder)
        setNotification.postValue(notificationData)
    }

    private fun loadReminderData() {
        // The !! throws if the cache has not yet loaded the user or the reminders.
        val savedUser = sharedCacheRepository.savedUser.value!!
        val savedReminderList = sharedCacheRepository.savedReminders.value!!

        firstDayOfWeek = savedUser.firstDayOfWeek
        reminderListSize = savedReminderList.size

        // Sorted by hour, then by minute, so 7:30 comes before 8:05 and 8:05 before 8:40.
        reminderList.postValue(savedReminderList.sortedWith(compareBy({ it.hours24 }, { it.minutes })))
    }
}
