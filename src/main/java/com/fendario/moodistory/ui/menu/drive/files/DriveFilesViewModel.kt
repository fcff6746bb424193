/*
 * Lists the backup files on Drive, tracks a multiselect selection, deletes the selected files and
 * restores one file into the local database. queryDataFromDrive fills files, and each selection
 * method edits selectedFiles and then posts its size to noItemsSelected. Deletion has two steps:
 * onDeleteFiles opens a confirmation overlay with a count in its title. onDeleteFilesAction then
 * emits in-progress events around the helper's deleteFiles call and opens a success or failure
 * overlay. For restore, showDialogConfirmRestoreAction sets the RESTORE state on the shared view
 * model, downloads the file, unzips it and passes the unpacked data to importDataToDatabase.
 */
package com.fendario.moodistory.ui.menu.drive.files

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.fendario.moodistory.R
import com.fendario.moodistory.data.model.drive.DriveFile
import com.fendario.moodistory.extension.withDelay
import com.fendario.moodistory.ui.OverlayActionType
import com.fendario.moodistory.ui.base.menu.BaseMenuViewModel
import com.fendario.moodistory.ui.details.delete.DeleteEntryOverlayEnum
import com.fendario.moodistory.ui.menu.data.DataSharedViewModel
import com.fendario.moodistory.ui.widget.data.DataDriveDialogEnum
import com.fendario.moodistory.util.ContextHelper
import com.fendario.moodistory.util.EventUnit
import com.fendario.moodistory.util.ExternalFileManager
import com.fendario.moodistory.util.StatusData
import com.fendario.moodistory.util.gdrive.DriveServiceHelper
import java.io.File

class DriveFilesViewModel(application: Application) : BaseMenuViewModel(application) {

    val context = application

    val files: MutableLiveData<List<DriveFile>> = MutableLiveData()

    var isMultiselectMode: Boolean = false

    var noItemsSelected: MutableLiveData<Int> = MutableLiveData()

    /**
     * Mutated in place and never replaced; observers only get its size through noItemsSelected,
     * while deleteSuccess and onDeleteFiles read its size for singular or plural text.
     */
    val selectedFiles: MutableList<DriveFile> = mutableListOf()

    var mDriveServiceHelper: DriveServiceHelper? = null

    var deleteDone: MutableLiveData<EventUnit<Unit>> = MutableLiveData()

    var showDeleteInProgress: MutableLiveData<EventUnit<Unit>> = MutableLiveData()

    var exitShowDeleteInProgress: MutableLiveData<EventUnit<Unit>> = MutableLiveData()

    private var dataSharedViewModel: DataSharedViewModel? = null

    override fun reloadData() {}

    fun addSelectedFile(addFile: DriveFile) {
        selectedFiles.add(addFile)
        // add does not check for duplicates, so adding the same file twice counts it twice;
        // callers check isFileAlreadySelected first. postValue allows calls off the main thread.
        noItemsSelected.postValue(selectedFiles.size)
    }

    fun addSelectedFilesAndClearAll(addFiles: List<DriveFile>) {
        selectedFiles.clear()
        selectedFiles.addAll(addFiles)
        noItemsSelected.postValue(selectedFiles.size)
    }

    fun removeSelectedFile(removeFile: DriveFile) {
        selectedFiles.remove(removeFile)
        noItemsSelected.postValue(selectedFiles.size)
    }

    fun isFileAlreadySelected(f: DriveFile): Boolean = selectedFiles.contains(f)

    /**
     * Replaces the selection with every loaded file; when files is null or empty, the selection
     * ends up empty and 0 is posted.
     */
    fun addAllFiles() {
        selectedFiles.removeAll { true }
        if (!files.value.isNullOrEmpty()) {
            files.value?.let { selectedFiles.addAll(it) }
        }
        noItemsSelected.postValue(selectedFiles.size)
    }

    fun removeAllFiles() {
        selectedFiles.removeAll { true }
        noItemsSelected.postValue(selectedFiles.size)
    }

    fun setDataSharedViewModel(viewModel: DataSharedViewModel?) {
        dataSharedViewModel = viewModel
    }

    fun setDriveServiceHelper(driveServiceHelper: DriveServiceHelper?) {
        mDriveServiceHelper = driveServiceHelper
    }

    fun queryDataFromDrive(driveServiceHelper: DriveServiceHelper?) {
        mDriveServiceHelper = driveServiceHelper
        // Also stores the helper for the later delete and restore calls. On failure files becomes
        // an empty list, the same value observers get when Drive returns no files.
        mDriveServiceHelper?.queryFiles()
            ?.addOnSuccessListener { l -> files.setValue(l) }
            ?.addOnFailureListener { files.setValue(listOf()) }
    }

    fun onBackButtonClick() {
        screenNavigator.navigateUp()
    }

    fun onFileDetails(file: DriveFile) {
        screenNavigator.openFileDetailsScreens(file)
    }

