/*
 * Backs the app customization settings screen. It reads the current user from the shared cache,
 * writes first-weekday and language changes back through insertUser, and opens the other screens
 * and overlays through screenNavigator. getDayOfWeekValue and getValueByDayOfWeek convert between
 * the Int weekday codes and the FieldDayWeek short labels. onViewCreated starts the base
 * invalidate cycle, for which invalidateToolbar supplies a MENU toolbar.
 */
package com.fendario.moodistory.ui.menu.menu_settings.customize

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.fendario.moodistory.R
import com.fendario.moodistory.data.cache.SharedCacheRepository
import com.fendario.moodistory.data.model.User
import com.fendario.moodistory.data.model.event.ChangeLanguageEvent
import com.fendario.moodistory.data.pref.PrefManager
import com.fendario.moodistory.data.repository.EventCategoryRepository
import com.fendario.moodistory.data.repository.EventRepository
import com.fendario.moodistory.ui.OverlayActionType
import com.fendario.moodistory.ui.base.InvalidateViewModel
import com.fendario.moodistory.ui.base.ToolbarData
import com.fendario.moodistory.ui.base.ToolbarState
import com.fendario.moodistory.ui.widget.data.DataDriveDialogEnum
import com.fendario.moodistory.ui.widget.mood_during_day.MoodDuringDayOverlayEnum

import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

class CustomizeAppViewModel(
    application: Application,
    val prefManager: PrefManager,
    val sharedCacheRepository: SharedCacheRepository,
    val categoryRepository: EventCategoryRepository,
    val eventRepository: EventRepository
) : InvalidateViewModel(application) {

    val context: Application = application

    /**
     * The same MutableLiveData object as the repository's savedUser, so cache updates show up here
     * without copying.
     */
    private val _currentUser: MutableLiveData<User> = sharedCacheRepository.savedUser
    val currentUser: LiveData<User> = _currentUser

    fun onViewCreated() {
        onTriggerInvalidate()
    }

    override fun invalidateToolbar() {
        ToolbarData(
            state = ToolbarState.MENU
        ).also { toolbarController.setToolbar(it) }
    }

    fun onBackButtonClick() {
        screenNavigator.navigateUp()
    }

    fun onConfigTimeBlockClick(title: String) {
        screenNavigator.openSettingConfigureTimeBlockScreen(title)
    }

    /**
     * Uses the codes 7 = Saturday, 1 = Sunday and 2 = Monday, as in getValueByDayOfWeek. Nothing
     * is saved or refreshed when there is no current user.
     */
    fun setSelectedDayOfWeek(dayOfWeek: Int) {
        viewModelScope.launch {
            // The user is read inside the coroutine; if it is still null then, the call does
            // nothing.
            this@CustomizeAppViewModel.currentUser.value?.let { u ->
                u.copy(firstDayOfWeek = dayOfWeek).also {
                    sharedCacheRepository.insertUser(it)
                }

                // Both fragments may be absent, and each refresh is skipped when its fragment is
                // null.
                screenNavigator.getFragmentMonthly()?.initCalendarForChangingFirstWeekday()
                screenNavigator.getFragmentYearly()?.reloadViewModel()
            }
        }
    }

    fun setSelectedLanguage(language: String) {
        viewModelScope.launch {
            this@CustomizeAppViewModel.currentUser.value?.let { u ->
                u.copy(appLanguage = language).also {
                    sharedCacheRepository.insertUser(it)

                    // The event is posted only after the updated user has been passed to
                    // insertUser.
                    EventBus.getDefault().post(ChangeLanguageEvent)
                }
            }
        }
    }

    /**
     * Any code other than 7 or 2 maps to Sunday.
     */
    fun getDayOfWeekValue(dayOfWeek: Int): String {
        return when(dayOfWeek) {
            7 -> FieldDayWeek.Saturday.value
            2 -> FieldDayWeek.Monday.value
            else -> FieldDayWeek.Sunday.value
        }
    }

    /**
     * Inverse of getDayOfWeekValue: "Mo" gives 2, and getDayOfWeekValue(2) gives "Mo" back. Any
     * unknown label, such as "Tu", gives 1.
     */
    fun getValueByDayOfWeek(dayOfWeek: String): Int {
        return when(dayOfWeek) {
            FieldDayWeek.Saturday.value -> 7
            FieldDayWeek.Monday.value -> 2
            else -> 1
        }
    }

    fun showDialogConfirmClearHistory() {
        // The title and icon arrays are matched by index: index 0 is the yes button and index 1 is
        // cancel. The action type marks which action the overlay's choice belongs to.
        screenNavigator.openFullscreenOverlayScreen(
            overlayTitleId = R.string.clear_history_confirm_question,
            btnTitleIdArray = intArrayOf(
                MoodDuringDayOverlayEnum.YES_CONTINUE.titleResId,
                DataDriveDialogEnum.CANCEL.titleResId
            ),
            btnIconIdArray = intArrayOf(
                MoodDuringDayOverlayEnum.YES_CONTINUE.iconResId,
                DataDriveDialogEnum.CANCEL.iconResId
            ),
            overlayActionType = OverlayActionType.SETTINGS_CLEAR_LOCATION_HISTORY
        )
    }

    /**
     * Nothing is loaded here; the user data arrives through currentUser.
     */
    override fun reloadData() {}
}
