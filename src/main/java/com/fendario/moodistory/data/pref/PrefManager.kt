/*
 * Persists the app's flags, counters, timestamps and serialized lists in one private
 * SharedPreferences file, named by PREF_NAME, through a single PrefManager reached with
 * getInstance. getInstance must run first: until it does, the companion's pref and editor are
 * null, so setters do nothing and getters return their fallback value or null. Setters write in
 * one of three ways. Some use the shared editor and commit, which blocks and reports success. Some
 * use the shared editor and apply, which updates memory at once and disk later. Others use a fresh
 * pref.edit() with apply. Lists are stored as strings produced by ListConverters.
 */
package com.fendario.moodistory.data.pref

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import com.fendario.moodistory.data.model.TimeBlock
import com.fendario.moodistory.data.model.history.LocationHistory
import com.fendario.moodistory.ui.menu.data.export_csv.FieldDelimiter
import com.fendario.moodistory.ui.splash.SplashActivity
import com.fendario.moodistory.ui.widget.mood_distribution.MoodDistributionGraphViewEnum
import com.fendario.moodistory.util.ListConverters
import java.time.LocalTime

/**
 * Shared preferences
 *
 */
class PrefManager {

    /**
     * Uses commit, so the flag is on disk before this returns. The put and the commit must stay
     * paired on the shared editor; otherwise the pending value would be flushed by whichever
     * setter next commits or applies.
     */
    fun setIsFirstOpen(isFirstOpen: Boolean) {
        editor?.putBoolean(IS_FIRST_OPEN, isFirstOpen)
        editor?.commit()
    }

    /**
     * Defaults to true, so a fresh install, or a manager that was never initialized, reports a
     * first open until false is stored.
     */
    fun isFirstOpen(): Boolean {
        return pref?.getBoolean(IS_FIRST_OPEN, true) ?: true
    }

    fun setIsSkipTutorial(isSkipTutorial: Boolean) {
        editor?.putBoolean(IS_SKIP_TUTORIAL, isSkipTutorial)
        editor?.commit()
    }

    /**
     * An absent value reads as false here, the opposite of isFirstOpen.
     */
    fun isSkipTutorial(): Boolean {
        return pref?.getBoolean(IS_SKIP_TUTORIAL, false) ?: false
    }

    fun setIsStartSession(isStartSession: Boolean) {
        editor?.putBoolean(IS_START_SESSION, isStartSession)
        editor?.commit()
    }

    /**
     * As with isFirstOpen, an absent value counts as true.
     */
    fun isStartSession(): Boolean {
        return pref?.getBoolean(IS_START_SESSION, true) ?: true
    }

    fun setTutorialAddNowTappedDone(isDone: Boolean) {
        editor?.putBoolean(IS_ADD_NOW_TAPPED_DONE, isDone)
        editor?.commit()
    }

    /**
     * The create-entry flag overrides this one: once isTutorialCreateEntryDone is true, this
     * returns true even if IS_ADD_NOW_TAPPED_DONE was never written.
     */
    fun isTutorialAddNowTappedDone(): Boolean {
        return if (isTutorialCreateEntryDone()) {
            true
        } else {
            pref?.getBoolean(IS_ADD_NOW_TAPPED_DONE, false) ?: false
        }
    }

    fun setTutorialCreateEntryDone(isDone: Boolean) {
        editor?.putBoolean(IS_CREATE_ENTRY_TUTORIAL_DONE, isDone)
        editor?.commit()
    }

    fun isTutorialCreateEntryDone(): Boolean {
        return pref?.getBoolean(IS_CREATE_ENTRY_TUTORIAL_DONE, false) ?: false
    }

    fun setTutorialEntryListDone(isDone: Boolean) {
        editor?.putBoolean(IS_ENTRY_LIST_TUTORIAL_DONE, isDone)
        editor?.commit()
    }

    fun isTutorialEntryListDone(): Boolean {
        return pref?.getBoolean(IS_ENTRY_LIST_TUTORIAL_DONE, false) ?: false
    }

