/*
 * Keeps app-wide cached copies of events, user, theme, mood-scale boundaries, reminders and time
 * blocks as LiveData, loaded from the repositories and refreshed after each write. Each write
 * method calls a repository, then a matching update* method that re-reads the affected data and
 * publishes it. Refreshes call onDataSetChanged to stamp the shared lastUpdateAt. Answer, event
 * and theme refreshes also call onLocalDataSetChanged to raise the preference flag.
 * loadDataBlocking fills everything once, and every user refresh recomputes the rating boundaries
 * from moodLevels. Several methods assign LiveData.value directly, which LiveData only allows on
 * the main thread.
 */
package com.fendario.moodistory.data.cache

import android.app.Application
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.fendario.moodistory.data.model.AnswerWithEvents
import com.fendario.moodistory.data.model.Color
import com.fendario.moodistory.data.model.Event
import com.fendario.moodistory.data.model.EventCategory
import com.fendario.moodistory.data.model.Reminder
import com.fendario.moodistory.data.model.Theme
import com.fendario.moodistory.data.model.ThemeWithColor
import com.fendario.moodistory.data.model.TimeBlock
import com.fendario.moodistory.data.model.User
import com.fendario.moodistory.data.model.event.EntryAddedOrEditedEvent
import com.fendario.moodistory.data.pref.PrefManager
import com.fendario.moodistory.data.repository.AnswerRepository
import com.fendario.moodistory.data.repository.ColorRepository
import com.fendario.moodistory.data.repository.EventCategoryRepository
import com.fendario.moodistory.data.repository.EventRepository
import com.fendario.moodistory.data.repository.ReminderRepository
import com.fendario.moodistory.data.repository.ThemeRepository
import com.fendario.moodistory.data.repository.TimeBlockDuringDayRepository
import com.fendario.moodistory.data.repository.UserRepository
import com.fendario.moodistory.extension.toColorInt
import com.fendario.moodistory.extension.toHexColor
import com.fendario.moodistory.ui.base.BaseViewModel
import com.fendario.moodistory.ui.widget.create_entry.CreateEntryWidgetProvider
import com.fendario.moodistory.ui.widget.mood_scale.EditMoodScaleView
import com.fendario.moodistory.util.coroutines.ioTask
import com.fendario.moodistory.util.coroutines.uiTask
import java.util.Calendar
import kotlin.math.ceil
import kotlin.math.floor
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

/**
 * getApplication(), used for the widget refresh in updateMoodScale, is not defined in this class
 * and comes from BaseViewModel.
 */
