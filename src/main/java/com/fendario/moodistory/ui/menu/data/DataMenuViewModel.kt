/*
 * Turns clicks on the data menu into calls on screenNavigator, leading to the drive menu, CSV
 * export and CSV import screens or back up. The restore confirmation opens a fullscreen overlay
 * whose two buttons are built from DataDriveDialogEnum.
 */
package com.fendario.moodistory.ui.menu.data

import android.app.Application

import com.fendario.moodistory.R
import com.fendario.moodistory.ui.OverlayActionType
import com.fendario.moodistory.ui.base.menu.BaseMenuViewModel
import com.fendario.moodistory.ui.widget.data.DataDriveDialogEnum

class DataMenuViewModel(
    application: Application
) : BaseMenuViewModel(application) {

    /**
     * The menu holds no loaded state, so there is nothing to reload.
     */
    override fun reloadData() {
    }

    fun onBackButtonClick() {
        screenNavigator.navigateUp()
    }

    fun onDriveButtonClick() {
        screenNavigator.openDriveMenuScreen()
    }

    fun onCSVExportClick() {
        screenNavigator.openExportCSVScreen()
    }

    fun onCSVImportClick() {
        screenNavigator.openImportCSVScreen()
    }

    /**
     * Titles and icons are parallel arrays: index 0 is OK_CONTINUE and index 1 is CANCEL, so both
     * must stay in the same order and length.
     */
    fun showDialogConfirmRestore() {
        val titleIds = intArrayOf(
            DataDriveDialogEnum.OK_CONTINUE.titleResId,
            DataDriveDialogEnum.CANCEL.titleResId,
        )
        val iconIds = intArrayOf(
            DataDriveDialogEnum.OK_CONTINUE.iconResId,
            DataDriveDialogEnum.CANCEL.iconResId
        )
        screenNavigator.openFullscreenOverlayScreen(
            overlayTitleId = R.string.during_restore,
            btnTitleIdArray = titleIds,
            btnIconIdArray = iconIds,
            overlayActionType = OverlayActionType.SETTINGS_DATA_RESTORE,
        )
    }
}