    fun setTutorialSettingDone(isDone: Boolean) {
        editor?.putBoolean(IS_SETTING_TUTORIAL_DONE, isDone)
        editor?.commit()
    }

    fun isTutorialSettingDone(): Boolean {
        return pref?.getBoolean(IS_SETTING_TUTORIAL_DONE, false) ?: false
    }

    fun setTutorialHomeDone(isDone: Boolean) {
        editor?.putBoolean(IS_HOME_TUTORIAL_DONE, isDone)
        editor?.commit()
    }

    fun isTutorialHomeDone(): Boolean {
        return pref?.getBoolean(IS_HOME_TUTORIAL_DONE, false) ?: false
    }

    fun setEnableGDAutoBackupDone(isDone: Boolean) {
        editor?.putBoolean(IS_ENABLE_GD_AUTO_BACKUP_DONE, isDone)
        editor?.commit()
    }

    /**
     * Unlike the other tutorial flags, this defaults to true, so it reads as done until something
     * explicitly stores false.
     */
    fun isEnableGDAutoBackupDone(): Boolean {
        return pref?.getBoolean(IS_ENABLE_GD_AUTO_BACKUP_DONE, true) ?: true
    }

    /**
     * Read-modify-write on the counter: with 4 stored it writes 5 and returns 5, and with nothing
     * stored it returns 1. apply updates the in-memory map before returning, so an immediate
     * getNumberOfEntriesCreated already sees the new value while the disk write finishes later.
     */
    fun increaseNumberOfEntriesCreated(): Int {
        val prevValue = pref?.getInt(COUNT_ENTRIES_CREATED, 0) ?: 0
        val newValue = prevValue + 1
        editor?.putInt(COUNT_ENTRIES_CREATED, newValue)
        editor?.apply()
        return newValue
    }

    fun getNumberOfEntriesCreated(): Int {
        return pref?.getInt(COUNT_ENTRIES_CREATED, 0) ?: 0
    }

    /**
     * Returns the result of the chain: Unit when the editor exists and apply ran, or null when
     * getInstance has not initialized the editor, so a skipped write can be told apart.
     */
    fun setAnalyticsDistributionTapped(value: Boolean): Unit? {
        return editor?.putBoolean(IS_ANALYTICS_DISTRIBUTION_TAPPED, value)
            ?.apply()
    }

    fun isAnalyticsDistributionTapped(): Boolean {
        return pref?.getBoolean(IS_ANALYTICS_DISTRIBUTION_TAPPED, false) ?: false
    }

    fun setAnalyticsTopUsedEventsTapped(value: Boolean): Unit? {
        return editor?.putBoolean(IS_ANALYTICS_TOP_USED_EVENTS_TAPPED, value)
            ?.apply()
    }

    fun isAnalyticsTopUsedEventsTapped(): Boolean {
        return pref?.getBoolean(IS_ANALYTICS_TOP_USED_EVENTS_TAPPED, false) ?: false
    }

    fun setCalendarMonthlyTitleTapped(value: Boolean): Unit? {
        return editor?.putBoolean(IS_CALENDAR_MONTHLY_TITLE_TAPPED, value)
            ?.apply()
    }

    fun isCalendarMonthlyTitleTapped(): Boolean {
        return pref?.getBoolean(IS_CALENDAR_MONTHLY_TITLE_TAPPED, false) ?: false
    }

    fun setCalendarYearlyTitleTapped(value: Boolean): Unit? {
        return editor?.putBoolean(IS_CALENDAR_YEARLY_TITLE_TAPPED, value)
            ?.apply()
    }

    fun isCalendarYearlyTitleTapped(): Boolean {
        return pref?.getBoolean(IS_CALENDAR_YEARLY_TITLE_TAPPED, false) ?: false
    }

    fun setCalendarDayOnMonthlyTapped(value: Boolean): Unit? {
        return editor?.putBoolean(IS_CALENDAR_DAY_ON_MONTHLY_TAPPED, value)
            ?.apply()
    }

    fun isCalendarDayOnMonthlyTapped(): Boolean {
        return pref?.getBoolean(IS_CALENDAR_DAY_ON_MONTHLY_TAPPED, false) ?: false
    }

