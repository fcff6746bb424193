/*
 * Backs the entry detail screen. It loads one answer by id, derives the screen background from the
 * cached themes, and pairs the answer with the user's mood-level count. It also tracks edit mode,
 * text-input mode and a wiggle flag, and builds the toolbar from that state. The answer-driven
 * LiveData stay silent until setAnswerId is called; after that, each repository emission refreshes
 * the toolbar. Any change of edit mode also resets input mode, and both modes feed
 * updateWiggleState. Deleting, image removal and PDF export run in ioJob blocks and hop back to
 * the UI through uiTask or postValue.
 */
package com.fendario.moodistory.ui.details

import android.app.Application
import android.graphics.Bitmap

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import com.fendario.moodistory.R
import com.fendario.moodistory.data.cache.SharedCacheRepository
import com.fendario.moodistory.data.model.AnswerImage
import com.fendario.moodistory.data.model.AnswerWithEvents
import com.fendario.moodistory.data.model.event.DeleteEntryEvent
import com.fendario.moodistory.data.pref.PrefManager
import com.fendario.moodistory.data.repository.AnswerRepository
import com.fendario.moodistory.extension.photosDirectory
import com.fendario.moodistory.extension.toLocalDate
import com.fendario.moodistory.ui.OverlayActionType
import com.fendario.moodistory.ui.base.ToolbarData
import com.fendario.moodistory.ui.base.ToolbarState
import com.fendario.moodistory.ui.base.image.ImageViewModel
import com.fendario.moodistory.ui.details.delete.DeleteEntryOverlayEnum
import com.fendario.moodistory.ui.details.delete.DeleteImageOverlayEnum
import com.fendario.moodistory.ui.menu.menu_settings.pdf.EventsPerRow
import com.fendario.moodistory.util.ContextHelper
import com.fendario.moodistory.util.ExternalFileManager
import com.fendario.moodistory.util.Resource
import com.fendario.moodistory.util.coroutines.ioJob
import com.fendario.moodistory.util.coroutines.uiTask
import com.fendario.moodistory.util.location.LocationTitleHelper
import com.fendario.moodistory.util.pdf.PDFGenerator
import com.fendario.moodistory.util.startOfDate

import java.io.File

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

import timber.log.Timber

