/*
 * Backs up the app's data and converts exports from the iOS app into JSON the Android side can
 * decode. Backups go through BackupManagerMoodistory: generateData runs first, then the result is
 * zipped to local storage or uploaded to Google Drive, with progress published in stateBackupData
 * and cancellation read from flags shared with the upload callbacks. Each iOS converter reads a
 * file from disk, strips stray double quotes from object keys with Jackson, decodes the text into
 * the Original classes with kotlinx.serialization, remaps category ids and re-encodes the result
 * as Target classes. The remaining methods open loading, message and confirmation overlays through
 * screenNavigator.
 */
package com.fendario.moodistory.ui.menu.data

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue
import com.fendario.moodistory.data.cache.SharedCacheRepository
import com.fendario.moodistory.data.model.Event
import com.fendario.moodistory.data.model.EventCategory
import com.fendario.moodistory.data.pref.PrefManager
import com.fendario.moodistory.data.repository.AnswerRepository
import com.fendario.moodistory.data.repository.ColorRepository
import com.fendario.moodistory.data.repository.EventCategoryRepository
import com.fendario.moodistory.data.repository.EventRepository
import com.fendario.moodistory.data.repository.ThemeRepository
import com.fendario.moodistory.data.repository.UserRepository
import com.fendario.moodistory.extension.replaceExtension
import com.fendario.moodistory.ui.base.menu.BaseMenuViewModel
import com.fendario.moodistory.util.StatusData
import kotlinx.serialization.SerializationException
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import android.content.Context
import android.text.format.DateUtils
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.fendario.moodistory.R
import com.fendario.moodistory.data.model.drive.DriveFile
import com.fendario.moodistory.data.model.event.TriggerRecreate
import com.fendario.moodistory.extension.withDelay
import com.fendario.moodistory.ui.OverlayActionType
import com.fendario.moodistory.ui.menu.drive.LogoutAccountOverlayEnum
import com.fendario.moodistory.ui.widget.mood_during_day.MoodDuringDayOverlayEnum
import com.fendario.moodistory.util.coroutines.ioJob
import com.fendario.moodistory.util.coroutines.uiTask
import com.fendario.moodistory.util.date.DateUtil
import com.fendario.moodistory.util.gdrive.DriveServiceHelper
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.Serializable
import org.greenrobot.eventbus.EventBus

/**
 * Holds the backup and restore state that the data menu screens observe, plus the repositories and
 * preferences those flows use.
 */