    fun setCalendarDayOnYIPTapped(value: Boolean): Unit? {
        return editor?.putBoolean(IS_CALENDAR_DAY_ON_YIP_TAPPED, value)
            ?.apply()
    }

    fun isCalendarDayOnYIPTapped(): Boolean {
        return pref?.getBoolean(IS_CALENDAR_DAY_ON_YIP_TAPPED, false) ?: false
    }

    /**
     * Stores the string exactly as given; no format is checked here.
     */
    fun setCustomTimeRangeList(customTimeRangeList: String) {
        editor?.putString(CUSTOM_TIME_RANGE_LIST, customTimeRangeList)
        editor?.commit()
    }

    /**
     * Falls back to an empty string when nothing is stored, but yields null when the preferences
     * are not initialized.
     */
    fun getCustomTimeRangeList(): String? {
        return pref?.getString(CUSTOM_TIME_RANGE_LIST, "")
    }

    fun setTimeBlockList(timeBlockList: String) {
        editor?.putString(TIME_BLOCK_LIST, timeBlockList)
        editor?.commit()
    }

    /**
     * Unlike getCustomTimeRangeList, the fallback is null, so a list that was never stored can be
     * told apart from a stored one; setDefaultTimeBlockList supplies a value for that case.
     */
    fun getTimeBlockList(): String? {
        return pref?.getString(TIME_BLOCK_LIST, null)
    }

    /**
     * Builds six consecutive four-hour blocks starting at midnight: 00:00-04:00, 04:00-08:00, and
     * so on up to 20:00-00:00. The last end wraps because LocalTime arithmetic rolls over at the
     * end of a day. The list is serialized once, committed through setTimeBlockList, and the same
     * string is returned so it need not be read back.
     */
    fun setDefaultTimeBlockList(): String {
        var time = LocalTime.of(0, 0)

        val list = ArrayList<TimeBlock>()
        // Six iterations of four hours cover exactly 24 hours; changing either number without the
        // other leaves a gap or pushes blocks past midnight.
        for (i in 1..6) {
            list.add(TimeBlock(
                time.toString(), time.plusHours(4L).toString()
            ))
            // Advance only after adding, so each block's start equals the previous block's end.
            time = time.plusHours(4L)
        }

        // ListConverters defines the string format; getTimeBlockList later returns this same
        // string.
        val defaultTimeBlockList = ListConverters.fromTimeBlockList(list)
        setTimeBlockList(defaultTimeBlockList)
        return defaultTimeBlockList
    }

    /**
     * Replaces the whole stored history with the serialized list; nothing is merged with what was
     * stored before.
     */
    fun setLocationHistory(history: List<LocationHistory>) {
        val jsonString = ListConverters.fromLocationHistoryList(history)
        editor?.putString(LOCATION_SEARCH_HISTORY, jsonString)
        editor?.commit()
    }

    /**
     * Returns an empty list both when no history was saved and when the preferences are not
     * initialized; otherwise parsing is left to ListConverters.
     */
    fun getLocationHistory(): List<LocationHistory> {
        val jsonString = pref?.getString(LOCATION_SEARCH_HISTORY, null)
        return if (jsonString == null) {
            emptyList()
        } else {
            ListConverters.toLocationHistoryList(jsonString)
        }
    }

    /**
     * Calls completion with false when the editor is missing or anything throws; otherwise it
     * passes the commit result, which is false if the write to disk failed.
     */
    fun clearLocationHistory(completion: (Boolean) -> Unit) {
        try {
            // The local val shadows the companion's nullable editor, so the rest of the block
            // works with a non-null reference. The run block reports failure and returns from the
            // function early.
            val editor = editor ?: run {
                completion(false)
                return
            }

            editor.remove(LOCATION_SEARCH_HISTORY)
            // commit returns only after the disk write, so successful tells whether the removal
            // persisted.
            val successful = editor.commit()
            completion(successful)
        } catch (ex: Exception) {
            ex.printStackTrace()
            completion(false)
        }
    }

