/*
 * Backs the screen for a single Drive backup, where the user confirms and then runs its deletion.
 * onDeleteBackUpClick opens a confirmation overlay. onDeleteBackUpClickAction asks the
 * DriveServiceHelper to delete the file by id and opens a success message when the task succeeds.
 * deleteSuccessAction then emits a one-shot event on deleteDone. The helper is stored here and
 * also forwarded to a DriveFilesViewModel, but only if setDriveViewModel ran first.
 */
package com.fendario.moodistory.ui.menu.drive.file

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.fendario.moodistory.R
import com.fendario.moodistory.data.model.drive.DriveFile
import com.fendario.moodistory.ui.OverlayActionType
import com.fendario.moodistory.ui.base.menu.BaseMenuViewModel
import com.fendario.moodistory.ui.details.delete.DeleteEntryOverlayEnum
import com.fendario.moodistory.ui.menu.drive.files.DriveFilesViewModel
import com.fendario.moodistory.util.EventUnit
import com.fendario.moodistory.util.gdrive.DriveServiceHelper

class FileDetailsViewModel(application: Application) : BaseMenuViewModel(application) {

    private var mDriveServiceHelper: DriveServiceHelper? = null

    private var driveViewModel: DriveFilesViewModel? = null

    val deleteDone: MutableLiveData<EventUnit<Unit>> = MutableLiveData()

    fun setDriveServiceHelper(driveServiceHelper: DriveServiceHelper?) {
        mDriveServiceHelper = driveServiceHelper
        // The safe call means forwarding only reaches a list view model that is already attached;
        // otherwise it is skipped without notice.
        driveViewModel?.setDriveServiceHelper(driveServiceHelper)
    }

    fun setDriveViewModel(viewModel: DriveFilesViewModel) {
        driveViewModel = viewModel
    }

    override fun reloadData() {}

    fun onBackButtonClick() {
        screenNavigator.navigateUp()
    }

    fun onDeleteBackUpClickAction(driveFile: DriveFile?) {
        // Nothing is returned: the outcome arrives only through the success listener, and with no
        // helper set no request is made and no overlay opens.
        mDriveServiceHelper?.deleteFile(driveFile?.id)
            ?.addOnSuccessListener { deleteSuccess() }
            ?.addOnFailureListener { }
    }

    fun onDeleteBackUpClick(driveFile: DriveFile?) {
        // This only asks for confirmation and deletes nothing; the deletion itself is in
        // onDeleteBackUpClickAction.
        screenNavigator.openFullscreenOverlayScreen(
            overlayTitleId = R.string.backup_delete,
            btnTitleIdArray = intArrayOf(
                DeleteEntryOverlayEnum.ENTRY_YES_DELETE.titleResId,
                DeleteEntryOverlayEnum.ENTRY_CANCEL.titleResId
            ),
            btnIconIdArray = intArrayOf(
                DeleteEntryOverlayEnum.ENTRY_YES_DELETE.iconResId,
                DeleteEntryOverlayEnum.ENTRY_CANCEL.iconResId
            ),
            showWarning = false,
            overlayActionType = OverlayActionType.SETTINGS_DELETE_BACKUP
        )
    }

    fun deleteSuccessAction() {
        // Uses value rather than postValue, so this must be called on the main thread.
        deleteDone.value = EventUnit(Unit)
    }

    private fun deleteSuccess() {
        screenNavigator.openFullscreenOverlayMessageScreen(
            title = R.string.backup_delete_success,
            overlayDescription = R.string.backup_delete_success_message,
            resIcon = R.drawable.ic_confirm,
            showWarning = true,
            overlayActionType = OverlayActionType.FOMF_GOOGLE_DRIVE_DELETE_SUCCESS_2
        )
    }
}