@Suppress("unused")
class SharedCacheRepository(
    application: Application,
    internal var prefManager: PrefManager,
    private val answerRepository: AnswerRepository,
    private val eventCategoryRepository: EventCategoryRepository,
    private val eventRepository: EventRepository,
    private val themeRepository: ThemeRepository,
    private val userRepository: UserRepository,
    private val reminderRepository: ReminderRepository,
    private val colorRepository: ColorRepository,
    private val timeBlockDuringDayRepository: TimeBlockDuringDayRepository,
) : BaseViewModel(application) {

    companion object {

        /**
         * Epoch milliseconds of the last cache change, 0 until onDataSetChanged first runs. It
         * lives in the companion, so every instance and every outside reader share one value.
         */
        var lastUpdateAt: Long = 0
            private set

        /**
         * Called after each reload in this class, so every successful write moves the timestamp
         * forward.
         */
        internal fun onDataSetChanged() {
            lastUpdateAt = Calendar.getInstance().timeInMillis
        }
    }

    /**
     * savedEvents and savedReminders start as empty lists, so observers get a list before loading.
     * The other fields hold no value until loadDataBlocking or an update sets them.
     */
    val savedEvents = MutableLiveData<List<Event>>(emptyList())
    val savedThemes = MutableLiveData<ThemeWithColor>()
    /**
     * These four rating fields are written only by setMoodStructureInfo, from the cached user's
     * moodLevels.
     */
    val firstPositiveRating = MutableLiveData<Int>()
    val firstNegativeRating = MutableLiveData<Int>()
    val neutralRating = MutableLiveData<Int>()
    val hasNeutralRating = MutableLiveData<Boolean>()
    val savedUser = MutableLiveData<User>()
    val savedTimeBlocks = MutableLiveData<List<TimeBlock>>()
    val savedReminders = MutableLiveData<List<Reminder>>(emptyList())
    val savedSyncData = MutableLiveData(false)
    /**
     * Seeded once from preferences at construction. Later preference changes show up only if
     * something sets these LiveData again.
     */
    var isProUser = MutableLiveData(prefManager.isProUser())
    var isProLifetimeUser = MutableLiveData(prefManager.isProLifetimeUser())
    var isPurchaseCancel = false
    var isRestoring = false
    var notesFontSize = MutableLiveData(0)
    var isAllowPopupWhatsNewAndPremium = true

    /**
     * runBlocking holds the calling thread until the launched child finishes, so the returned Job
     * is already complete when the caller gets it.
     */
    suspend fun loadDataBlocking(): Job = runBlocking {
        Timber.d("loadData")
        launch {
            // No thread switch here: this runs on the thread blocked by runBlocking (the main
            // thread at launch), so waiting on the main dispatcher would never return.
            Timber.d("loadData savedAnswer")

            savedEvents.value = eventRepository.getEvents()
            Timber.d("loadData savedEvents")
            Timber.d("loadData savedRecentEvents")

            // The user is loaded before the theme and the mood structure, because both read it.
            // With no stored user, those fields keep whatever values they already had.
            val user = userRepository.getUser()
            if (user != null) {
                savedUser.value = user
                Timber.d("loadData savedUser")
                themeRepository.getThemeById(user.colorModel)?.let {
                    savedThemes.value = it
                    Timber.d("loadData savedThemes")
                }
                setMoodStructureInfo()
            }

            savedReminders.value = reminderRepository.getReminders()
            Timber.d("loadData savedReminders")

            savedTimeBlocks.value = timeBlockDuringDayRepository.getTimeBlockList()
            Timber.d("loadData savedTimeBlocks")

            updateNotesFontSize()
            onDataSetChanged()
        }
    }

    /**
     * Example: moodLevels 5 gives hasNeutral true, neutral floor(2.5)=2, firstPositive
     * ceil(2.5)=3, firstNegative 1. moodLevels 4 gives hasNeutral false, neutral 2, firstPositive
     * 2, firstNegative 1.
     */
    private fun setMoodStructureInfo() {
        savedUser.value?.let {
            hasNeutralRating.value = it.moodLevels % 2 != 0
            neutralRating.value = floor(it.moodLevels / 2F).toInt()
            firstPositiveRating.value = ceil(it.moodLevels / 2F).toInt()
            firstNegativeRating.value = floor(it.moodLevels / 2F).toInt() - 1
        }
        // Only reached when no user is cached, and it sets every boundary to -1 with no neutral
        // rating.
        if (savedUser.value?.moodLevels == null) {
            hasNeutralRating.value = false
            neutralRating.value = -1
            firstPositiveRating.value = -1
            firstNegativeRating.value = -1
        }
    }

    /**
     * Re-reads no answer data. It only stamps the change time and raises the local-change flag, so
     * observers must load answers themselves.
     */
    private suspend fun updateSavedAnswer() {
        uiTask {
            Timber.d("updateSavedAnswer onDataSetChanged")
            onDataSetChanged()
            onLocalDataSetChanged()
        }
    }

    suspend fun updateEvents() {
        eventRepository.getEvents().let {
            uiTask {
                savedEvents.value = it
                onDataSetChanged()
                onLocalDataSetChanged()
            }
        }
    }

    private suspend fun updateSavedReminder() {
        reminderRepository.getReminders().let {
            uiTask {
                savedReminders.value = it
                onDataSetChanged()
            }
        }
    }

    private suspend fun updateSavedUser() {
        userRepository.getUser().let {
            // Compared before savedUser is overwritten, so the old cached user is checked against
            // the fresh one. A user that appears or disappears also counts as a change.
            val isUpdateTheme = savedUser.value?.colorModel != it?.colorModel || savedUser.value?.moodLevels != it?.moodLevels
            uiTask {
                savedUser.value = it
                setMoodStructureInfo()
            }
            // colour model or mood levels changed: reload the theme
            if (isUpdateTheme) updateSavedTheme()
        }
    }

    /**
     * Reads the user from the repository, not from the cache. If that user or their theme is
     * missing, savedThemes keeps its previous value, but the change flags are still raised.
     */
    private suspend fun updateSavedTheme() {
        uiTask {
            val user = userRepository.getUser()
            if (user == null) {
                onDataSetChanged()
                onLocalDataSetChanged()
                return@uiTask
            }
            themeRepository.getThemeById(user.colorModel)?.let { themes ->
                savedThemes.value = themes
                Timber.d("loadData savedThemes")
            }
            onDataSetChanged()
            onLocalDataSetChanged()
        }
    }

    /**
     * Runs synchronously with no task wrapper. Because it assigns LiveData.value, callers of
     * insertTimeBlocks and insertDefaultTimeBlocks must be on the main thread.
     */
    private fun updateTimeBlock() {

        savedTimeBlocks.value = timeBlockDuringDayRepository.getTimeBlockList()
        onDataSetChanged()
    }

    fun updateNotesFontSize() {
        notesFontSize.value = prefManager.getNotesFontSizeIntId()
    }

    /**
     * The write finishes before the refresh task starts, so the timestamp is set only after the
     * answer is stored.
     */
    suspend fun insertAnswer(answer: AnswerWithEvents) {
        ioTask { answerRepository.insertAnswer(answer) }
        ioTask { updateSavedAnswer() }
    }

    /**
     * After the reload, EntryAddedOrEditedEvent is posted on the main looper 100 ms later. The
     * Boolean from postDelayed says whether it was queued and is ignored here.
     */
    suspend fun insertEvent(event: Event) {
        ioTask { eventRepository.insertEvent(event) }
        ioTask { updateEvents() }
        uiTask { onDataSetChanged() }
        postEntryAddedEvent()
    }

    private fun postEntryAddedEvent(): Boolean {
        return Handler(Looper.getMainLooper()).postDelayed({
            EventBus.getDefault().post(EntryAddedOrEditedEvent)
        }, 100)
    }

    suspend fun insertReminder(reminder: Reminder) {
        ioTask { reminderRepository.insertReminder(reminder) }
        ioTask { updateSavedReminder() }
    }

    suspend fun insertUser(user: User) {
        ioTask {
            userRepository.updateUser(user)
            updateSavedUser()
        }
    }

    fun insertTimeBlocks(timeBlockList: List<TimeBlock>) {
        timeBlockDuringDayRepository.setTimeBlockList(timeBlockList)
        updateTimeBlock()
    }

    fun insertDefaultTimeBlocks() {
        timeBlockDuringDayRepository.setDefaultTimeBlockList()
        updateTimeBlock()
    }

    /**
     * Only the event ids are passed to the repository. If the insert throws, the reload is skipped
     * and the exception is logged by its message only.
     */
    suspend fun saveRecentEventList(selectedEventList: List<Event>) {
        try {
            val selectedEventIdList = selectedEventList.map { it.id }
            eventRepository.insertRecentEvents(selectedEventIdList)

            ioTask {
                updateEvents()
            }
        } catch (e: Exception) {
            Timber.d(e.message)
        }
    }

    suspend fun changeUser(user: User) {
        // Assigns LiveData.value directly, so this must be called on the main thread. The user is
        // stored first, so the cache still holds the previous user when the two are compared.
        insertUser(user)
        savedUser.value = user
    }

    /**
     * Runs in the caller's context with no ioTask wrapper, then republishes the reminder list.
     */
    suspend fun updateReminder(reminder: Reminder, checked: Boolean) {
        reminderRepository.updateEnable(checked, reminder.reminderId)
        updateSavedReminder()
    }

    /**
     * A null reminder returns at once, with no write and no refresh.
     */
    suspend fun deleteReminder(reminder: Reminder?) {
        reminder ?: return
        ioTask {
            reminderRepository.deleteReminder(reminder)
            updateSavedReminder()
        }
    }

    suspend fun updateAnswer(answer: AnswerWithEvents) {
        ioTask {
            ioTask { answerRepository.updateAnswer(answer) }
            ioTask { updateSavedAnswer() }
        }
    }

    suspend fun updateEvent(event: Event) {
        ioTask {
            ioTask { eventRepository.updateEvent(event) }
            ioTask { updateEvents() }
        }
    }

    suspend fun deleteAnswer(answer: AnswerWithEvents?) {
        answer ?: return
        ioTask {
            answerRepository.deleteAnswer(answer)
            updateSavedAnswer()
        }
    }

    /**
     * A null event is ignored, like the null checks in deleteReminder and deleteAnswer.
     */
    suspend fun deleteEvent(event: Event?) {
        event ?: return
        ioTask {
            eventRepository.deleteEvent(event)
            updateEvents()
        }
    }

    suspend fun deleteMultipleEvents(eventList: List<Event>) {
        ioTask {
            ioTask { eventRepository.batchDeleteEvents(eventList.map { it.id }) }
            ioTask { updateEvents() }
        }
    }

    /**
     * For every theme, the stored hex codes are turned into ints and passed to generateColors for
     * the new level. The palette that comes back replaces the theme's colours, with ratings 1..n.
     * Stored answers are then remapped through levelsMapping and the user's level is changed.
     * Because moodLevels changed, updateSavedUser also reloads the theme. Widgets are refreshed
     * last.
     */
    suspend fun updateMoodScale(levelsMapping: Array<Int>, level: Int) {
        ioTask {
            themeRepository.getThemes().forEach {
                val id = it.theme.id
                val colors = it.colors.map { color -> color.colorcode.toColorInt() }.toTypedArray()

                EditMoodScaleView.generateColors(id, colors, level).let { colors ->

                    // delete existing
                    val colorModels = colors.mapIndexed { index, color ->
                        Color(color.toHexColor(), index + 1, it.theme.id)
                    }

                    // Deleting before inserting leaves each theme with exactly the generated
                    // colours and no leftovers from the old scale.
                    colorRepository.deleteByThemeId(it.theme.id)
                    colorRepository.insertColors(colorModels)
                }
            }
            // Update color of saved answered
            answerRepository.updateMoodStatus(levelsMapping)
            updateSavedAnswer()

            // Update moodLevels in user
            userRepository.updateMoodLevels(level)
            updateSavedUser()

            CreateEntryWidgetProvider.updateAllWidgets(getApplication())
        }
    }

    /**
     * Same palette rebuild and user update as updateMoodScale, but saved answers are not remapped
     * and widgets are not refreshed.
     */
    suspend fun updateMoodScaleForRestoreFromIOS(level: Int) {
        ioTask {
            themeRepository.getThemes().forEach {
                val id = it.theme.id
                val colors = it.colors.map { color -> color.colorcode.toColorInt() }.toTypedArray()

                EditMoodScaleView.generateColors(id, colors, level).let { colors ->
                    // delete existing

                    val colorModels = colors.mapIndexed { index, color ->
                        Color(color.toHexColor(), index + 1, it.theme.id)
                    }

                    colorRepository.deleteByThemeId(it.theme.id)
                    colorRepository.insertColors(colorModels)
                }
            }

            // Update moodLevels in user
            userRepository.updateMoodLevels(level)
            updateSavedUser()
        }
    }

    /**
     * Same steps as updateMoodScale, but there is no ioTask wrapper and no widget refresh, so the
     * work runs in the caller's context.
     */
    suspend fun updateMoodScaleFromOnboarding(levelsMapping: Array<Int>, level: Int) {
        themeRepository.getThemes().forEach {
            val id = it.theme.id
            val colors = it.colors.map { color -> color.colorcode.toColorInt() }.toTypedArray()

            EditMoodScaleView.generateColors(id, colors, level).let { colors ->
                // delete existing

                val colorModels = colors.mapIndexed { index, color ->
                    Color(color.toHexColor(), index + 1, it.theme.id)
                }

                colorRepository.deleteByThemeId(it.theme.id)
                colorRepository.insertColors(colorModels)
            }
        }
        // Update color of saved answered
        answerRepository.updateMoodStatus(levelsMapping)
        updateSavedAnswer()
        // Update moodLevels in user
        userRepository.updateMoodLevels(level)
        updateSavedUser()
    }

    /**
     * A negative themeId creates a new theme under an id from generateId. Otherwise the theme is
     * renamed and its colours are deleted before being reinserted. Example: three colours get
     * ratings 1, 2 and 3.
     */
    suspend fun addOrUpdateTheme(
        themeId: Int,
        name: String,
        colors: List<Int>
    ) {
        ioTask {
            var themedId = themeId
            if (themedId < 0) {
                themedId = themeRepository.generateId()
                themeRepository.insertTheme(
                    Theme(
                        themeId = themedId,
                        name = name
                    )
                )
            } else {
                themeRepository.updateTheme(
                    Theme(
                        themeId = themedId,
                        name = name
                    )
                )
                colorRepository.deleteByThemeId(themeId)
            }

            // Ratings start at 1: the first color gets rating 1.
            colorRepository.insertColors(
                colors.mapIndexed { index, color ->
                    Color(
                        colorcode = color.toHexColor(),
                        rating = index + 1,
                        themeId = themedId,
                    )
                }
            )

            // The reload check uses the themeId that was passed in, not the generated id, so it
            // only matches when an existing theme is edited.
            savedThemes.value?.theme?.id?.let {
                if (themeId == it) {
                    updateSavedTheme()
                }
            }
        }
    }

    /**
     * Colours are removed before the theme row. The cached theme is then reloaded from the current
     * user's colour model.
     */
    suspend fun deleteTheme(themeId: Int, theme: Theme) {
        ioTask {
            ioTask {
                colorRepository.deleteByThemeId(themeId)
                themeRepository.deleteTheme(theme)
                updateSavedTheme()
            }
        }
    }

    /**
     * Sets ecOrder to the 1-based list position, so the third category gets order 3. The category
     * with ecId 1000 is skipped and keeps its order. The passed objects are changed in place
     * before being stored.
     */
    suspend fun saveEventCategories(categories: List<EventCategory>) {
        ioTask {
            categories.forEachIndexed { i, eventCategory ->
                val order = i + 1
                if (eventCategory.ecId != 1000)
                    eventCategory.ecOrder = order
            }
            // An insert failure is logged by its message and swallowed, so the caller gets no
            // signal that it failed.
            try {
                eventCategoryRepository.insertEventCategories(categories)
            } catch (e: Exception) {
                Timber.d(e.message)
            }
        }
    }

    /**
     * Only ever sets the flag to true, and nothing in this class clears it.
     */
    private fun onLocalDataSetChanged() {
        prefManager.settingDataChanged(true)
    }

}