    /**
     * Takes an arbitrary key in the same file as the named constants, so a key equal to one of
     * them reads and writes that same setting. Uses its own editor from pref.edit() rather than
     * the shared one.
     */
    fun putBooleanData(key: String, data: Boolean) {
        pref?.edit()?.putBoolean(key, data)?.apply()
    }

    /**
     * Absent keys read as false.
     */
    fun getBooleanData(key: String): Boolean {
        return pref?.getBoolean(key, false) ?: false
    }

    /**
     * Returns the commit result: true when written to disk, false when the write failed, and null
     * when the preferences are not initialized.
     */
    fun setSettingIncImage(isEnable: Boolean): Boolean? {
        return editor?.putBoolean(IS_SETTING_INC_IMAGE, isEnable)
            ?.commit()
    }

    fun isSettingIncImage(): Boolean {
        // The search include flags all default to true, so every field counts as included until
        // false is stored.
        return pref?.getBoolean(IS_SETTING_INC_IMAGE, true) ?: true
    }

    fun setSettingIncLocation(isEnable: Boolean): Boolean? {
        return editor?.putBoolean(IS_SETTING_INC_LOCATION, isEnable)
            ?.commit()
    }

    fun isSettingIncLocation(): Boolean {
        return pref?.getBoolean(IS_SETTING_INC_LOCATION, true) ?: true
    }

    fun setSettingIncEvents(isEnable: Boolean): Boolean? {
        return editor?.putBoolean(IS_SETTING_INC_EVENTS, isEnable)
            ?.commit()
    }

    fun isSettingIncEvents(): Boolean {
        return pref?.getBoolean(IS_SETTING_INC_EVENTS, true) ?: true
    }

    fun setSettingIncNotes(isEnable: Boolean): Boolean? {
        return editor?.putBoolean(IS_SETTING_INC_NOTES, isEnable)
            ?.commit()
    }

    fun isSettingIncNotes(): Boolean {
        return pref?.getBoolean(IS_SETTING_INC_NOTES, true) ?: true
    }

    fun setSettingIncSorting(isEnable: Boolean): Boolean? {
        return editor?.putBoolean(IS_SETTING_INC_SORTING, isEnable)
            ?.commit()
    }

    fun isSettingIncSorting(): Boolean {
        return pref?.getBoolean(IS_SETTING_INC_SORTING, true) ?: true
    }

    fun setSettingIncPerRow(value: Int): Boolean? {
        return editor?.putInt(IS_SETTING_INC_PER_ROW, value)
            ?.commit()
    }

    /**
     * Despite the is prefix, this returns an int; 0 is the fallback when nothing is stored.
     */
    fun isSettingIncPerRow(): Int {
        return pref?.getInt(IS_SETTING_INC_PER_ROW, 0) ?: 0
    }

    fun setSettingIncMoodRating(value: Int): Boolean? {
        return editor?.putInt(IS_SETTING_INC_RATING, value)
            ?.commit()
    }

    /**
     * The fallback is 2 rather than 0 when no value has been saved.
     */
    fun isSettingIncMoodRating(): Int {
        return pref?.getInt(IS_SETTING_INC_RATING, 2) ?: 2
    }

    fun setAnalyticsMoodDistributionChartType(type: String) {
        editor?.putString(ANALYTICS_MOOD_DISTRIBUTION_CHART_TYPE, type)
        editor?.commit()
    }

    /**
     * Stored as a string; ALTERNATIVE's toString is the fallback both for an absent key and for
     * preferences that are not initialized.
     */
    fun getAnalyticsMoodDistributionChartType(): String {
        return pref?.getString(ANALYTICS_MOOD_DISTRIBUTION_CHART_TYPE, MoodDistributionGraphViewEnum.ALTERNATIVE.toString())
                ?: MoodDistributionGraphViewEnum.ALTERNATIVE.toString()
    }

    fun settingIsBiometricEnabled(value: Boolean): Unit? {
        return editor?.putBoolean(IS_BIOMETRIC_ENABLED, value)
            ?.apply()
    }

