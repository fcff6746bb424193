/*
 * Runs a two-step CSV import of mood entries. handleFile parses the picked file through
 * csvUseCase, publishes the parsed ImportCSVResult in importCSVResult and warns when some dates
 * already hold entries. importData then applies the user's mood mapping and note columns to build
 * answersToImport and asks for confirmation, and importDataAfterConfirm writes answers,
 * categories, events and their links in one Room transaction. The later steps read the parsed
 * result back from the LiveData value and the mapping from config2 and otherColumnsConfig2, so the
 * calls must come in that order. Loading dialogs are closed by posting OnDismissDialogEvent on
 * EventBus, and outcomes are shown as screenNavigator overlays.
 */
package com.fendario.moodistory.ui.menu.data.import_csv

import android.app.Application
import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.room.withTransaction
import com.fendario.moodistory.R
import com.fendario.moodistory.data.cache.SharedCacheRepository
import com.fendario.moodistory.data.db.Database
import com.fendario.moodistory.data.ds.EventCategoryDataSource
import com.fendario.moodistory.data.model.Address
import com.fendario.moodistory.data.model.Answer
import com.fendario.moodistory.data.model.AnswerEvent
import com.fendario.moodistory.data.model.AnswerImage
import com.fendario.moodistory.data.model.ImportCSVResult
import com.fendario.moodistory.data.model.OtherData
import com.fendario.moodistory.data.model.event.OnDismissDialogEvent
import com.fendario.moodistory.data.model.event.TriggerRecreate
import com.fendario.moodistory.data.repository.AnswerRepository
import com.fendario.moodistory.data.repository.EventCategoryRepository
import com.fendario.moodistory.data.repository.EventRepository
import com.fendario.moodistory.domain.usecase.AnswerColumns
import com.fendario.moodistory.domain.usecase.CSVImportException
import com.fendario.moodistory.domain.usecase.CSVUseCase
import com.fendario.moodistory.extension.withDelay
import com.fendario.moodistory.ui.OverlayActionType
import com.fendario.moodistory.ui.base.InvalidateViewModel
import com.fendario.moodistory.ui.base.ScreenNavigator
import com.fendario.moodistory.ui.base.ToolbarData
import com.fendario.moodistory.ui.base.ToolbarState
import com.fendario.moodistory.ui.menu.data.import_csv.InvalidMoodItemsAdapter.MoodConfig
import com.fendario.moodistory.ui.widget.data.DataDriveDialogEnum
import com.fendario.moodistory.ui.widget.mood_during_day.MoodDuringDayOverlayEnum
import com.fendario.moodistory.util.Resource
import com.fendario.moodistory.util.coroutines.ioJob
import com.fendario.moodistory.util.coroutines.uiTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import timber.log.Timber
import java.io.IOException
import java.util.Date
import java.util.NoSuchElementException

/**
 * View model of the CSV import screen; the repositories read and write entries, events and
 * categories, and db lets all writes of one import share a transaction.
 */
