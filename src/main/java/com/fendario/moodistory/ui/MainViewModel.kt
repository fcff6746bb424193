/*
 * Backs the main screen: it exposes the answers list from the repository, routes notification,
 * widget and purchase taps to the screen navigator, and reads and writes tutorial, hint and
 * setting flags in PrefManager. Skipping the tutorial sets every tutorial and hint flag at once,
 * while isTutorialDone checks only four of them. checkAutoBackupDataToDrive starts a background
 * Drive backup through DataSharedViewModel when auto backup is on and data has changed, and only
 * if no backup is recorded for today.
 */
package com.fendario.moodistory.ui

import android.app.Application
import android.text.format.DateUtils

import androidx.lifecycle.LiveData

import com.fendario.moodistory.data.cache.SharedCacheRepository
import com.fendario.moodistory.data.model.AnswerWithEvents
import com.fendario.moodistory.data.pref.PrefManager
import com.fendario.moodistory.data.repository.AnswerRepository
import com.fendario.moodistory.ui.base.BaseViewModel
import com.fendario.moodistory.ui.base.ScreenNavigator
import com.fendario.moodistory.ui.create_entry.CreateEntryStartPointTypeEnum
import com.fendario.moodistory.ui.menu.data.DataSharedViewModel
import com.fendario.moodistory.util.gdrive.DriveServiceHelper

import java.util.Date

class MainViewModel(
        application: Application,
        val sharedCacheRepository: SharedCacheRepository,
        internal var prefManager: PrefManager,
        val answerRepository: AnswerRepository,
) : BaseViewModel(application) {

    fun onDestroy() {
        prefManager.setIsStartSession(true)
    }

    /**
     * Taken from the repository once at construction; observers receive later updates through the
     * LiveData itself.
     */
    var answers: LiveData<List<AnswerWithEvents>> = answerRepository.getAnswers()

    fun onCreateEntryNotificationClicked() {
        screenNavigator.openCreateEntryScreen(CreateEntryStartPointTypeEnum.SHORT_TYPE.ordinal, null, null)
    }

    fun onWidgetCreateEntryClicked(moodIndex:Int) {
        // Skips opening when a create-entry fragment is already in the stack, so repeated widget
        // taps do not open it twice. A negative mood index is passed as null, e.g. -1 becomes null
        // while 3 is passed as 3.
        if(screenNavigator.isCreateEntryFragmentInStack())
            return
        else
            screenNavigator.openCreateEntryScreen(
                CreateEntryStartPointTypeEnum.SHORT_TYPE.ordinal,
                1, null, if(moodIndex<0)null else moodIndex)
    }

    fun onWidgetPurchaseClicked() {
        screenNavigator.openSubscriptionScreen(true)
    }

    fun isTutorialCreateEntryDone(): Boolean = prefManager.isTutorialCreateEntryDone()

    fun setTutorialCreateEntryDone(){
        prefManager.setTutorialCreateEntryDone(true)
    }

    fun setTutorialAddNowTappedDoneTrue() {
        prefManager.setTutorialAddNowTappedDone(true)
    }

    fun isTutorialAddNowTappedDoneTrue(): Boolean = prefManager.isTutorialAddNowTappedDone()

    fun isTutorialEntryListDone(): Boolean = prefManager.isTutorialEntryListDone()

    fun setTutorialEntryListDone(){
        prefManager.setTutorialEntryListDone(true)
    }

    fun isTutorialSettingDone(): Boolean = prefManager.isTutorialSettingDone()

    fun setTutorialSettingDone(){
        prefManager.setTutorialSettingDone(true)
    }

    fun isTutorialHomeDone(): Boolean = prefManager.isTutorialHomeDone()

    fun setTutorialHomeDone(){
        prefManager.setTutorialHomeDone(true)
    }

    /**
     * Stores false for the auto-backup done flag, so skipping the tutorial leaves that hint
     * pending rather than marking it done.
     */
    private fun setHintEnableGFAutoBackupToBeDisplayed(){
        prefManager.setEnableGDAutoBackupDone(false)
    }

    /**
     * Requires the home, setting, create-entry and entry-list steps; the add-now-tapped flag is
     * not part of this check.
     */
    fun isTutorialDone(): Boolean =
        isTutorialHomeDone() && isTutorialSettingDone() &&
                isTutorialCreateEntryDone() && isTutorialEntryListDone()

    /**
     * Marks all five tutorial flags and the four hint flags done and resets the auto-backup hint;
     * the skipped-tutorial flag is set only when isFromAddNameActivity is true.
     */
    fun setFlagsForSkipTutorial(isFromAddNameActivity:Boolean){
        setTutorialAddNowTappedDoneTrue()
        setTutorialCreateEntryDone()
        setTutorialEntryListDone()
        setTutorialSettingDone()
        setTutorialHomeDone()
        setHintsDone()
        setHintEnableGFAutoBackupToBeDisplayed()
        if(isFromAddNameActivity)
            prefManager.setSkippedTutorial(true)
    }

    private fun setHintsDone(){
        prefManager.setAnalyticsDistributionTapped(true)
        prefManager.setAnalyticsTopUsedEventsTapped(true)
        prefManager.setCalendarMonthlyTitleTapped(true)
        prefManager.setCalendarYearlyTitleTapped(true)

    }


    fun isHomeLong(): Boolean = prefManager.isSettingHomeLong()
    fun setHomeLong(isLong:Boolean){
        prefManager.settingIsHomeLong(isLong)
    }

    fun checkAutoBackupDataToDrive(driveServiceHelper: DriveServiceHelper?, dataSharedViewModel: DataSharedViewModel?){
        if(prefManager.isSettingAutoBackupData() && prefManager.isSettingDataChanged()){
            // Proceeds when no backup time is stored (0) or the stored time is not today in the
            // device zone; e.g. a backup recorded this morning holds off another one until
            // tomorrow.
            if((prefManager.getLastTimeBackup()!=0L && !DateUtils.isToday(prefManager.getLastTimeBackup())) || prefManager.getLastTimeBackup()==0L){
            // With a null DataSharedViewModel nothing happens and no flag changes.
            if(dataSharedViewModel!=null)
                // Both callbacks clear the data-changed flag and write one timestamp to the daily
                // and overall backup times, so a failed attempt also waits for the next day; they
                // differ only in the boolean passed to showToast.
                dataSharedViewModel.backUpDataBackground(driveServiceHelper, {
                    prefManager.settingDataChanged(false)
                    val currentTime = Date().time
                    prefManager.setLastTimeBackup(currentTime)
                    prefManager.setOverallLastTimeBackup(currentTime)
                    ScreenNavigator.showToast(null, null, true)
                }, { _ ->

                    prefManager.settingDataChanged(false)
                    val currentTime = Date().time
                    prefManager.setLastTimeBackup(currentTime)
                    prefManager.setOverallLastTimeBackup(currentTime)

                    ScreenNavigator.showToast(null, null, false)
                }
                )
        }
        }
    }

    /**
     * Only the biometric setting is reset here; the other settings keep their values.
     */
    fun resetSettingPurchaseExpired() {
        prefManager.settingIsBiometricEnabled(false)
    }

}