    fun isSettingBiometricEnabled(): Boolean {
        return pref?.getBoolean(IS_BIOMETRIC_ENABLED, false) ?: false
    }

    fun isCSVFriendlyVisual(): Boolean {
        return pref?.getBoolean(IS_EXPORT_CSV_FRIENDLY_VISUAL, true) ?: true
    }

    /**
     * Apply-based: readers see the value at once, but it may not be on disk yet when this returns.
     */
    fun setCSVFriendlyVisual(value: Boolean) {
        pref?.edit()?.putBoolean(IS_EXPORT_CSV_FRIENDLY_VISUAL, value)?.apply()
    }

    /**
     * Comma's value is used when no delimiter is stored.
     */
    fun getCsvExportDelimiter(): String {
        return pref?.getString(EXPORT_CSV_FIELD_DELIMITER, FieldDelimiter.Comma.value) ?: FieldDelimiter.Comma.value
    }

    fun setCsvExportDelimiter(value: String) {
        pref?.edit()?.putString(EXPORT_CSV_FIELD_DELIMITER, value)?.apply()
    }

    /**
     * Returns DEFAULT_COMPONENT until another component name is saved.
     */
    fun getAppComponent(): String {
        return pref?.getString(APP_COMPONENT, DEFAULT_COMPONENT) ?: DEFAULT_COMPONENT
    }

    fun setAppComponent(value: String) {
        pref?.edit()?.putString(APP_COMPONENT, value)?.apply()
    }

    fun isTimeBlockEnable(): Boolean {
        return pref?.getBoolean(IS_TIME_BLOCK, true) ?: true
    }

    /**
     * Time blocks count as enabled until false is stored.
     */
    fun setTimeBlockEnable(value: Boolean) {
        pref?.edit()?.putBoolean(IS_TIME_BLOCK, value)?.apply()
    }

    fun isShowMissingDays(): Boolean {
        return pref?.getBoolean(IS_SHOW_MISSING_DAYS, true) ?: true
    }

    fun setShowMissingDays(value: Boolean) {
        pref?.edit()?.putBoolean(IS_SHOW_MISSING_DAYS, value)?.apply()
    }

    fun getNotesFontSizeIntId(): Int {
        return pref?.getInt(NOTES_FONT_SIZE_INT_ID, 0) ?: 0
    }

    fun setNotesFontSizeIntId(value: Int) {
        pref?.edit()?.putInt(NOTES_FONT_SIZE_INT_ID, value)?.apply()
    }

    fun isRatingScreenSwipe(): Boolean {
        return pref?.getBoolean(IS_RATING_SCREEN_SWIPE, true) ?: true
    }

    fun setRatingScreenSwipe(value: Boolean) {
        pref?.edit()?.putBoolean(IS_RATING_SCREEN_SWIPE, value)?.apply()
    }

    fun isShowScreenRecent(): Boolean {
        return pref?.getBoolean(IS_SHOW_SCREEN_RECENT, false) ?: false
    }

    fun setShowScreenRecent(value: Boolean) {
        pref?.edit()?.putBoolean(IS_SHOW_SCREEN_RECENT, value)?.apply()
    }

    /**
     * Reads false until setProUser stores true; like the other billing setters, the write uses
     * apply.
     */
    fun isProUser(): Boolean {
        return pref?.getBoolean(IS_PRO_USER, false) ?: false
    }

    fun setProUser(value: Boolean) {
        pref?.edit()?.putBoolean(IS_PRO_USER, value)?.apply()
    }

    fun isProLifetimeUser(): Boolean {
        return pref?.getBoolean(IS_PRO_LIFETIME_USER, false) ?: false
    }

    fun setProLifetimeUser(value: Boolean) {
        pref?.edit()?.putBoolean(IS_PRO_LIFETIME_USER, value)?.apply()
    }

    /**
     * Returns an empty string when no SKU id has been recorded.
     */
    fun getUnlockedSkuId(): String {
        return pref?.getString(UNLOCKED_SKU_ID, "") ?: ""
    }

    fun setUnlockedSkuId(value: String) {
        pref?.edit()?.putString(UNLOCKED_SKU_ID, value)?.apply()
    }

