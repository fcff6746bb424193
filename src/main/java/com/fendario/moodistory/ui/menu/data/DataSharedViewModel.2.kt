package com.fendario.moodistory.ui.menu.data

import android.app.Application
import android.content.Context
import android.text.format.DateUtils
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import com.fendario.moodistory.R
import com.fendario.moodistory.data.cache.SharedCacheRepository
import com.fendario.moodistory.data.model.drive.DriveFile
import com.fendario.moodistory.data.model.event.TriggerRecreate
import com.fendario.moodistory.data.pref.PrefManager
import com.fendario.moodistory.extension.withDelay
import com.fendario.moodistory.ui.OverlayActionType
import com.fendario.moodistory.ui.base.menu.BaseMenuViewModel
import com.fendario.moodistory.ui.menu.drive.LogoutAccountOverlayEnum
import com.fendario.moodistory.ui.widget.mood_during_day.MoodDuringDayOverlayEnum
import com.fendario.moodistory.util.StatusData
import com.fendario.moodistory.util.coroutines.ioJob
import com.fendario.moodistory.util.coroutines.uiTask
import com.fendario.moodistory.util.date.DateUtil
import com.fendario.moodistory.util.gdrive.DriveServiceHelper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class DataSharedViewModel: BaseMenuViewModel() {

    private lateinit var context: Application
    private lateinit var prefManager: PrefManager
    private lateinit var backupManagerMoodistory: BackupManagerMoodistory
    private lateinit var sharedCacheRepository: SharedCacheRepository

    private lateinit var stateBackupData: MutableLiveData<StatusData>
    private lateinit var stateRestoreData: MutableLiveData<StatusData>
    private var isCancelBackupProcess = false
    private var isPopupCancelShowing = false

    fun backUpData(
            rContext: Context,
            driveServiceHelper: DriveServiceHelper?,
            isGDrive: Boolean,
            isManualBackup: Boolean,
            onZipDone: (
                    mFileName: String,
                    pathBrief: String
            ) -> Unit
    ) {
        // Flags are reset on every run so a cancel from an earlier backup cannot suppress or
        // delete the result of this one.
        isCancelBackupProcess = false
        isPopupCancelShowing = false

        val message = rContext.getString(if (isGDrive) R.string.preparing_data_back else R.string.creating_data_back)

        if (isManualBackup) {
            // Manual backups start generating at once and ignore the loading screen's callback;
            // the automatic path below waits for that callback instead.
            screenNavigator.openFullscreenLoadingScreen(message) {}
            backupManagerMoodistory.generateData {
                backupManagerMoodistory.zipAndUploadToStorage(onZipDone)
            }
        } else {
            screenNavigator.openFullscreenLoadingScreen(message) {
                stateBackupData.value = StatusData.BACKUP
                backupManagerMoodistory.generateData {
                    if (isGDrive) {
                        backupManagerMoodistory.zipAndUploadToDriveBackground(
                            driveServiceHelper,
                            { uploadedFile ->
                                if (!isCancelBackupProcess) {
                                    // Success and the backup time are recorded only when the user
                                    // did not cancel meanwhile.
                                    stateBackupData.value = StatusData.SUCCESS
                                    setLastTimeBackup(Date().time)
                                } else
                                    // Backup was cancelled meanwhile: remove the uploaded file
                                    driveServiceHelper?.deleteFile(uploadedFile.id)
                                // The state always returns to null after a delay;
                                // backUpDataBackground treats null as "no backup running".
                                withDelay {
                                    stateBackupData.value = null
                                }
                            },
                            {
                                if (!isCancelBackupProcess)
                                    // A failure after a cancel is not reported, so the user sees
                                    // no error for a backup they aborted.
                                    stateBackupData.value = StatusData.FAIL_FORMAT
                                withDelay {
                                    stateBackupData.value = null
                                }
                            }
                        )
                    } else
                        backupManagerMoodistory.zipAndUploadToStorage(onZipDone)
                }
            }
        }
    }

    fun backUpDataBackground(
            driveServiceHelper: DriveServiceHelper?,
            onSuccess: (driveFile: DriveFile) -> Unit,
            onFailed: (exception: Exception?) -> Unit
    ) {
        // A non-null state means a foreground backup or its result is still pending; the caller
        // then gets onFailed with a null exception instead of a second upload.
        if (stateBackupData.value == null) {
            isCancelBackupProcess = false
            isPopupCancelShowing = false

            backupManagerMoodistory.generateData(true) {
                backupManagerMoodistory.zipAndUploadToDriveBackground(
                        driveServiceHelper,
                        { file ->
                            onSuccess.invoke(file)
                        },
                        { exception ->
                            onFailed.invoke(exception)
                        }
                )
            }
        } else
            onFailed.invoke(null)
    }

    fun setStateRestoreData(state: StatusData) {
        // postValue lets callers on background threads change the restore state.
        stateRestoreData.postValue(state)
    }

    fun importDataToDatabase(
            pathFile: String,
            nameFile: String?
    ) {
        // The restoring flag and popup suppression are set before the import starts on the IO
        // dispatcher, so they already apply while it runs.
        sharedCacheRepository.setRestoring(true)
        sharedCacheRepository.setAllowPopupWhatsNewAndPremium(false)
        CoroutineScope(Dispatchers.IO).launch {
            importDataToDatabaseTask(pathFile, nameFile)
        }
    }

    private fun setLastTimeBackup(time: Long) {
        prefManager.setLastTimeBackup(time)
        // Both preferences get the same timestamp.
        prefManager.setOverallLastTimeBackup(time)
    }

    fun getLastTimeBackup(rContext: Context): String {

        // "EEEE" gives the full weekday name in the device locale, e.g. "Monday".
        val simpleDateFormat = SimpleDateFormat("EEEE", Locale.getDefault())

        val lastTimeBackup = prefManager.getLastTimeBackup()
        val time = DateUtil.getTimeFormattedLocalTimezone(context, Date(lastTimeBackup))

        return when {
            // Zero means no backup has been recorded, so no text is shown.
            lastTimeBackup == 0L -> {
                ""
            }
            DateUtils.isToday(lastTimeBackup) -> {
                rContext.getString(R.string.backup_last_created_today).format(time)
            }
            DateUtil.isYesterday(lastTimeBackup) -> {
                rContext.getString(R.string.backup_last_created_yesterday).format(time)
            }
            else -> {
                // Older backups show the weekday plus the time, e.g. "Monday" and the formatted
                // time.
                rContext.getString(R.string.backup_last_created_any_date).format(simpleDateFormat.format(Date(lastTimeBackup)), time)
            }
        }
    }

    fun showErrorMessageBackupAndAbort(@StringRes title: Int, @StringRes message: Int, @DrawableRes res: Int) {
        // The restore is marked failed and the restoring flag cleared before the error overlay
        // opens.
        setStateRestoreData(StatusData.FAIL_FORMAT)
        sharedCacheRepository.setRestoring(false)
        withDelay {
            this.screenNavigator.openFullscreenOverlayMessageScreen(
                title, message, res, true, OverlayActionType.FOMF_SHOW_MESSAGE_ERROR_BACKUP_ABORT)
        }
    }

    fun showMessageBackup(@StringRes title: Int, @StringRes message: Int, @DrawableRes res: Int) {
        withDelay {
            this.screenNavigator.openFullscreenOverlayMessageScreen(
                title, message, res, true, OverlayActionType.FOMF_SHOW_MESSAGE_BACKUP)
        }
    }

    fun cancelBackupConfirm() {
        // Records that the cancel-confirmation overlay is open.
        isPopupCancelShowing = true

        this.screenNavigator.openFullscreenOverlayScreen(
            titleResId = R.string.cancel_backup_process,
            actionLabelsResIds = intArrayOf(
                LogoutAccountOverlayEnum.YES.titleResId,
                LogoutAccountOverlayEnum.NO.titleResId,
            ),
            actionIconsResIds = intArrayOf(
                LogoutAccountOverlayEnum.YES.iconResId,
                LogoutAccountOverlayEnum.NO.iconResId,
            ),
            underList = true,
            actionTag = OverlayActionType.SETTINGS_ABORT_BACKUP_PROCESS
        )
    }

    fun showMessageRestoreSuccessAction() {
        // Restore success is signalled through the EventBus with TriggerRecreate.
        EventBus.getDefault().post(TriggerRecreate)
    }

    fun showMessageRestoreSuccess() {
        this.screenNavigator.openFullscreenOverlayMessageScreen(
            R.string.restore_successful,
            R.string.restore_successful_message,
            R.drawable.ic_confirm,
            true,
            OverlayActionType.FOMF_RESTORE_DATA_SUCCESS
        )
    }

    fun startRestoreDialog(rContext: Context) {
        // restoreDialogTask is wrapped in uiTask inside ioJob.
        ioJob { uiTask { restoreDialogTask(rContext) } }
    }

    override fun reloadData() {

    }

    fun disconnectionNoticeTag(actionTag: OverlayActionType) {
        this.screenNavigator.openFullscreenOverlayScreen(
            titleResId = R.string.no_internet_connection,
            actionLabelsResIds = intArrayOf(
                MoodDuringDayOverlayEnum.OK_GOT_IT.titleResId,
            ),
            actionIconsResIds = intArrayOf(
                MoodDuringDayOverlayEnum.OK_GOT_IT.iconResId,
            ),
            underList = true,
            actionTag = actionTag
        )
    }

    companion object

}