class ImportCSVViewModel(application: Application,
                         val sharedCacheRepository: SharedCacheRepository,
                         val eventCategoryRepository: EventCategoryRepository,
                         val eventRepository: EventRepository,
                         val answerRepository: AnswerRepository,
                         val csvUseCase: CSVUseCase,
                         val db: Database): InvalidateViewModel(application) {

    /**
     * Carries the import state through idle, loading, success and error; on success its data is
     * the parsed file that importData and the transaction read back.
     */
    private val _importCSVResult: MutableLiveData<Resource<ImportCSVResult>> = MutableLiveData()
    val importCSVResult: LiveData<Resource<ImportCSVResult>> = _importCSVResult

    /**
     * Mapped answers built by importData; these are inserted when events are not imported, and
     * their count appears in the confirmation and success messages.
     */
    var answersToImport = listOf<Answer>()
    /**
     * Filled inside the transaction with the mapped pending answers that are inserted together
     * with their event links.
     */
    var pendingAnswersToImport = listOf<Answer>()
    /**
     * Note column settings kept from importData so the transaction can build notes the same way.
     */
    var otherColumnsConfig2 = listOf<OtherData>()
    /**
     * Mood mapping kept from importData; each entry ties a CSV mood text to a mood value.
     */
    var config2 = listOf<MoodConfig>()

    fun onBackButtonClick(){
        screenNavigator.navigateUp()
    }

    /**
     * Puts the state back to idle, dropping the result or error of the last file.
     */
    fun clearFileHandling(){
        _importCSVResult.value = Resource.idle()
    }

    /**
     * Value is set directly here, which LiveData allows only on the main thread, while the
     * background work below reports through postValue.
     */
    fun handleFile(uri: Uri, rContext: Context){
        _importCSVResult.value = Resource.loading()
        startImportDialog(rContext.getString(R.string.analyzing_csv))

        withDelay {
            ioJob {
                try {
                    // Parsing may throw; every failure is turned into a message by the catch block
                    // below.
                    val data = csvUseCase.importCSV(uri)

                    // Counted before the result is published, so the duplicate warning can follow
                    // right after success.
                    val countExistingAnswer = checkData(data)

                    // The loading dialog is dismissed after half a second, queued separately from
                    // the result update.
                    uiTask {
                        delay(500)
                        EventBus.getDefault().post(OnDismissDialogEvent)
                    }

                    _importCSVResult.postValue(Resource.success(data))

                    // Only shown when some parsed dates already exist; for example 3 matches out
                    // of 10 rows yields a warning naming 3 records through the plural resource.
                    if (countExistingAnswer != 0) {
                        delay(500)
                        showWarningAnswerFound(rContext, data, countExistingAnswer)
                    }

                    return@ioJob
                }
                catch (e: Throwable){
                    // The error path also closes the loading dialog before the message is
                    // published.
                    uiTask {
                        delay(500)
                        EventBus.getDefault().post(OnDismissDialogEvent)
                    }

                    // A CSVImportException brings its own title and description. An IOException
                    // is reported as a missing DATE column. NoSuchElementException and every other
                    // error get the generic invalid-file message, and only the latter are logged.
                    val msg = when(e){
                        is CSVImportException -> "${e.title}\n\n${e.description}"
                        is IOException -> "${rContext.getString(R.string.msg_import_csv_missing_column, AnswerColumns.DATE.columnName).uppercase()}\n\n${rContext.getString(R.string.msg_import_csv_missing_column_description,AnswerColumns.DATE.columnName.uppercase())}"
                        is NoSuchElementException -> "${rContext.getString(R.string.msg_import_csv_file_invalid)}\n\n${rContext.getString(R.string.msg_import_csv_file_invalid_description)}"
                        else -> {
                            Timber.e("Error reading CSV file: ${e.message}")
                            "${rContext.getString(R.string.msg_import_csv_file_invalid)}\n\n${rContext.getString(R.string.msg_import_csv_file_invalid_description)}"
                        }
                    }

                    // Waits a second, so the error is published after the 500 ms dismissal delay
                    // has run.
                    delay(1000)
                    _importCSVResult.postValue(Resource.error(msg))
                }
            }
        }
    }

    /**
     * Issues one findAnswerByDate query per parsed answer and counts the hits, so two CSV rows on
     * the same stored date both count.
     */
    private suspend fun checkData(data: ImportCSVResult): Int{
        return data.answers.count { answer -> answerRepository.findAnswerByDate(Date(answer.answer.date)) != null }
    }

    /**
     * Republishes the parsed result and opens an overlay naming how many records already exist,
     * with a single acknowledge button.
     */
    private fun showWarningAnswerFound(rContext: Context, data: ImportCSVResult, countItem: Int){
        _importCSVResult.postValue(Resource.success(data))
        _importCSVResult.postValue(Resource.success(data))

        screenNavigator.openFullscreenOverlayScreen(
            title = rContext.getString(R.string.msg_import_csv_existing_item_found, stringsProvider.getQuantityString(R.plurals.number_records, countItem, countItem)),
            btnTitleIdArray = intArrayOf(MoodDuringDayOverlayEnum.OK_GOT_IT.titleResId),
            btnIconIdArray = intArrayOf(MoodDuringDayOverlayEnum.OK_GOT_IT.iconResId),
            overlayActionType = OverlayActionType.SETTINGS_IMPORT_CSV_DOUBLES_FOUND)
    }

    /**
     * isImportEvents adds events and categories, isDeleteAllEvents replaces every stored event and
     * category first, and isDeleteAllEntries clears stored answers and links first. Needs
     * handleFile's result and importData's mapping in place.
     */
    fun importDataAfterConfirm(rContext: Context, isImportEvents: Boolean, isDeleteAllEvents: Boolean, isDeleteAllEntries: Boolean) {
        withDelay {
            startImportDialog(rContext.getString(R.string.importing_csv))
        }

        withDelay(delay = 1000) {
            // Runs in a standalone IO scope, not one tied to the view model, so clearing the view
            // model does not cancel the write.
            CoroutineScope(Dispatchers.IO).launch {

                // Set inside or around the transaction and read once it has finished to pick the
                // closing message and cache refresh.
                var importFailed = false
                var eventAdded = false

                // Wrapped in a suspend lambda so the try below catches every failure; Room rolls
                // back the whole transaction when its block throws, so deletions and inserts
                // commit together or not at all.
                val importTransaction = suspend {
                    db.withTransaction {

                        // delete data if requested
                        if (isDeleteAllEntries) {
                            // Stored answers and their event links are cleared together so no link
                            // outlives its answer.
                            answerRepository.clearData()
                            answerRepository.clearDataEvent()
                        }

                        // if no events imported or settings off, import just answers
                        if (_importCSVResult.value?.data?.pendingAnswers.isNullOrEmpty() || !isImportEvents) {
                            // Inserts the list built by importData; returning here commits the
                            // transaction with any deletions made above.
                            answerRepository.insertAnswers(answersToImport)
                            return@withTransaction
                        }

                        // events are imported together with answers here

                        // delete all events if requested
                        if (isDeleteAllEvents) {
                            // Events, their answer links and all categories are removed before the
                            // default category is re-created.
                            eventRepository.deleteAllEvents()
                            answerRepository.clearDataEvent()

                            // Delete all categories
                            eventCategoryRepository.clearData()

                            // Get default ec from DS
                            // Update name because of locale and insert
                            val ecDefault = EventCategoryDataSource.getInstance().getEventCategories().filter { ec -> ec.ecId == 1000 }.first()
                            // Both lookups use first(), which throws when category 1000 is absent
                            // and aborts the transaction. The helper's ecNameLocalized is a string
                            // resource id, resolved below into the current locale's name.
                            val ecHelper = EventCategoryDataSource.getInstance().getEventCategoriesHelper().filter { ec -> ec.ecId == 1000 }.first()
                            ecDefault.ecNameLocalized = rContext.getString(ecHelper.ecNameLocalized)
                            eventCategoryRepository.insertOrUpdateEventCategory(ecDefault)
                        }

                        // insert new categories
                        val importedCategoryEditTempToTempConnectedCategoryIDOrExistingEcId = mutableMapOf<String, Int>()
                        // The pending lists come in two variants, one resolved against the stored
                        // data and one for an emptied store, chosen to match isDeleteAllEvents.
                        val categories = if (isDeleteAllEvents) _importCSVResult.value?.data?.pendingEventCategoriesClear else _importCSVResult.value?.data?.pendingEventCategories
                        if (categories?.isNotEmpty() == true) {
                            // Ids are handed out consecutively from generateId; for example a
                            // start of 57 with three new categories gives 57, 58 and 59, each
                            // recorded under its temp id for the event step.
                            var ecId = eventCategoryRepository.generateId().toInt()
                            categories.forEach { ecPending ->
                                ecPending.eventCategory.ecId = ecId
                                importedCategoryEditTempToTempConnectedCategoryIDOrExistingEcId[ecPending.tempId] = ecId
                                ++ecId
                            }

                            // Inserted after ids are assigned, so the stored rows carry the ids
                            // recorded in the map.
                            eventCategoryRepository.insertEventCategories(categories.map { it.eventCategory })
                        }

                        // insert new events
                        val importedEventTempIDToEventExistingID = mutableMapOf<String, Int>()
                        val events = if (isDeleteAllEvents) _importCSVResult.value?.data?.pendingEventsClear else _importCSVResult.value?.data?.pendingEvents
                        if (events?.isNotEmpty() == true) {

                            // map ec id from ec before; -1 marks an event whose category is created by this import
                            events.forEach { eventPending ->
                                if (eventPending.event.categoryID == -1) {
                                    // Any other categoryID already points at an existing category
                                    // and is left as is; an unknown temp name throws and rolls
                                    // back everything.
                                    eventPending.event.categoryID = importedCategoryEditTempToTempConnectedCategoryIDOrExistingEcId[eventPending.tempConnectedCategoryName] ?: run {
                                        Timber.e("Can't find temp category id in event")
                                        throw IllegalStateException("Can't find temp category id in event")
                                    }
                                }
                            }

                            // Returned ids follow insertion order, so index i belongs to
                            // events[i]; each temp id is mapped to its new row id for the link
                            // step.
                            val newEventIDs = eventRepository.insertEventsAndGetIds(events.map { it.event })
                            for (i in newEventIDs.indices) {
                                events[i].existingId = newEventIDs[i].toInt()
                                importedEventTempIDToEventExistingID[events[i].tempId] = newEventIDs[i].toInt()
                            }

                            // Triggers the shared event cache refresh once the transaction has
                            // committed.
                            eventAdded = true
                        }

                        // insert answer events links
                        val pendingAnswers = if (isDeleteAllEvents) _importCSVResult.value?.data?.pendingAnswersClear else _importCSVResult.value?.data?.pendingAnswers
                        // Without pending answers only the categories and events written above are
                        // committed.
                        if (pendingAnswers.isNullOrEmpty()) return@withTransaction
                        // Each answer's temp event ids are translated into the new row ids; an id
                        // missing from the map throws and rolls back the import.
                        pendingAnswers.forEach { answerPending ->
                            answerPending.eventTempIds.forEach { eventID ->
                                answerPending.eventExistingIds.add(importedEventTempIDToEventExistingID[eventID] ?: run {
                                    Timber.e("Can't find temp event id")
                                    throw IllegalStateException("Can't find temp event id")
                                })
                            }
                        }

                        // Map mood to enabled configuration
                        val checkedOtherColumns: List<OtherData> =
                            otherColumnsConfig2.filter { otherData -> otherData.isEnabled }

                        // Same mapping as importData, applied to the pending answers; first()
                        // throws when a mood text has no mapping entry, which aborts the
                        // transaction. Answers are changed in place.
                        pendingAnswersToImport = pendingAnswers.map { answerPending ->
                            val answer = answerPending.answer
                            // Check which mood is corresponding to which db value
                            answer.mood = config2.first { config -> config.title == answerPending.moodText }.mood
                            answerPending.answer.answer2answerimage = AnswerImage()
                            answerPending.answer.a2locations = Address()

                            // Append any notes
                            if (checkedOtherColumns.isNotEmpty()) {
                                // One line per enabled column in mapping order, empty when the row
                                // lacks that column; with Sleep and Weather enabled and only
                                // Weather set to rain, the notes become an empty line followed by
                                // rain.
                                answerPending.answer.notes = checkedOtherColumns.joinToString("\n") {
                                    answerPending.otherData.find { otherData ->
                                        otherData.first == it.title }?.second.orEmpty()
                                }
                            }

                            answer
                        }

                        val answerEvents = mutableListOf<AnswerEvent>()
                        // Ids come back in the order of pendingAnswersToImport, which has the
                        // order of pendingAnswers, so index i joins each new answer id with that
                        // pending answer's event ids.
                        val newAnswerIDs = answerRepository.insertAnswersAndGetIDs(pendingAnswersToImport)

                        for (i in newAnswerIDs.indices) {
                            val answerId = newAnswerIDs[i].toInt()
                            pendingAnswers[i].eventExistingIds.forEach { eventId ->
                                answerEvents.add(
                                    AnswerEvent(
                                        answerId,
                                        eventId
                                    )
                                )
                            }
                        }

                        // One link row per answer and event pair is written last, once both sides
                        // have ids.
                        answerRepository.insertAnswersEventsLinks(answerEvents)
                    }
                }

                try {
                    importTransaction()
                }
                catch (e: Exception) {
                    // The exception is neither logged nor rethrown; the user only sees the failure
                    // overlay.
                    importFailed = true
                }

                // On failure the dialog is dismissed after a second and the failure message
                // follows a second later, and no cache refresh happens.
                if (importFailed) {
                    uiTask {
                        delay(1000)

                        EventBus.getDefault().post(OnDismissDialogEvent)

                        delay(1000)
                        showMessageImportFailed(rContext)
                    }

                    return@launch
                }

                if (eventAdded) {
                    // Runs only after a committed import that added events, so the shared event
                    // cache sees the new rows.
                    sharedCacheRepository.updateEvents()
                }

                // Closes the loading dialog and then shows the success overlay with the size of
                // answersToImport.
                uiTask {
                    delay(1000)

                    EventBus.getDefault().post(OnDismissDialogEvent)

                    delay(1000)
                    showMessageImportSuccess(rContext, answersToImport.size)
                }
            }
        }
    }

    /**
     * Single-button overlay for an import that could not be started; the action type lets the
     * overlay's handler tell it apart.
     */
    fun showDialogErrorTryingToImport(rContext: Context){
        screenNavigator.openFullscreenOverlayScreen(
            title = String.format(rContext.getString(R.string.msg_csv_import_failed)),
            btnTitleIdArray = intArrayOf(MoodDuringDayOverlayEnum.OK_GOT_IT.titleResId),
            btnIconIdArray = intArrayOf(MoodDuringDayOverlayEnum.OK_GOT_IT.iconResId),
            overlayActionType = OverlayActionType.SETTINGS_IMPORT_CSV_FAILED_TO_START
        )
    }

    /**
     * Broadcasts TriggerRecreate on EventBus once the user acknowledges success.
     */
    fun showMessageImportSuccessAction(){
        EventBus.getDefault().post(TriggerRecreate)
    }

    /**
     * Message overlay with the imported record count; FOMF_CSV_IMPORT_SUCCESS tags the action that
     * follows.
     */
    private fun showMessageImportSuccess(rContext: Context, countItem: Int){
        screenNavigator.openFullscreenOverlayMessageScreen(
            title = R.string.import_successful,
            overlayDescription = String.format(rContext.getString(R.string.records_imported, countItem)),
            resIcon = R.drawable.ic_confirm,
            overlayActionType = OverlayActionType.FOMF_CSV_IMPORT_SUCCESS
        )
    }

    /**
     * Message overlay saying no records were imported, reached from the transaction's failure
     * path.
     */
    private fun showMessageImportFailed(rContext: Context){
        screenNavigator.openFullscreenOverlayMessageScreen(
            title = R.string.import_failed,
            overlayDescription = String.format(rContext.getString(R.string.no_records_imported)),
            resIcon = R.drawable.ic_confirm,
            overlayActionType = OverlayActionType.FOMF_CSV_IMPORT_FAILED
        )
    }

    /**
     * Shows the given text with one acknowledge button, tagged as the unmapped-rating warning.
     */
    fun validMessage(message: String){
        screenNavigator.openFullscreenOverlayScreen(
            title = message,
            btnTitleIdArray = intArrayOf(MoodDuringDayOverlayEnum.OK_GOT_IT.titleResId),
            btnIconIdArray = intArrayOf(MoodDuringDayOverlayEnum.OK_GOT_IT.iconResId),
            overlayActionType = OverlayActionType.SETTINGS_IMPORT_CSV_MAP_ALL_RATING
        )
    }

    /**
     * Stores the mapping for the transaction, checks that every mood is mapped, builds
     * answersToImport from the parsed answers and asks for confirmation; onConflictReplace only
     * picks the confirmation text.
     */
    fun importData(rContext: Context, config: List<MoodConfig>, otherColumnsConfig: List<OtherData>, onConflictReplace: Boolean){
        otherColumnsConfig2 = otherColumnsConfig
        config2 = config
        // Cleared first so a rejected mapping leaves no answers queued from an earlier attempt.
        answersToImport = emptyList()

        // Validate, all mood rating mapped
        if (config.any { configItem -> configItem.mood < 0 }) {
            // A negative mood marks a CSV mood text without a chosen value; the import stops
            // before any answer is built.
            validMessage(rContext.getString(R.string.plz_map_all_mood))
            return
        }

        // Map mood to enabled configuration
        val checkedOtherColumns: List<OtherData> =
            otherColumnsConfig.filter { otherData -> otherData.isEnabled }
        // With no parsed result the list is empty and the confirmation reports zero records; a
        // mood text missing from config makes first() throw.
        answersToImport = _importCSVResult.value?.data?.answers?.map { answerPending ->
            val answer = answerPending.answer
            // Check which mood is corresponding to which db value
            answer.mood = config.first { config -> config.title == answerPending.moodText }.mood
            // Image and location are set to fresh empty objects on every imported answer.
            answerPending.answer.answer2answerimage = AnswerImage()
            answerPending.answer.a2locations = Address()

            // Append any notes
            if (checkedOtherColumns.isNotEmpty())
                answerPending.answer.notes = checkedOtherColumns.joinToString("\n") {
                    answerPending.otherData.find { otherData -> otherData.first == it.title }?.second.orEmpty()
                }

            answer
        }.orEmpty()

        // The actual write happens in importDataAfterConfirm once the user continues.
        showDialogConfirmImport(rContext, answersToImport.size, onConflictReplace)
    }

    /**
     * Opens a full-screen loading overlay with the given text; it stays up until an
     * OnDismissDialogEvent is posted.
     */
    private fun startImportDialog(message: String){
        screenNavigator.openFullscreenLoadingScreen(
            message,
            false
        ) {}
    }

    /**
     * Picks one of two texts by onConflictReplace, both with the record count, and offers continue
     * and cancel buttons.
     */
    private fun showDialogConfirmImport(rContext: Context, countItem: Int, onConflictReplace: Boolean){
        val text = if (onConflictReplace) {
            String.format(rContext.getString(R.string.msg_confirm_import_csv, countItem))
        } else {
            String.format(rContext.getString(R.string.msg_confirm_import_csv_2, countItem))
        }

        screenNavigator.openFullscreenOverlayScreen(
            title = text,
            btnTitleIdArray = intArrayOf(DataDriveDialogEnum.OK_CONTINUE.titleResId, DataDriveDialogEnum.CANCEL.titleResId),
            btnIconIdArray = intArrayOf(DataDriveDialogEnum.OK_CONTINUE.iconResId, DataDriveDialogEnum.CANCEL.iconResId),
            overlayActionType = OverlayActionType.SETTINGS_IMPORT_CSV_CONFIRM_IMPORT
        )
    }

    /**
     * The import screen shows the plain menu toolbar.
     */
    override fun invalidateToolbar() = toolbarController.setToolbar(ToolbarData(ToolbarState.MENU))

    override fun reloadData() {
    }
}