    fun getCountOpenSubscription(): Int {
        return pref?.getInt(COUNT_OPEN_SUBSCRIPTION, 0) ?: 0
    }

    /**
     * Stores the given count as is; this class does not increment it.
     */
    fun setCountOpenSubscription(value: Int) {
        pref?.edit()?.putInt(COUNT_OPEN_SUBSCRIPTION, value)?.apply()
    }

    fun isOverlayOpenSubsShown1(): Boolean {
        return pref?.getBoolean(IS_OVERLAY_OPEN_SUBS_SHOWN_1, false) ?: false
    }

    fun setOverlayOpenSubsShown1(value: Boolean) {
        pref?.edit()?.putBoolean(IS_OVERLAY_OPEN_SUBS_SHOWN_1, value)?.apply()
    }

    fun isSkippedTutorial(): Boolean {
        return pref?.getBoolean(IS_SKIPPED_TUTORIAL, false) ?: false
    }

    fun setSkippedTutorial(value: Boolean) {
        pref?.edit()?.putBoolean(IS_SKIPPED_TUTORIAL, value)?.apply()
    }

    fun isOverlayOpenSubsAfterOnboarding(): Boolean {
        return pref?.getBoolean(IS_OVERLAY_OPEN_SUBS_AFTER_ONBOARDING, false) ?: false
    }

    fun setOverlayOpenSubsAfterOnboarding(value: Boolean) {
        pref?.edit()?.putBoolean(IS_OVERLAY_OPEN_SUBS_AFTER_ONBOARDING, value)?.apply()
    }

    fun isDisableLocation(): Boolean {
        return pref?.getBoolean(DISABLE_LOCATION, false) ?: false
    }

    fun setDisableLocation(value: Boolean) {
        pref?.edit()?.putBoolean(DISABLE_LOCATION, value)?.apply()
    }

    fun settingIsHomeLong(value: Boolean): Unit? {
        return editor?.putBoolean(IS_HOME_SHORT_LONG, value)
            ?.apply()
    }

    /**
     * A stored value wins when present. When the key is absent the fallback is true, but when the
     * preferences are not initialized the result is false.
     */
    fun isSettingHomeLong(): Boolean {
        return pref?.getBoolean(IS_HOME_SHORT_LONG, true) ?: false
    }

    /**
     * Stores a raw long exactly as passed; getLastTimeBackup returns 0 when none is stored.
     */
    fun setLastTimeBackup(value: Long): Unit? {
        return editor?.putLong(LAST_TIME_BACKUP, value)
            ?.apply()
    }

    fun getLastTimeBackup(): Long {
        return pref?.getLong(LAST_TIME_BACKUP, 0) ?: 0
    }

    fun setOverallLastTimeBackup(value: Long): Unit? {
        return editor?.putLong(OVERALL_LAST_TIME_BACKUP, value)
            ?.apply()
    }

    fun getOverallLastTimeBackup(): Long {
        return pref?.getLong(OVERALL_LAST_TIME_BACKUP, 0) ?: 0
    }

    fun setLastTimeBackupReminderShown(value: Long): Unit? {
        return editor?.putLong(LAST_TIME_BACKUP_REMINDER_SHOWN, value)
            ?.apply()
    }

    fun getLastTimeBackupReminderShown(): Long {
        return pref?.getLong(LAST_TIME_BACKUP_REMINDER_SHOWN, 0) ?: 0
    }

    fun settingAutoBackupData(value: Boolean): Unit? {
        return editor?.putBoolean(IS_AUTO_BACKUP_DATA, value)
            ?.apply()
    }

    /**
     * Auto backup defaults to off, while isBackupReminder below defaults to on.
     */
    fun isSettingAutoBackupData(): Boolean {
        return pref?.getBoolean(IS_AUTO_BACKUP_DATA, false) ?: false
    }

    fun settingBackupReminder(value: Boolean): Unit? {
        return editor?.putBoolean(IS_BACKUP_REMINDER, value)
            ?.apply()
    }