class DataSharedViewModel(
    application: Application,
    internal var prefManager: PrefManager,
    val sharedCacheRepository: SharedCacheRepository,
    internal val answerRepository: AnswerRepository,
    internal val eventCategoryRepository: EventCategoryRepository,
    internal val eventRepository: EventRepository,
    internal val themeRepository: ThemeRepository,
    internal val userRepository: UserRepository,
    internal val colorRepository: ColorRepository,
    private val backupManagerMoodistory: BackupManagerMoodistory
) : BaseMenuViewModel(application) {

    /**
     * File and folder names kept as constants; FILE_NAME_USER and FILE_NAME_USER_IOS differ only
     * in "Setting" versus "Settings".
     */
    companion object {
        const val FILE_NAME_ANSWER = "answer.json"
        const val FILE_NAME_EVENT = "Moodistory Events.json"
        const val FILE_NAME_EVENT_CATEGORY = "Moodistory Event Categories.json"
        const val FILE_NAME_PHOTOS = "Photos"
        const val FILE_NAME_THEME = "Moodistory Themes.json"
        const val FILE_NAME_USER = "Moodistory User Setting.json"
        const val FILE_NAME_USER_IOS = "Moodistory User Settings.json"
    }

    /**
     * Reset to false at the start of every backup and read in the Drive callbacks, so an upload
     * that finishes after cancellation is deleted and reports no failure.
     */
    var isCancelBackupProcess = false

    val context: Application = application

    /**
     * Null means no backup is running, and backUpDataBackground only starts in that case; values
     * move through BACKUP, then SUCCESS or FAIL_FORMAT, and go back to null after a delay.
     */
    val stateBackupData = MutableLiveData<StatusData?>(null)

    /**
     * Written only through setStateRestoreData, which uses postValue so it can be set from
     * background threads.
     */
    val stateRestoreData = MutableLiveData<StatusData?>(null)

    /**
     * Name of the last file uploaded to Drive, or empty when the uploaded file has no name.
     */
    val fileZipName = MutableLiveData<String>("")

    /**
     * Set true when the cancel confirmation opens and reset to false when a backup starts.
     */
    var isPopupCancelShowing = false

    // Maps iOS event category ids to the matching Android category ids
    private val iOSCategories2AndroidCategories = mapOf(
        1 to 2,
        2 to 1,
        3 to 7,
        4 to 3,
        5 to 11,
        6 to 8,
        7 to 5,
        8 to 6,
        9 to 10,
        10 to 9,
        11 to 4
    )

    /**
     * Parses the text into a Jackson tree and cleans either the root object or each object
     * directly inside a root array, then writes the tree back out. A root that is a scalar is
     * re-serialized unchanged. Example: a key written as "\"mood\"" with value 3 comes back as
     * "mood" with value 3. Jackson parse errors are not SerializationException or
     * ClassCastException, so the converters' catch blocks let them propagate.
     */
    private fun cleanJsonKeys(json: String): String {
        val objectMapper = jacksonObjectMapper()
        val rootNode = objectMapper.readValue<JsonNode>(json)

        when (rootNode) {
            is ArrayNode -> rootNode.forEach { item ->
                if (item is ObjectNode) {
                    cleanObjectNode(item, objectMapper)
                }
            }
            is ObjectNode -> cleanObjectNode(rootNode, objectMapper)
        }

        return objectMapper.writeValueAsString(rootNode)
    }

    /**
     * Removes every double-quote character from each key of this object and recurses into nested
     * objects and into objects held directly in arrays. Arrays nested directly inside arrays are
     * not visited.
     */
    private fun cleanObjectNode(node: ObjectNode, objectMapper: ObjectMapper) {
        // The fields are copied to a list first because the loop removes and adds keys, and
        // changing the node while iterating its live field iterator would fail.
        node.fields().asSequence().toList().forEach {
            val newFieldName = it.key.replace("\"", "")
            if (it.key != newFieldName) {
                // The renamed field is added at the end of the field order. If the cleaned name
                // already exists, set replaces that earlier value.
                node.remove(it.key)
                node.set<JsonNode>(newFieldName, it.value)
            }
            when {
                // it.value is the same node that was moved under the new key, so cleaning it here
                // also cleans the renamed entry.
                it.value.isObject -> cleanObjectNode(it.value as ObjectNode, objectMapper)
                it.value.isArray -> it.value.forEach { item ->
                    if (item is ObjectNode) {
                        cleanObjectNode(item, objectMapper)
                    }
                }
            }
        }
    }

    /**
     * Parses a UTC timestamp with milliseconds and returns epoch seconds as a Double, keeping the
     * fraction. Example: "1970-01-01T00:00:01.500" gives 1500 ms, which becomes 1.5. Text that
     * cannot be parsed throws ParseException, which the converters do not catch. A new formatter
     * is built on each call because SimpleDateFormat is not thread-safe.
     */
    private fun convertDateStringToEpoch(dateString: String): Double {
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US)
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        val date = sdf.parse(dateString)
        return (date?.time?.toDouble() ?: 0.0) / 1000
    }

    /**
     * Same parsing as convertDateStringToEpoch, but it returns milliseconds. The answer converter
     * truncates the result to Long for Target.date.
     */
    private fun convertDateStringToEpochMilli(dateString: String): Double {
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US)
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        val date = sdf.parse(dateString)
        return date?.time?.toDouble() ?: 0.0
    }

    /**
     * Converts an iOS answers file into Android answer JSON. It returns that JSON together with
     * the distinct events and event categories it found, so callers can insert those rows as well.
     * If decoding fails with one of the caught exceptions, the JSON is "" and the lists hold
     * whatever was collected before the failure. Errors from reading the file are raised before
     * the try block and are not caught.
     */
    internal fun iOS2AndroidAnswers(pathFile: String, resultAnswerFileName: String): Triple<String, ArrayList<Event>, ArrayList<EventCategory>> {
        val file = File(pathFile, resultAnswerFileName)
        val fileAsString = file.readText()
        val uniqueEvents = ArrayList<Event>()
        val uniqueEventCategories = ArrayList<EventCategory>()
        try {
            val cleanedJson = cleanJsonKeys(fileAsString)
            // Extra keys in the iOS JSON are skipped, but a missing key for a property with no
            // default still throws SerializationException.
            val json = Json { ignoreUnknownKeys = true } // Set to ignore unknown keys
            val originals = json.decodeFromString<List<Original>>(cleanedJson)
            // Each answer is mapped on its own, and the event and category lists fill up as a side
            // effect of this loop.
            val targets = originals.map { original ->
                val events = original.events.map { event ->
                    val e2ec = TargetE2ec(
                        ecCustom = event.e2ec.ecCustom == 1,
                        ecId = iOSCategories2AndroidCategories[event.e2ec.ecId] ?: event.category_id,
                        ecNameLocalized = event.e2ec.ecNameLocalized,
                        ecNameRow = event.e2ec.ecNameRaw,
                        ecOrder = event.e2ec.ecOrder,
                        ecWasChanged = event.e2ec.ecWasChanged == 1,
                        editingName = event.e2ec.ecNameRaw
                    )
                    // Category ids pass through the iOS-to-Android table, and ids with no entry
                    // are kept as they are; for example, iOS category 3 becomes 7, while 12 stays
                    // 12. In this converter, ecId falls back to the event's category_id when
                    // e2ec.ecId has no entry. The selection and deletion flags are always false,
                    // order is 0 and categoryName is empty.
                    val event2 = TargetEvent(
                        e2ec = e2ec,
                        categoryID = iOSCategories2AndroidCategories[event.category_id]
                            ?: event.category_id,
                        categoryName = "",
                        custom = event.custom == 1,
                        customeventid = event.customeventid,
                        eventid = event.eventid,
                        icon = event.icon,
                        id = event.eventid,
                        isDeleted = false,
                        isSelected = false,
                        isExists = false,
                        name = event.name,
                        nameAlias1 = event.nameAlias1 ?: "",
                        nameAlias2 = event.nameAlias2 ?: "",
                        onlyIcon = false,
                        order = 0,
                        usageDate = event.usage_date?.let { convertDateStringToEpoch(it) },
                        usagedatetimezoneid = event.usagetimezoneid
                    )
                    // Events are de-duplicated by eventid with a linear scan, and the first
                    // occurrence wins, so later answers cannot change that event's usageDate.
                    if(uniqueEvents.firstOrNull { it.eventid == event.eventid } == null) {
                        uniqueEvents.add(
                            Event(
                                event2.id,
                                event2.custom,
                                event2.customeventid,
                                event2.eventid,
                                event2.icon ?: "",
                                event2.name,
                                event2.nameAlias1,
                                event2.nameAlias2,
                                event2.usageDate,
                                event2.usagedatetimezoneid,
                                event2.categoryID,
                                event2.onlyIcon
                            )
                        )
                    }
                    // Categories are de-duplicated by their remapped ecId, not the iOS id.
                    if(uniqueEventCategories.firstOrNull { it.ecId == event2.e2ec.ecId } == null) {
                        uniqueEventCategories.add(
                            EventCategory(
                                event2.e2ec.ecCustom,
                                event2.e2ec.ecId,
                                event2.e2ec.ecNameLocalized,
                                event2.e2ec.ecNameRow,
                                event2.e2ec.ecOrder,
                                event2.e2ec.ecWasChanged
                            )
                        )
                    }
                    event2
                }
                val a2locations = original.a2locations?.let {
                    TargetLocation(
                        country = it.country,
                        isoCountryCode = it.isoCountryCode,
                        latitude = it.latitude.toDouble(),
                        locality = it.locality,
                        longitude = it.longitude.toDouble(),
                        postalCode = it.postalCode,
                        thoroughfare = it.thoroughfare
                    )
                } ?: TargetLocation()
                // Only the first image of an answer is kept, and any further images are dropped.
                val answer2answerimage =
                    if (original.answer2answerimage.isNotEmpty()) {
                        // Example: "\/Photos\/a.jpg" loses its backslashes to become
                        // "/Photos/a.jpg", then loses "/Photos" to become "/a.jpg", and the result
                        // is passed to replaceExtension with ".jpg" and ".jpeg".
                        val filePathChanged = original.answer2answerimage[0].filePath.replace("\\", "").replace("/Photos", "").replaceExtension(".jpg", ".jpeg")
                        TargetAnswer2AnswerImage(
                            filePath = filePathChanged
                        )
                    } else {
                        TargetAnswer2AnswerImage()
                    }
                // Mood arrives as text and is converted through Double, so "3.0" becomes 3. Every
                // Target gets id 0.
                Target(
                    a2locations = a2locations,
                    answer2answerimage = answer2answerimage,
                    date = convertDateStringToEpochMilli(original.date).toLong(),
                    datetimezoneid = original.datetimezoneid,
                    events = events,
                    id = 0,
                    mood = original.mood.toDouble().toInt(),
                    notes = original.notes
                )
            }
            // The default Json instance does not encode values equal to their defaults, so an
            // all-null TargetLocation is written as {} and a null image filePath is left out.
            return Triple(Json.encodeToString(targets), uniqueEvents, uniqueEventCategories)
        } catch (e: SerializationException) {
            // Handle serialization exception
            e.printStackTrace()
        } catch (e: ClassCastException) {
            // Handle class cast exception
            e.printStackTrace()
        }
        // Reached only after a caught exception.
        return Triple("", uniqueEvents, uniqueEventCategories)
    }

    /**
     * Converts a standalone iOS events file with the same field rules as the answer converter. The
     * differences are that a null icon becomes "" and that ecId falls back to its own iOS value.
     * Returns "" after a caught decoding failure.
     */
    internal fun iOS2AndroidEvents(pathFile: String, resultEventFileName: String): String {
        val file = File(pathFile, resultEventFileName)
        val fileAsString = file.readText()
        try {
            val cleanedJson = cleanJsonKeys(fileAsString)
            val json = Json { ignoreUnknownKeys = true } // Set to ignore unknown keys again
            val originals = json.decodeFromString<List<OriginalEvent>>(cleanedJson)
            val events2 = originals.map { event ->
                val e2ec = TargetE2ec(
                    ecCustom = event.e2ec.ecCustom == 1,
                    ecId = iOSCategories2AndroidCategories[event.e2ec.ecId] ?: event.e2ec.ecId,
                    ecNameLocalized = event.e2ec.ecNameLocalized,
                    ecNameRow = event.e2ec.ecNameRaw,
                    ecOrder = event.e2ec.ecOrder,
                    ecWasChanged = event.e2ec.ecWasChanged == 1,
                    editingName = event.e2ec.ecNameRaw
                )
                TargetEvent(
                    e2ec = e2ec,
                    categoryID = iOSCategories2AndroidCategories[event.category_id]
                        ?: event.category_id,
                    categoryName = "",
                    custom = event.custom == 1,
                    customeventid = event.customeventid,
                    eventid = event.eventid,
                    icon = event.icon ?: "",
                    id = event.eventid,
                    isDeleted = false,
                    isSelected = false,
                    isExists = false,
                    name = event.name,
                    nameAlias1 = event.nameAlias1 ?: "",
                    nameAlias2 = event.nameAlias2 ?: "",
                    onlyIcon = false,
                    order = 0,
                    usageDate = event.usage_date?.let { convertDateStringToEpoch(it) },
                    usagedatetimezoneid = event.usagetimezoneid
                )
            }
            return Json.encodeToString(events2)
        } catch (e: SerializationException) {
            // Handle serialization exception
            e.printStackTrace()
        } catch (e: ClassCastException) {
            // Handle class cast exception
            e.printStackTrace()
        }
        return ""
    }

    /**
     * Converts an iOS event-category file. The 0/1 flags become Booleans and ids are remapped
     * through the same table. Unlike the event converters, editingName takes the localized name.
     * Returns "" after a caught decoding failure.
     */
    internal fun iOS2AndroidEventCategories(
        pathFile: String,
        resultEventCategoryFileName: String
    ): String {
        val file = File(pathFile, resultEventCategoryFileName)
        val fileAsString = file.readText()
        try {
            val cleanedJson = cleanJsonKeys(fileAsString)
            val json = Json { ignoreUnknownKeys = true } // Set to ignore unknown keys again
            val originals = json.decodeFromString<List<OriginalE2ec>>(cleanedJson)
            val e2ecList = originals.map { e2ec ->
                TargetE2ec(
                    ecCustom = e2ec.ecCustom == 1,
                    ecId = iOSCategories2AndroidCategories[e2ec.ecId] ?: e2ec.ecId,
                    ecNameLocalized = e2ec.ecNameLocalized,
                    ecNameRow = e2ec.ecNameRaw,
                    ecOrder = e2ec.ecOrder,
                    ecWasChanged = e2ec.ecWasChanged == 1,
                    editingName = e2ec.ecNameLocalized
                )
            }
            return Json.encodeToString(e2ecList)
        } catch (e: SerializationException) {
            // Handle serialization exception
            e.printStackTrace()
        } catch (e: ClassCastException) {
            // Handle class cast exception
            e.printStackTrace()
        }
        return ""
    }

    /**
     * Starts a backup. A manual backup only uses isGDrive to choose the loading message, always
     * zips to storage through onZipDone and never touches stateBackupData. An automatic backup
     * sets BACKUP and then either uploads to Drive, reporting through stateBackupData, or zips to
     * storage.
     */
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
        // Clears the cancel flags left over from an earlier run before any callback can read them.
        isCancelBackupProcess = false
        isPopupCancelShowing = false

        val message = rContext.getString(if (isGDrive) R.string.preparing_data_back else R.string.creating_data_back)

        if (isManualBackup) {
            // The callback is empty, so data generation starts right away instead of waiting for
            // the loading screen's callback.
            screenNavigator.openFullscreenLoadingScreen(message) {}
            backupManagerMoodistory.generateData {
                backupManagerMoodistory.zipAndUploadToStorage(onZipDone)
            }
        } else {
            // The automatic backup runs inside the callback passed to the loading screen.
            screenNavigator.openFullscreenLoadingScreen(message) {
                stateBackupData.value = StatusData.BACKUP
                backupManagerMoodistory.generateData {
                    if (isGDrive) {
                        backupManagerMoodistory.zipAndUploadToDriveBackground(
                            driveServiceHelper,
                            { uploadedFile ->
                                fileZipName.value = uploadedFile.name ?: ""
                                // A cancellation that arrives during the upload is handled here:
                                // instead of reporting success, the uploaded Drive file is deleted
                                // by its id and the last-backup time is not saved.
                                if (!isCancelBackupProcess) {
                                    stateBackupData.value = StatusData.SUCCESS
                                    setLastTimeBackup(Date().time)
                                } else
                                    // Backup was cancelled meanwhile: remove the uploaded file
                                    driveServiceHelper?.deleteFile(uploadedFile.id)
                                // Returning to null after the delay lets observers see SUCCESS
                                // briefly and allows backUpDataBackground, which requires null, to
                                // run again.
                                withDelay {
                                    stateBackupData.value = null
                                }
                            },
                            {
                                // A failure after cancellation is not reported, but the state is
                                // still cleared.
                                if (!isCancelBackupProcess)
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

    /**
     * Runs a Drive backup without UI state. If stateBackupData is not null, it calls
     * onFailed(null) right away, so a null exception means another backup is in progress. This
     * method never sets stateBackupData itself, so it does not block later calls.
     */
    fun backUpDataBackground(
            driveServiceHelper: DriveServiceHelper?,
            onSuccess: (driveFile: DriveFile) -> Unit,
            onFailed: (exception: Exception?) -> Unit
    ) {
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

    /**
     * postValue delivers the value on the main thread later, so a read right after this call can
     * still see the old value.
     */
    fun setStateRestoreData(state: StatusData?) {
        stateRestoreData.postValue(state)
    }

    /**
     * Sets the restoring flags before the work starts, then launches the import on a new IO scope
     * that is not tied to this ViewModel and keeps running after it is cleared.
     */
    fun importDataToDatabase(
            pathFile: String,
            nameFile: String?
    ) {
        sharedCacheRepository.isRestoring = true
        sharedCacheRepository.isAllowPopupWhatsNewAndPremium = false
        CoroutineScope(Dispatchers.IO).launch {
            importDataToDatabaseTask(pathFile, nameFile)
        }
    }

    /**
     * The same timestamp is written to both the last-backup and overall last-backup preferences.
     */
    private fun setLastTimeBackup(time: Long) {
        prefManager.setLastTimeBackup(time)
        prefManager.setOverallLastTimeBackup(time)
    }

    /**
     * Turns the stored last-backup time into a message: "" when it is 0, the today or yesterday
     * string with the local time, or otherwise the weekday name plus the time. Because "EEEE"
     * gives only the weekday, a backup from two weeks ago shows just its day name. Time formatting
     * uses the Application context, while the strings come from rContext.
     */
    fun getLastTimeBackup(rContext: Context): String {

        val simpleDateFormat = SimpleDateFormat("EEEE", Locale.getDefault())

        val lastTimeBackup = prefManager.getLastTimeBackup()
        val time = DateUtil.getTimeFormattedLocalTimezone(context, Date(lastTimeBackup))

        return when {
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
                rContext.getString(R.string.backup_last_created_any_date).format(simpleDateFormat.format(Date(lastTimeBackup)), time)
            }
        }
    }

    /**
     * Marks the restore as failed, clears isRestoring and, after a delay, shows an error overlay
     * tagged as a backup abort.
     */
    fun showErrorMessageBackupAndAbort(@StringRes title: Int, @StringRes message: Int, @DrawableRes res: Int) {
        setStateRestoreData(StatusData.FAIL_FORMAT)
        sharedCacheRepository.isRestoring = false
        withDelay {
            this.screenNavigator.openFullscreenOverlayMessageScreen(
                title, message, res, true, OverlayActionType.FOMF_SHOW_MESSAGE_ERROR_BACKUP_ABORT)
        }
    }

    /**
     * Shows an informational overlay after the same delay, without changing any state.
     */
    fun showMessageBackup(@StringRes title: Int, @StringRes message: Int, @DrawableRes res: Int) {
        withDelay {
            this.screenNavigator.openFullscreenOverlayMessageScreen(
                title, message, res, true, OverlayActionType.FOMF_SHOW_MESSAGE_BACKUP)
        }
    }

    /**
     * Only records that the confirmation is open; the yes or no answer returns through the
     * SETTINGS_ABORT_BACKUP_PROCESS action type.
     */
    fun cancelBackupConfirm() {
        isPopupCancelShowing = true

        this.screenNavigator.openFullscreenOverlayScreen(
            overlayTitleId = R.string.cancel_backup_process,
            btnTitleIdArray = intArrayOf(
                LogoutAccountOverlayEnum.YES.titleResId,
                LogoutAccountOverlayEnum.NO.titleResId,
            ),
            btnIconIdArray = intArrayOf(
                LogoutAccountOverlayEnum.YES.iconResId,
                LogoutAccountOverlayEnum.NO.iconResId,
            ),
            overlayActionType = OverlayActionType.SETTINGS_ABORT_BACKUP_PROCESS
        )
    }

    fun showMessageRestoreSuccessAction() {
        // Posts TriggerRecreate on the default EventBus to every subscriber of that event.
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
        // The loading screen is opened inside uiTask, which is nested in ioJob.
        ioJob { uiTask { restoreDialogTask(rContext) } }
    }

    private fun restoreDialogTask(rContext: Context) {
        screenNavigator.openFullscreenLoadingScreen(rContext.getString(R.string.restoring_data)) {}
    }

    /**
     * Left empty, so refresh requests from the base class have no effect here.
     */
    override fun reloadData() {

    }

    /**
     * Shows a single-button notice, and the action type passed in tells the receiver which flow
     * raised it.
     */
    fun disconnectionNoticeTag(actionTag: OverlayActionType) {
        this.screenNavigator.openFullscreenOverlayScreen(
            overlayTitleId = R.string.no_internet_connection,
            btnTitleIdArray = intArrayOf(
                MoodDuringDayOverlayEnum.OK_GOT_IT.titleResId,
            ),
            btnIconIdArray = intArrayOf(
                MoodDuringDayOverlayEnum.OK_GOT_IT.iconResId,
            ),
            overlayActionType = actionTag
        )
    }

    /**
     * All of the app-info values are held as strings.
     */
    @Serializable
    data class IOSAppInfo(
        val appLanguage: String,
        val appBuild: String,
        val firstDayOfWeek: String,
        val moodLevels: String,
        val colorModel: String
    )

    /**
     * The decoding shape of one iOS answer. The nullable a2locations has no default, so its key
     * must be present even when its value is null. Mood and date arrive as strings.
     */
    @Serializable
    data class Original(
        val events: List<OriginalEvent>,
        val a2locations: OriginalLocation?,
        val answer2answerimage: List<OriginalAnswer2AnswerImage>,
        val notes: String,
        val date: String,
        val mood: String,
        val datetimezoneid: String
    )

    /**
     * Every field is a required string, but the converter reads only filePath.
     */
    @Serializable
    data class OriginalAnswer2AnswerImage (
        val cutoutY: String,
        val filePathFolder: String,
        val order: String,
        val cutoutX: String,
        val filePath: String
    )

    /**
     * The 0/1 integer flags become Booleans in TargetE2ec, where 1 means true.
     */
    @Serializable
    data class OriginalE2ec(
        val ecNameRaw: String,
        val ecOrder: Int,
        val ecId: Int,
        val ecNameLocalized: String,
        val ecWasChanged: Int,
        val ecCustom: Int
    )

    /**
     * Only the two alias fields have defaults and may be missing. The other nullable fields need
     * their keys present. The category field is decoded but never copied into TargetEvent.
     */
    @Serializable
    data class OriginalEvent(
        val nameAlias1: String? = "",
        val usagetimezoneid: String?,
        val e2ec: OriginalE2ec,
        val icon: String?,
        val category_id: Int,
        val custom: Int,
        val usage_date: String?,
        val nameAlias2: String? = "",
        val customeventid: Int,
        val name: String,
        val eventid: Int,
        val category: String,
    )

    // Serializable holder for a location's address parts and coordinates, all kept as strings.
    @Serializable
    data class OriginalLocation(
        val subAdministrativeArea: String,
        val longitude: String,
        val subLocality: String,
        val latitude: String,
        val administrativeArea: String,
        val isoCountryCode: String,
        val thoroughfare: String,
        val subThoroughfare: String,
        val region: String,
        val postalCode: String,
        val country: String,
        val locality: String,
        val name: String
    )

    /**
     * The Android form of one answer: date is epoch milliseconds, and there is exactly one
     * location and one image holder.
     */
    @Serializable
    data class Target(
        val events: List<TargetEvent>,
        val a2locations: TargetLocation,
        val answer2answerimage: TargetAnswer2AnswerImage,
        val date: Long,
        val datetimezoneid: String, // timezone ID for this entry
        val id: Int,
        val mood: Int,
        val notes: String
    )

    /**
     * Null when the iOS answer had no images; it is then omitted from the JSON because it equals
     * the default.
     */
    @Serializable
    data class TargetAnswer2AnswerImage(
        val filePath: String? = null
    )

    /**
     * ecNameRow carries the raw iOS category name.
     */
    @Serializable
    data class TargetE2ec(
        val ecCustom: Boolean,
        val ecId: Int,
        val ecNameLocalized: String,
        val ecNameRow: String,
        val ecOrder: Int,
        val ecWasChanged: Boolean,
        val editingName: String
    )

    /**
     * usageDate is epoch seconds with a fraction, while Target.date is whole milliseconds.
     */
    @Serializable
    data class TargetEvent(
        val e2ec: TargetE2ec,
        val categoryID: Int,
        val categoryName: String,
        val custom: Boolean,
        val customeventid: Int,
        val eventid: Int,
        val icon: String?,
        val id: Int,
        val isDeleted: Boolean,
        val isExists: Boolean,
        val isSelected: Boolean,
        val name: String,
        val nameAlias1: String,
        val nameAlias2: String,
        val onlyIcon: Boolean,
        val order: Int,
        val usageDate: Double?,
        val usagedatetimezoneid: String?
    )

    // Optional address and coordinate fields of a location.
    @Serializable
    data class TargetLocation(
        val country: String? = null,
        val isoCountryCode: String? = null,
        val latitude: Double? = null,
        val locality: String? = null,
        val longitude: Double? = null,
        val postalCode: String? = null,
        val thoroughfare: String? = null
    )

}
