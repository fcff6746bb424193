/*
 * Backs the Google Drive settings menu. Its back, backups and restore actions each make one
 * navigator call, and the last two open the same file screen with a different isBackup flag.
 * logoutConfirm asks for confirmation in a full-screen overlay tagged
 * SETTINGS_GOOGLE_DRIVE_LOGOUT. logoutConfirmAction posts the actual logout request on
 * logoutAccount for an observer. A failed sign-in is shown in another overlay that has a single OK
 * button.
 */
package com.fendario.moodistory.ui.menu.drive

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.fendario.moodistory.R
import com.fendario.moodistory.data.pref.PrefManager
import com.fendario.moodistory.ui.OverlayActionType
import com.fendario.moodistory.ui.base.ScreenNavigator
import com.fendario.moodistory.ui.base.menu.BaseMenuViewModel
import com.fendario.moodistory.util.EventUnit

class DriveMenuViewModel(application: Application, internal var prefManager: PrefManager) : BaseMenuViewModel(application) {

    /**
     * Each call to logoutConfirmAction sets a fresh EventUnit, so repeated requests arrive as
     * separate values.
     */
    val logoutAccount = MutableLiveData<EventUnit<Unit>>()

    /**
     * This menu keeps no loaded data, so there is nothing to refresh.
     */
    override fun reloadData() {}

    fun onBackButtonClick() {
        screenNavigator.navigateUp()
    }

    fun onBackupsClick() {
        screenNavigator.openDriveFilesScreens(isBackup = true)
    }

    fun onRestoreClick() {
        screenNavigator.openDriveFilesScreens(isBackup = false)
    }

    fun logoutConfirmAction() {
        logoutAccount.value = EventUnit(Unit)
    }

    fun logoutConfirm() {
        // The title and icon arrays are parallel: index 0 is YES_LOGOUT and index 1 is NO, and
        // each pair is read from the same enum entry so the two stay aligned.
        screenNavigator.openFullscreenOverlayScreen(
                overlayTitleId = R.string.msg_logout_google_account,
                btnTitleIdArray = intArrayOf(LogoutAccountOverlayEnum.YES_LOGOUT.titleResId, LogoutAccountOverlayEnum.NO.titleResId),
                btnIconIdArray = intArrayOf(LogoutAccountOverlayEnum.YES_LOGOUT.iconResId, LogoutAccountOverlayEnum.NO.iconResId),
                overlayActionType = OverlayActionType.SETTINGS_GOOGLE_DRIVE_LOGOUT)
    }

    fun googleLoginFailed(messageString: String) {
        // Takes a ready-made message string instead of a string resource id, because the failure
        // text is supplied by the caller.
        screenNavigator.openFullscreenOverlayScreen(
                title = messageString,
                btnTitleIdArray = intArrayOf(R.string.ok),
                btnIconIdArray = intArrayOf(R.drawable.ic_confirm_unselected),
                overlayActionType = OverlayActionType.SETTINGS_GOOGLE_DRIVE_LOGIN_FAILED)
    }

}