    fun isBackupReminder(): Boolean {
        return pref?.getBoolean(IS_BACKUP_REMINDER, true) ?: true
    }

    fun settingDataChanged(value: Boolean): Unit? {
        return editor?.putBoolean(IS_DATA_CHANGED, value)
            ?.apply()
    }

    fun isSettingDataChanged(): Boolean {
        return pref?.getBoolean(IS_DATA_CHANGED, false) ?: false
    }

    /**
     * Int key; getLastVersionUpdateNotification returns 0 when it was never set.
     */
    fun setLastVersionUpdateNotification(value: Int): Unit? {
        return editor?.putInt(
            LAST_VERSION_UPDATE_NOTIFICATION,
            value
        )?.apply()
    }

    fun getLastVersionUpdateNotification(): Int {
        return pref?.getInt(LAST_VERSION_UPDATE_NOTIFICATION, 0) ?: 0
    }

    /**
     * Writes under LAST_DATE_BILLING_ISSUE_DETECTED, the same key the getter reads, where 0 means
     * nothing was recorded.
     */
    fun setLastDateBillingShown(value: Long): Unit? {
        return editor?.putLong(
            LAST_DATE_BILLING_ISSUE_DETECTED,
            value
        )?.apply()
    }

    fun getLastDateBillingShown(): Long {
        return pref?.getLong(LAST_DATE_BILLING_ISSUE_DETECTED, 0) ?: 0
    }

