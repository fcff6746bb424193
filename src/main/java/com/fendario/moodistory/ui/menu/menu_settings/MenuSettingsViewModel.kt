/*
 * Backs the settings menu screen. The overridden invalidateToolbar and reloadData hooks set the
 * menu toolbar and copy the cached user's name and theme colors into LiveData for the view. Button
 * handlers forward to the screen navigator, and two of them first reset the shared scroll
 * position. changeName edits the cached user and writes it back through the repository, loading
 * the cache first if it is empty. The biometric helpers either toggle goToSetting or open a
 * fullscreen overlay, and the tutorial helpers write flags to preferences.
 */
package com.fendario.moodistory.ui.menu.menu_settings

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.fendario.moodistory.R
import com.fendario.moodistory.data.cache.SharedCacheRepository
import com.fendario.moodistory.data.model.Color
import com.fendario.moodistory.data.model.User
import com.fendario.moodistory.data.pref.PrefManager
import com.fendario.moodistory.ui.OverlayActionType
import com.fendario.moodistory.ui.base.InvalidateViewModel
import com.fendario.moodistory.ui.base.ScreenNavigator
import com.fendario.moodistory.ui.base.ToolbarData
import com.fendario.moodistory.ui.base.ToolbarState
import com.fendario.moodistory.ui.widget.finger.BiometricDialogEnum
import com.fendario.moodistory.util.coroutines.uiJob

import kotlinx.coroutines.runBlocking

class MenuSettingsViewModel(
    application: Application,
    val sharedCacheRepository: SharedCacheRepository,
    internal val prefManager: PrefManager
) : InvalidateViewModel(application) {

    val context = application

    val username = MutableLiveData<String>()
    val colorList = MutableLiveData<List<Color>>()
    val goToSetting = MutableLiveData<Int>()

    /**
     * Holds the user last taken from the cache; both methods that read it assign it first, so
     * lateinit never throws here.
     */
    private lateinit var user: User

    /**
     * Starts the base class invalidation, through which the toolbar and data refresh hooks below
     * are reached.
     */
    fun onViewCreated() {
        onTriggerInvalidate()
    }

    override fun invalidateToolbar() {
        val toolbarData = ToolbarData(ToolbarState.MENU)
        toolbarController.setToolbar(toolbarData)
    }

    override fun reloadData() {
        loadUserNameAndTheme()
    }

    fun changeName(name: String) {
        uiJob {
            val savedUser = sharedCacheRepository.savedUser.value
            if (savedUser == null) {
                // Cache is empty: load it synchronously before editing the user
                runBlocking {
                    sharedCacheRepository.loadDataBlocking()
                }
                // The !! assumes loadDataBlocking filled savedUser; if it did not, a
                // NullPointerException is thrown inside the job.
                user = sharedCacheRepository.savedUser.value!!
            } else {
                user = savedUser
            }
            // Changes the User object held by the cache in place, then hands that same object to
            // changeUser to persist it.
            user.name = name
            sharedCacheRepository.changeUser(user)
        }
    }

    fun onSubscriptionButtonClick() {
        screenNavigator.openSubscriptionScreen()
    }

    fun onReminderButtonClick() {
        screenNavigator.openRemindersScreen()
    }

    fun onEventListCategoryButtonClick() {
        screenNavigator.openEventListCategoryScreen()
    }

    fun onAboutButtonClick() {
        screenNavigator.openAboutScreen()
    }

    fun onHelpButtonClick() {
        screenNavigator.openHelpScreen()
    }

    fun onShareButtonClick() {
        screenNavigator.openShareScreen()
    }

    fun onSubscriptionManageClick() {
        screenNavigator.openSubscriptionManageScreen()
    }

    fun onDataSettingsClick() {
        screenNavigator.openDataMenuScreen()
    }

    fun onEditMoodScaleClick() {
        screenNavigator.openEditMoodScaleScreen()
    }

    fun onRatingColorsClick() {
        // Sets the scroll position shared through ScreenNavigator back to 0 before the screen
        // opens, so an earlier offset is not reused.
        ScreenNavigator.positionScroll = 0
        screenNavigator.openRatingColorsScreen()
    }

    fun openCreatePDFClick() {
        ScreenNavigator.positionScroll = 0
        screenNavigator.openCreatePDFScreen()
    }

    fun onCustomizeSettingsClick() {
        screenNavigator.openCustomizeMenuScreen()
    }

    fun loadUserNameAndTheme() {
        // Both cache values are read with !!, so this must run only after the cache has loaded;
        // postValue lets it be called from any thread.
        user = sharedCacheRepository.savedUser.value!!

        val savedTheme = sharedCacheRepository.savedThemes.value!!

        username.postValue(user.name)
        colorList.postValue(savedTheme.colors)
    }

    fun showBiometricNoticeEnableAction() {
        // goToSetting works as a flag, 1 when the notice is requested and 0 when cleared; setValue
        // must be called on the main thread.
        goToSetting.value = 1
    }

    fun disableShowBiometricNoticeEnableAction() {
        goToSetting.value = 0
    }

    fun showBiometricNoticeEnable() {
        // The title and icon arrays are paired by index, so position 0 is go-to-settings and
        // position 1 is cancel in both.
        screenNavigator.openFullscreenOverlayScreen(
            R.string.please_change_biometrics,
            intArrayOf(
                BiometricDialogEnum.GO_TO_SETTINGS.titleResId,
                BiometricDialogEnum.CANCEL.titleResId
            ),
            intArrayOf(
                BiometricDialogEnum.GO_TO_SETTINGS.iconResId,
                BiometricDialogEnum.CANCEL.iconResId
            ),
            overlayActionType = OverlayActionType.SETTINGS_MAIN_BIOMETRICS
        )
    }

    fun showBiometricNoticeUnSupport() {
        // Same overlay pattern as above but with a single OK button.
        screenNavigator.openFullscreenOverlayScreen(
            R.string.please_change_biometrics_un_support,
            intArrayOf(
                BiometricDialogEnum.OK.titleResId
            ),
            intArrayOf(
                BiometricDialogEnum.OK.iconResId
            ),
            overlayActionType = OverlayActionType.SETTINGS_MAIN_UNSUPPORTED_BIOMETRICS
        )
    }

    fun setSkipTutorial() {
        prefManager.setIsSkipTutorial(true)
        // Skipping the tutorial also sets the start-session flag to false.
        setIsStartSession()
    }

    fun setIsStartSession() {
        prefManager.setIsStartSession(false)
    }

}