class DetailsViewModel(
    application: Application,
    val sharedCacheRepository: SharedCacheRepository,
    private val answerRepository: AnswerRepository,
    var prefManager: PrefManager,
) : ImageViewModel(application) {

    val context = application
    val bgColor = MediatorLiveData<String?>()
    val theme = sharedCacheRepository.savedThemes
    /**
     * Placeholder source that never emits, so the first removeSource in setAnswerId has nothing
     * real to detach.
     */
    private var _answer: LiveData<AnswerWithEvents> = MediatorLiveData()
    /**
     * Holds the entry being shown; setAnswer also writes it directly, and the next repository
     * emission overwrites that value.
     */
    private val answer = MediatorLiveData<AnswerWithEvents?>()
    val answerWithMoodLevels = MediatorLiveData<Pair<AnswerWithEvents?, Int>>()

    /**
     * Starts as null rather than false, so the first setInputMode(false) still counts as a change
     * and updates the wiggle state.
     */
    private val _inputModeEnabled = MutableLiveData<Boolean>(null)
    val inputModeEnabled = _inputModeEnabled as LiveData<Boolean>

    private val _editModeEnabled = MutableLiveData(false)
    val editModeEnabled = _editModeEnabled as LiveData<Boolean>

    private val _wiggleAnimationState = MutableLiveData(false)
    val wiggleAnimationState = _wiggleAnimationState as LiveData<Boolean>

    private val _noticeValue: MutableLiveData<String?> = MutableLiveData("")
    val noticeValue: LiveData<String?> = _noticeValue

    internal val _createPDF = MutableLiveData<Resource<File>>()
    val createPDF: LiveData<Resource<File>> = _createPDF

    init {
        // Re-pairs the current answer, possibly null, whenever the cached user changes.
        answerWithMoodLevels.addSource(sharedCacheRepository.savedUser) { userLoad ->
            answerWithMoodLevels.value = Pair(answer.value, userLoad.moodLevels)
        }
        // Falls back to 6 mood levels while the user is not yet cached.
        answerWithMoodLevels.addSource(answer) { answer ->
            answerWithMoodLevels.value =
                Pair(answer, sharedCacheRepository.savedUser.value?.moodLevels ?: 6)
        }
        // When themes arrive after the answer, recolors at once using the answer's mood as an
        // index into the theme colors.
        bgColor.addSource(sharedCacheRepository.savedThemes) { themes ->
            // Set background color immediately on cached
            answer.value?.let {
                bgColor.postValue(themes.colors[it.answer.mood].colorcode)
            }
        }
        // getOrNull leaves bgColor unchanged when there is no theme or no color for that mood
        // index.
        bgColor.addSource(answer) { answerWithEvents ->
            answerWithEvents?.let {
                theme.value?.let { theme ->
                    theme.colors?.getOrNull(it.answer.mood)?.let {
                        bgColor.postValue(it.colorcode)
                    }
                }
            }
        }
    }

    fun setEditModeEnabled(mode: Boolean) {
        _editModeEnabled.value = mode
    }

    /**
     * Detaching the previous source keeps updates for an earlier entry from overwriting the newly
     * selected one.
     */
    fun setAnswerId(answerId: Int) {
        answer.removeSource(_answer)
        _answer = answerRepository.getAnswerById(answerId)

        answer.addSource(_answer) { loadedAnswer ->
            answer.value = loadedAnswer
            // The toolbar title depends on the loaded event count, so it is rebuilt on every
            // emission.
            updateToolbar()
        }
    }

    override fun invalidateToolbar() = updateToolbar()

    fun onDateTimeClick() {
        // Editors open only in edit mode; disableEditInBackground then leaves edit mode after a
        // short delay.
        if (editModeEnabled.value != true) return

        screenNavigator.openEditDateTimeScreen()
        disableEditInBackground()
    }

    /**
     * Outside edit mode, location details open only when the entry has locations whose title is
     * non-empty.
     */
    fun onLocationClick() {
        if (editModeEnabled.value == true) {
            disableEditInBackground()
            screenNavigator.openEditLocationScreen()
        } else if (answer.value?.answer?.a2locations != null
            && LocationTitleHelper.getLocationTitle(answer.value?.answer!!.a2locations!!).isNotEmpty()
        ) {
            screenNavigator.openLocationDetailsScreen()
        }
    }

    fun onMoodClick() {
        if (editModeEnabled.value != true) return

        screenNavigator.openEditMoodScreen()
        disableEditInBackground()
    }

    fun onEventsClick() {
        if (editModeEnabled.value != true) return

        screenNavigator.openEditEventScreen()
        disableEditInBackground()
    }

    fun onNoticeClick() {
        // Entering input mode also stops the wiggle, because updateWiggleState requires input mode
        // to be off.
        if (editModeEnabled.value == true && inputModeEnabled.value != true) {
            setInputMode(true)
        }
    }

    fun onNoticeLayoutClick() {
        if (editModeEnabled.value == true && inputModeEnabled.value != false) {
            setInputMode(false)
        }
    }

    fun onKeyboardClosed(notesText: String? = null, save: Boolean = false) {
        // Ignored unless the keyboard was opened for notes. Without save, only input mode ends and
        // the text is not stored.
        if (inputModeEnabled.value != true) {
            return
        }

        if (save && editModeEnabled.value == true) {
            onEditDoneButtonClick(notesText ?: "")
        } else {
            setInputMode(false)
        }
    }

    fun onCancelButtonClick() {
        // Edit mode is dropped before setAnswer re-applies the current answer, which restores the
        // notice text to the stored notes.
        setEditMode(false)
        setInputMode(false)
        setAnswer(answer.value)
    }

    fun onEditDoneButtonClick(notesText: String) {
        // Acts as a toggle. In view mode it only enters edit mode; in edit mode it saves the text,
        // shows it and leaves both modes.
        if (editModeEnabled.value == true) {
            saveNotice(notesText)
            _noticeValue.value = notesText
            setEditMode(false)
            setInputMode(false)
        } else {
            setEditMode(true)
        }
    }

    fun onEventClick() {
        if (editModeEnabled.value != true) return

        screenNavigator.openEditEventScreen()
        disableEditInBackground()
    }

    fun onNewImageAdded(notesText: String) {
        // Outside edit mode this enters edit mode instead of saving the notes.
        onEditDoneButtonClick(notesText)
    }

    fun clearData() {
        // Notes are copied only when non-null, so a null answer leaves noticeValue as it was.
        setAnswer(null)
        bgColor.postValue(null)
    }

    fun onDeleteImageButtonClick() {
        // The title and icon arrays are matched by position, so both must list the options in the
        // same order.
        screenNavigator.openFullscreenOverlayScreen(
            R.string.delete_image_overlay_title,
            intArrayOf(
                DeleteImageOverlayEnum.IMAGE_YES_DELETE.titleResId,
                DeleteImageOverlayEnum.IMAGE_CANCEL.titleResId
            ),
            intArrayOf(
                DeleteImageOverlayEnum.IMAGE_YES_DELETE.iconResId,
                DeleteImageOverlayEnum.IMAGE_CANCEL.iconResId
            ),
            overlayActionType = OverlayActionType.EDIT_ENTRY_DELETE_IMAGE
        )
    }

    fun onDeleteEntryClick() {
        screenNavigator.openFullscreenOverlayScreen(
            R.string.delete_entry_overlay_title,
            intArrayOf(
                DeleteEntryOverlayEnum.ENTRY_YES_DELETE.titleResId,
                DeleteEntryOverlayEnum.ENTRY_CANCEL.titleResId
            ),
            intArrayOf(
                DeleteEntryOverlayEnum.ENTRY_YES_DELETE.iconResId,
                DeleteEntryOverlayEnum.ENTRY_CANCEL.iconResId
            ),
            overlayActionType = OverlayActionType.EDIT_ENTRY_DELETE_ENTRY
        )
    }

    fun onScreenHidden() {
        // Skips the toolbar rebuild because the screen is no longer visible.
        if (editModeEnabled.value == true) {
            setEditMode(false, invalidateToolbar = false)
        }
    }

    /**
     * Delete the entire entry
     */
    fun deleteEntry() {
        ioJob {
            // The image path is read before deleteAnswer runs, because the files are removed
            // afterwards.
            val filePath = answer.value?.answer?.answer2answerimage?.filePath

            EventBus.getDefault()
                .post(DeleteEntryEvent(answer.value?.answer?.id ?: 0))
            sharedCacheRepository.deleteAnswer(answer.value)

            if (filePath != null) {
                // Each image has a second file, the path plus ".th.jpeg", that is removed with it.
                ExternalFileManager().removeFile(context.photosDirectory() + filePath)
                ExternalFileManager().removeFile(context.photosDirectory() + filePath + ".th.jpeg")
            }
            uiTask {
                // Navigation must run on the UI thread, so it is wrapped in uiTask.
                screenNavigator.navigateUp()
            }
        }
    }

    /**
     * Delete only the image from a 2Answer
     */
    fun deleteImage() {
        ioJob {
            answer.value?.let { answer ->
                //Remove physical files
                answer.answer.answer2answerimage?.filePath?.let { filePath ->
                    ExternalFileManager().removeFile(context.photosDirectory() + filePath)
                    ExternalFileManager().removeFile(context.photosDirectory() + filePath + ".th.jpeg")
                }
                // The answer object is mutated in place with an empty AnswerImage and then
                // persisted.
                answer.answer.answer2answerimage = AnswerImage()
                sharedCacheRepository.updateAnswer(answer)
            }
            uiTask {
                setEditMode(false)
            }
        }
    }

    private fun updateWiggleState(
        editModeEnabled: Boolean, inputModeEnabled: Boolean
    ) {
        Timber.d("xxx DetailsViewModel updateWiggleState")
        // The wiggle is on exactly when editing is enabled and text input is not. A value is
        // posted only when it differs from the current one.
        if (editModeEnabled && !inputModeEnabled) {
            val newValue = true
            if (newValue != _wiggleAnimationState.value) {
                Timber.d("xxx DetailsViewModel updateWiggleState")
                _wiggleAnimationState.postValue(newValue)
            }
        } else {
            val newValue = false
            if (newValue != _wiggleAnimationState.value) {
                Timber.d("xxx DetailsViewModel updateWiggleState")
                _wiggleAnimationState.postValue(newValue)
            }
        }
    }

    private fun saveNotice(newNote: String) {
        // Skips the write when the notes are unchanged. The in-memory answer is updated before the
        // background save.
        answer.value?.let { answer ->
            if (answer.answer.notes != newNote) {
                answer.answer.notes = newNote
                ioJob {
                    sharedCacheRepository.updateAnswer(answer)
                }
            }
        }
    }

    private fun disableEditInBackground() {
        launch {
            // short pause before leaving edit mode
            delay(150)
            // Edit mode ends 150 ms after an editor screen is opened, not at the moment of the
            // click.
            setEditMode(false)
        }
    }

    // region States

    fun setEditMode(newValue: Boolean, invalidateToolbar: Boolean = true) {
        // No-op when the mode is unchanged. Input mode is reset without its own wiggle update,
        // because the next line sets the wiggle for the new mode.
        if (editModeEnabled.value != newValue) {
            _editModeEnabled.value = newValue
            setInputMode(false, false)
            updateWiggleState(newValue, false)
            if (invalidateToolbar) {
                updateToolbar()
            }
        }
    }

    private fun setInputMode(newValue: Boolean, needToSetWiggleState: Boolean = true) {
        // Wiggle recomputation can be suppressed by a caller that sets the wiggle itself, as
        // setEditMode does.
        if (inputModeEnabled.value != newValue) {
            _inputModeEnabled.value = newValue

            if (needToSetWiggleState) {
                updateWiggleState(editModeEnabled.value == true, newValue)
            }
        }
    }

    // endregion States

    private fun setAnswer(answer: AnswerWithEvents?) {
        this.answer.value = answer
        answer?.answer?.notes?.let { notes ->
            _noticeValue.value = notes
        }
    }

    // region Toolbar

    private fun updateToolbar() {
        val toolbar = ToolbarData(
            getToolbarState(),
            getToolbarTitle()
        )
        toolbarController.setToolbar(toolbar)
    }

    /**
     * For example, 3 events fill the details template with the "is_are" and "number_of_events"
     * plurals chosen for quantity 3, plus the upper-cased user name.
     */
    private fun getToolbarTitle(): String {
        val toolbarInfo = getToolbarInfo()

        return when (toolbarInfo.type) {
            ToolbarTitleInfo.Type.VIEW_NO_EVENTS -> {
                stringsProvider.getString(
                    R.string.toolbar_title_details_no_entries,
                    toolbarInfo.userName.uppercase()
                )
            }
            ToolbarTitleInfo.Type.VIEW_WITH_EVENTS -> {
                stringsProvider.getString(
                    R.string.toolbar_title_details,
                    stringsProvider.getQuantityString(
                        R.plurals.is_are,
                        toolbarInfo.amountOfEvents,
                        toolbarInfo.amountOfEvents
                    ),
                    stringsProvider.getQuantityString(
                        R.plurals.number_of_events,
                        toolbarInfo.amountOfEvents,
                        toolbarInfo.amountOfEvents
                    ),
                    toolbarInfo.userName.uppercase()
                )
            }
            ToolbarTitleInfo.Type.EDIT -> {
                stringsProvider.getString(
                    R.string.toolbar_title_edit_mode,
                    toolbarInfo.userName.uppercase()
                )
            }
        }
    }

    private fun getToolbarState(): ToolbarState {
        // Edit mode selects the edit toolbar; every other case uses the plain details toolbar.
        return if (editModeEnabled.value == true) {
            ToolbarState.EDIT_ENTRY_DETAILS
        } else {
            ToolbarState.ENTRY_DETAILS
        }
    }

    private fun getToolbarInfo(): ToolbarTitleInfo {
        // A missing user gives an empty name, and a missing answer counts as zero events.
        val userName = sharedCacheRepository.savedUser.value?.name ?: ""
        val amountOfEvents = answer.value?.events?.size ?: 0

        return ToolbarTitleInfo(
            amountOfEvents = amountOfEvents,
            userName = userName,
            type = when {
                // Edit mode takes priority over the event count; otherwise zero events picks the
                // no-events title.
                editModeEnabled.value == true -> ToolbarTitleInfo.Type.EDIT
                amountOfEvents == 0 -> ToolbarTitleInfo.Type.VIEW_NO_EVENTS
                else -> ToolbarTitleInfo.Type.VIEW_WITH_EVENTS
            }
        )
    }

    // endregion Toolbar

    fun generatePDF() {
        // run in background
        ioJob {
            uiTask {
                // Loading is posted before any work, so observers can show progress.
                _createPDF.postValue(Resource.loading())
            }
            try {
                // Missing themes or a missing entry throw here and end up as an error Resource
                // carrying the exception message.
                val config = sharedCacheRepository.savedThemes.value
                    ?: throw Exception("No theme found")

                val entry = answer.value ?: throw Exception("No data found")

                val localizedContext = ContextHelper.getLocalizedContext(context)

                // The start of the entry's date serves as both string arguments given to the
                // generator.
                val fileName = toLocalDate(entry.answer.date).startOfDate()
                val fileUri =
                    PDFGenerator(localizedContext,
                        fileName,
                        fileName,
                        true,
                        true,
                        true,
                        true,
                        false,
                        true,
                        EventsPerRow.Four.value,
                        40f,
                        listOf(entry),
                        config).create()

                // postValue is used because this runs on the background job.
                _createPDF.postValue(Resource.success(fileUri))
            } catch (e: Throwable) {
                _createPDF.postValue(Resource.error(e.message))
            }

            uiTask {}
        }
    }

    fun onImageContainerClick(bitmap: Bitmap, bgColor: Int) {
        // Passes the already rendered bitmap and the current background color straight to the
        // image screen.
        screenNavigator.openImageScreen(bitmap, bgColor)
    }
}