    companion object {
        /**
         * File name passed to getSharedPreferences; changing it would start from an empty file and
         * leave values already saved unread.
         */
        private const val PREF_NAME = "preferences"

        /**
         * The single shared instance, created lazily by getInstance.
         */
        private var instance: PrefManager? = null

        // onboarding screen
        const val IS_FIRST_OPEN = "isFirstOpen"
        const val IS_SKIP_TUTORIAL = "isSkipTutorial"

        // app guide
        const val IS_START_SESSION = "isStartSession"
        const val IS_ADD_NOW_TAPPED_DONE = "isAddNowTappedDone"
        const val IS_CREATE_ENTRY_TUTORIAL_DONE = "isCreateEntryDone"
        const val IS_ENTRY_LIST_TUTORIAL_DONE = "isEntryListDone"
        const val IS_SETTING_TUTORIAL_DONE = "isSettingDone"
        const val IS_HOME_TUTORIAL_DONE = "isHomeDone"
        /**
         * The stored string differs from the constant's name. Values already saved are found by
         * the string, so changing it makes those values unreachable.
         */
        const val IS_ENABLE_GD_AUTO_BACKUP_DONE = "isEnableGoogleDriveAutoBackup"

        const val COUNT_ENTRIES_CREATED = "countEntriesCreated"

        // analytic screen
        const val IS_ANALYTICS_DISTRIBUTION_TAPPED = "isAnalyticsDistributionTapped"
        const val IS_ANALYTICS_TOP_USED_EVENTS_TAPPED = "isAnalyticsTopUsedEventsTapped"

        // calendar view
        const val IS_CALENDAR_MONTHLY_TITLE_TAPPED = "isCalendarMonthlyTitleTapped"
        const val IS_CALENDAR_YEARLY_TITLE_TAPPED = "isCalendarYearlyTitleTapped"
        const val IS_CALENDAR_DAY_ON_MONTHLY_TAPPED = "isCalendarDayOnMonthlyTapped"
        const val IS_CALENDAR_DAY_ON_YIP_TAPPED = "isCalendarDayOnYIPTapped"

        // custom time ranges
        const val CUSTOM_TIME_RANGE_LIST = "customTimeRangeList"

        // time block
        const val TIME_BLOCK_LIST = "timeBlockList"

        // locations
        const val LOCATION_SEARCH_HISTORY = "locationSearchHistory"

        // Search
        const val IS_SETTING_INC_IMAGE = "isSettingIncImage"
        const val IS_SETTING_INC_LOCATION = "isSettingIncLocation"
        const val IS_SETTING_INC_EVENTS = "isSettingIncEvents"
        const val IS_SETTING_INC_NOTES = "isSettingIncNotes"
        const val IS_SETTING_INC_SORTING = "isSettingIncSorting"
        /**
         * Stored with putInt, although the name carries the is prefix used by the boolean settings
         * above.
         */
        const val IS_SETTING_INC_PER_ROW = "isSettingIncPerRow"
        const val IS_SETTING_INC_RATING = "isSettingIncRating"

        // Analytics
        const val ANALYTICS_MOOD_DISTRIBUTION_CHART_TYPE = "graphViewType"

        // Biometric
        const val IS_BIOMETRIC_ENABLED = "isBiometricEnabled"

        // CSV Export
        const val IS_EXPORT_CSV_FRIENDLY_VISUAL = "isCSVFriendlyVisual"

        // Settings
        const val EXPORT_CSV_FIELD_DELIMITER = "CSVDelimiter"
        const val APP_COMPONENT = "appComponent"
        /**
         * Not const, because it is computed at runtime from the splash activity's class name with
         * Default appended.
         */
        val DEFAULT_COMPONENT: String = SplashActivity::class.java.name + "Default"

        // Common
        const val IS_TIME_BLOCK = "isTimeBlock"
        const val IS_SHOW_MISSING_DAYS = "isShowMissingDays"
        const val NOTES_FONT_SIZE_INT_ID = "notesFontSizeIntId"
        const val IS_RATING_SCREEN_SWIPE = "isRatingScreenSwipe"
        const val IS_SHOW_SCREEN_RECENT = "isShowScreenRecent"

        // Billing
        const val IS_PRO_USER = "isProUser"
        const val IS_PRO_LIFETIME_USER = "isProLifetimeUser"
        const val UNLOCKED_SKU_ID = "unlockedSkuId"
        const val COUNT_OPEN_SUBSCRIPTION = "countOpenSubscription"
        const val IS_OVERLAY_OPEN_SUBS_SHOWN_1 = "isOverlayOpenSubsShown1"
        const val IS_SKIPPED_TUTORIAL = "isSkippedTutorial"
        const val IS_OVERLAY_OPEN_SUBS_AFTER_ONBOARDING = "isOverlayOpenSubsAfterOnboarding"

        // Location
        const val DISABLE_LOCATION = "disableLocation"

        // Home
        const val IS_HOME_SHORT_LONG = "isHomeShortLong"

        // Auto backup
        const val LAST_TIME_BACKUP = "lastTimeBackup"
        const val OVERALL_LAST_TIME_BACKUP = "overallLastTimeBackup"
        const val LAST_TIME_BACKUP_REMINDER_SHOWN = "lastTimeBackupReminderShown"
        const val IS_AUTO_BACKUP_DATA = "isAutoBackupData"
        const val IS_BACKUP_REMINDER = "isBackupReminder"
        const val IS_DATA_CHANGED = "isDataChanged"

        // update notification
        const val LAST_VERSION_UPDATE_NOTIFICATION = "lastVersionUpdateNotification"

        // billing issue
        const val LAST_DATE_BILLING_ISSUE_DETECTED = "lastDateBillingIssueDetected"

        /**
         * Held in the companion rather than in the instance, so initPreferences sets them once and
         * the single PrefManager shares them.
         */
        private var pref: SharedPreferences? = null
        /**
         * One editor reused by most setters. SharedPreferences.Editor accumulates puts until
         * commit or apply, so each of those setters flushes right after its put.
         */
        private var editor: SharedPreferences.Editor? = null

        /**
         * The first call creates the instance and binds the preferences to that context; later
         * calls return the same instance and ignore their context argument.
         */
        fun getInstance(context: Context): PrefManager {
            if (instance == null) {
                instance = PrefManager()
                initPreferences(context)
            }
            return instance!!
        }

        /**
         * Suppresses the lint warning about an edit() whose result is never committed here; the
         * setters keep the editor and commit or apply it.
         */
        @SuppressLint("CommitPrefEdits")
        private fun initPreferences(context: Context) {
            // MODE_PRIVATE restricts the file to this app.
            pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            editor = pref?.edit()
        }
    }

}