    fun onDeleteFilesAction() {
        withDelay {
            // The ids are copied here, so the list sent to deleteFiles is fixed once this block
            // runs.
            val list = selectedFiles.map { it.id }
            showDeleteInProgress.value = EventUnit(Unit)
            withDelay {
                // exitShowDeleteInProgress is emitted on both outcomes, just before the result
                // overlay is opened, so the progress display can close first.
                mDriveServiceHelper?.deleteFiles(list)
                    ?.addOnSuccessListener {
                        exitShowDeleteInProgress.value = EventUnit(Unit)
                        deleteSuccess()
                    }
                    ?.addOnFailureListener {
                        exitShowDeleteInProgress.value = EventUnit(Unit)
                        deleteFailed()
                    }
            }
        }
    }

    fun onDeleteFiles() {
        val titleStr: String
        val localContext = ContextHelper.getLocalizedContext(context)
        // Example: with 3 selected files the N_FILES string is formatted with 3; with 1 or 0 the
        // single-file string is used.
        titleStr = if (selectedFiles.size > 1) String.format(
            localContext.getString(
                R.string.backup_delete_N_FILES
            ), selectedFiles.size
        ) else localContext.getString(R.string.backup_delete_1_FILE)
        screenNavigator.openFullscreenOverlayScreen(
            title = titleStr,
            btnTitleIdArray = intArrayOf(
                DeleteEntryOverlayEnum.ENTRY_YES_DELETE.titleResId,
                DeleteEntryOverlayEnum.ENTRY_CANCEL.titleResId
            ),
            btnIconIdArray = intArrayOf(
                DeleteEntryOverlayEnum.ENTRY_YES_DELETE.iconResId,
                DeleteEntryOverlayEnum.ENTRY_CANCEL.iconResId
            ),
            showWarning = false,
            overlayActionType = OverlayActionType.SETTINGS_DELETE_MULTIPLE_BACKUPS
        )
    }

    fun deleteSuccessAction() {
        deleteDone.value = EventUnit(Unit)
    }

    private fun deleteSuccess() {
        // The selection is not cleared by the deletion, so its size still reflects the batch that
        // was just deleted.
        val message = if (selectedFiles.size > 1) R.string.backup_delete_success_message_multiple else R.string.backup_delete_success_message
        screenNavigator.openFullscreenOverlayMessageScreen(
            title = R.string.backup_delete_success,
            overlayDescription = message,
            resIcon = R.drawable.ic_confirm,
            showWarning = true,
            overlayActionType = OverlayActionType.FOMF_GOOGLE_DRIVE_DELETE_SUCCESS
        )
    }

    private fun deleteFailed() {
        screenNavigator.openFullscreenOverlayMessageScreen(
            title = R.string.backup_delete_failed,
            overlayDescription = R.string.backup_delete_failed_message,
            resIcon = R.drawable.ic_close,
            showWarning = true,
            overlayActionType = OverlayActionType.FOMF_FOMF_GOOGLE_DRIVE_DELETE_FAILED
        )
    }

    private fun downloadAndRestoreDrive(file: DriveFile) {
        // The download target is the app's external files directory plus the Drive file name; a
        // null name returns before any download.
        val file_path = file.name?.let { File(context.getExternalFilesDir(null), it) } ?: return
        mDriveServiceHelper?.downloadFile(file_path, file.id)
            ?.addOnSuccessListener {
                // The unzip callback supplies the extracted path and temp directory name, which go
                // straight to the database import.
                ExternalFileManager().unzip(context, file_path) { path, tempDirFilename ->
                    dataSharedViewModel?.importDataToDatabase(path, tempDirFilename)
                }
            }
            ?.addOnFailureListener {
                // FAIL_NETWORK is set and then reset to null inside withDelay, so the failure
                // state is only shown briefly.
                dataSharedViewModel?.setStateRestoreData(StatusData.FAIL_NETWORK)
                withDelay {
                    dataSharedViewModel?.setStateRestoreData(null)
                }
            }
    }

    fun showDialogConfirmRestoreAction(file: DriveFile) {
        // RESTORE is set before the download starts, so observers see the restore as in progress
        // while the file is fetched.
        dataSharedViewModel?.setStateRestoreData(StatusData.RESTORE)
        downloadAndRestoreDrive(file)
    }

    /**
     * The caller chooses actionTag, which decides which action the confirm button of this overlay
     * is tied to.
     */
    fun showDialogConfirmRestore(file: DriveFile, actionTag: OverlayActionType) {
        screenNavigator.openFullscreenOverlayScreen(
            overlayTitleId = R.string.during_restore,
            btnTitleIdArray = intArrayOf(
                DataDriveDialogEnum.OK_CONTINUE.titleResId,
                DataDriveDialogEnum.CANCEL.titleResId
            ),
            btnIconIdArray = intArrayOf(
                DataDriveDialogEnum.OK_CONTINUE.iconResId,
                DataDriveDialogEnum.CANCEL.iconResId
            ),
            showWarning = true,
            overlayActionType = actionTag
        )
    }
}
