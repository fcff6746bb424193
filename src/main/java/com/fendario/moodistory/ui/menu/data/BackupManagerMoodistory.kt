/*
 * Builds a backup of the app's data and hands it either to a local ZIP or to a Drive upload.
 * generateData runs on a background scope. It reads answers, event categories, events, themes and
 * the user from the repositories, writes each group as JSON into the shared dataBackup map and
 * fills fileInfo with summary metadata before calling onDone on the main dispatcher. The two zip
 * methods read that map through getDataBackUp, so they depend on generateData having finished
 * first. Called earlier, they see an empty or partly filled map and a null fileInfo.
 */
package com.fendario.moodistory.ui.menu.data

import android.app.Application
import android.content.Context
import android.os.Build
import com.google.gson.Gson
import com.fendario.moodistory.R
import com.fendario.moodistory.data.model.ExportedAnswer
import com.fendario.moodistory.data.model.ExportedEvent
import com.fendario.moodistory.data.model.ExportedEventCategory
import com.fendario.moodistory.data.model.ExportedTheme
import com.fendario.moodistory.data.model.drive.DriveFile
import com.fendario.moodistory.data.model.drive.DriveInfo
import com.fendario.moodistory.data.repository.AnswerRepository
import com.fendario.moodistory.data.repository.ColorRepository
import com.fendario.moodistory.data.repository.EventCategoryRepository
import com.fendario.moodistory.data.repository.EventRepository
import com.fendario.moodistory.data.repository.ThemeRepository
import com.fendario.moodistory.data.repository.UserRepository
import com.fendario.moodistory.extension.photosDirectory
import com.fendario.moodistory.util.ContextHelper
import com.fendario.moodistory.util.ExternalFileManager
import com.fendario.moodistory.util.coroutines.uiTask
import com.fendario.moodistory.util.gdrive.DriveServiceHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class BackupManagerMoodistory(
    val context: Application,
    private val answerRepository: AnswerRepository,
    private val eventCategoryRepository: EventCategoryRepository,
    private val eventRepository: EventRepository,
    private val themeRepository: ThemeRepository,
    private val userRepository: UserRepository,
    private val colorRepository: ColorRepository
) {

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope or the other jobs running in
     * it.
     */
    private val appScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Maps a fixed key to its JSON text. It is cleared and refilled on every generateData run and
     * read later by both zip methods.
     */
    private var dataBackup = HashMap<String, String>()

    /**
     * Summary metadata sent with the Drive upload. It stays null until a generateData run reaches
     * its end.
     */
    private var fileInfo: DriveInfo? = null

    /**
     * Deletes files and folders whose names start with the temp prefix in the app-specific
     * external files directory. It returns at once when that directory is unavailable. Each
     * deletion is wrapped on its own, so one failure is logged and the rest are still tried.
     */
    private fun cleanupStaleBackupTempFiles(context: Context) {
        val baseDir = context.getExternalFilesDir(null) ?: return

        baseDir.listFiles()
            ?.filter { f -> f.name.startsWith("Moodistory_tmp_") }
            ?.forEach { f ->
                runCatching { if (f.isDirectory) f.deleteRecursively() else f.delete() }
                    .onFailure { e -> Timber.w(e, "Failed deleting stale temp backup: ${f.absolutePath}") }
            }
    }

    /**
     * onDone is called only on success. Any exception inside runCatching is logged and the caller
     * gets no callback.
     */
    fun generateData(isAutoBackup: Boolean = false, onDone: () -> Unit) {
        appScope.launch(Dispatchers.IO) {
            Timber.d("generateData launch entered on ${Thread.currentThread().name}")
            runCatching {
                // Clearing first keeps keys and metadata from an earlier run out of this backup.
                dataBackup.clear()
                fileInfo = null

                cleanupStaleBackupTempFiles(context)

                val localizedContext = ContextHelper.getLocalizedContext(context)

                // answers can be null, which is why the loop and the count below use safe calls.
                val answers = answerRepository.getAllAnswersSus()
                val eventCategories = eventCategoryRepository.getEventCategoriesOnce()
                val events = eventRepository.getEvents()
                val themes = themeRepository.getAllThemes()

                val exportedAnswers = mutableListOf<ExportedAnswer>()
                val exportedEventCategories = mutableListOf<ExportedEventCategory>()
                val exportedEvents = mutableListOf<ExportedEvent>()
                val exportedThemes = mutableListOf<ExportedTheme>()
                var totalImages = 0

                // totalImages counts answers whose image has a non-null filePath. For example,
                // three answers with two such paths give 2.
                answers?.forEach { answer ->
                    if (answer.answer2answerimage?.filePath != null) totalImages++

                    val answerEvents = mutableListOf<ExportedEvent>()

                    // Events are loaded one id at a time. An id with no matching event is skipped
                    // by the let.
                    answerRepository.getEventIdsByAnswerId(answer.id).forEach { eventId ->
                        eventRepository.getEventByIdOnce(eventId)?.let { event ->
                            val ecId = event.categoryID
                            // The category is looked up in the list loaded once above. If no
                            // category has that id, null is stored in the exported event.
                            val ec = eventCategories.find { it.ecId == ecId }
                            answerEvents.add(
                                ExportedEvent(
                                    event.id,
                                    event.custom,
                                    event.customeventid,
                                    event.eventid,
                                    event.icon,
                                    event.name,
                                    event.nameAlias1,
                                    event.nameAlias2,
                                    event.usageDate,
                                    event.usagedatetimezoneid,
                                    event.categoryID,
                                    event.onlyIcon,
                                    ec
                                )
                            )
                        }
                    }

                    exportedAnswers.add(
                        ExportedAnswer(
                            answer.date,
                            answer.datetimezoneid,
                            answer.mood,
                            answer.notes,
                            answer.answer2answerimage,
                            answer.a2locations,
                            answerEvents
                        )
                    )
                }

                eventCategories.forEach { eventCategory ->
                    // Only the category with id 1000 is exported together with its events
                    if (eventCategory.ecId == 1000) {
                        // The matching events are fetched separately and embedded in this
                        // category's export.
                        val eventsInEventCategory =
                            eventRepository.getEventsByCategoryIdOnce(eventCategory.ecId)

                        exportedEventCategories.add(
                            ExportedEventCategory(
                                eventCategory.ecCustom,
                                eventCategory.ecId,
                                eventCategory.ecNameLocalized,
                                eventCategory.ecNameRow,
                                eventCategory.ecOrder,
                                eventCategory.ecWasChanged,
                                eventsInEventCategory
                            )
                        )
                    }
                }

                // Every event is exported flat as well, each carrying its category object. A
                // category can therefore appear many times across the JSON groups.
                events.forEach { event ->
                    val ecId = event.categoryID
                    val ec = eventCategories.find { it.ecId == ecId }

                    exportedEvents.add(
                        ExportedEvent(
                            event.id,
                            event.custom,
                            event.customeventid,
                            event.eventid,
                            event.icon,
                            event.name,
                            event.nameAlias1,
                            event.nameAlias2,
                            event.usageDate,
                            event.usagedatetimezoneid,
                            event.categoryID,
                            event.onlyIcon,
                            ec
                        )
                    )
                }

                themes.forEach { theme ->
                    val colorsPerTheme = colorRepository.getColorsByThemeId(theme.id)
                    exportedThemes.add(ExportedTheme(theme.id, theme.name, colorsPerTheme))
                }

                // Each group becomes one JSON string under a fixed key. Writing the same key again
                // would replace the earlier entry.
                dataBackup["answer.json"] = Gson().toJson(exportedAnswers)
                dataBackup["Moodistory Event Categories.json"] = Gson().toJson(exportedEventCategories)
                dataBackup["Moodistory Events.json"] = Gson().toJson(exportedEvents)
                dataBackup["Moodistory Themes.json"] = Gson().toJson(exportedThemes)
                // If getUser returns null, Gson serialises it as the text "null".
                dataBackup["Moodistory User Setting.json"] = Gson().toJson(userRepository.getUser())

                val user = userRepository.getUser()
                // The two values are joined with no separator. For example, manufacturer "Acme"
                // and model "X1" give "AcmeX1".
                val deviceName = Build.MANUFACTURER + Build.MODEL
                val backupType = if (isAutoBackup)
                    // The label comes from the localized context, so it follows the app's chosen
                    // language rather than only the system one.
                    localizedContext.getString(R.string.backup_created_by_auto)
                else
                    localizedContext.getString(R.string.backup_created_by_user)

                // Every count is turned into a string. When answers or user is null, the safe call
                // yields null and the field becomes "null".
                fileInfo = DriveInfo(
                    backupType,
                    deviceName,
                    answers?.size.toString(),
                    totalImages.toString(),
                    user?.moodLevels.toString(),
                    "1.7.0 (76)",
                    Build.VERSION.RELEASE
                )

                // onDone runs on the main dispatcher, and only after every map entry and fileInfo
                // have been written.
                withContext(Dispatchers.Main) {
                    onDone()
                }
            }.onFailure { e ->
                Timber.e(e, "generateData failed")
            }
        }
    }

    /**
     * Returns the same map instance, not a copy, so a later generateData run changes what callers
     * hold.
     */
    fun getDataBackUp(): HashMap<String, String> {
        return dataBackup
    }

    /**
     * Creates the backup ZIP in the cache directory and passes the result to the callback.
     */
    fun zipAndUploadToStorage(
        onZipDone: ((zipFilePath: String, fileServiceName: String) -> Unit)? = null
    ) {
        // The file manager is pointed at the photos directory before the ZIP is built from the
        // current map contents.
        appScope.launch(Dispatchers.IO) {
            uiTask {
                val externalFileManager = ExternalFileManager()
                externalFileManager.setStoragePath(context.photosDirectory())
                // The zip path and service name are forwarded unchanged. When onZipDone is null,
                // the result is dropped.
                externalFileManager.createFileBackupSaveToCacheDir(
                    context,
                    getDataBackUp()
                ) { zipPath, serviceName ->
                    onZipDone?.invoke(zipPath, serviceName)
                }
            }
        }
    }

    /**
     * onSuccess and onFailed report the outcome of the upload task. onFailed(null) means no task
     * was started.
     */
    fun zipAndUploadToDriveBackground(
        driveServiceHelper: DriveServiceHelper?,
        onSuccess: (DriveFile) -> Unit,
        onFailed: (Exception?) -> Unit
    ) {
        appScope.launch(Dispatchers.IO) {
            runCatching {
                val externalFileManager = ExternalFileManager()
                externalFileManager.setStoragePath(context.photosDirectory())

                // Builds the archive from whatever the map holds now, so generateData should have
                // completed beforehand.
                val fileBackup = externalFileManager.createFileBackup(context, getDataBackUp())
                // The file name comes from the plain application context, not the localized one
                // used for the backup type.
                val fileName = context.getString(R.string.connection_date_to_time)

                // The elvis branch runs when driveServiceHelper is null, which reports failure
                // without an exception.
                driveServiceHelper
                    ?.uploadFile(fileBackup, "application/zip", null, fileInfo, fileName)
                    ?.addOnSuccessListener { driveFile -> onSuccess(driveFile) }
                    ?.addOnFailureListener { e -> onFailed(e) }
                    ?: uiTask { onFailed(null) }
            }.onFailure { e ->
                Timber.e(e)
                // A failure while building the archive is logged, then reported as onFailed(null),
                // the same as a missing helper.
                uiTask { onFailed(null) }
            }
        }
    }
}
