/*
 * Seeds and tops up the app's local database at startup. init runs a fixed sequence of checks;
 * each reads one repository and, when its table is empty or incomplete, fills it from a data
 * source singleton or from the BASE_THEMES list. Each check wraps its work in runBlocking with one
 * launched coroutine and catches exceptions by printing the stack trace, so a failing check does
 * not stop the ones after it. Order matters: reminders are seeded only while the first-open flag
 * is set, and handleFirstAppOpening clears that flag right after the reminder check.
 */
package com.fendario.moodistory.util

import android.content.Context

import com.fendario.moodistory.data.ds.ColorDataSource
import com.fendario.moodistory.data.ds.EventCategoryDataSource
import com.fendario.moodistory.data.ds.EventDataSource
import com.fendario.moodistory.data.ds.ReminderDataSource
import com.fendario.moodistory.data.ds.UserDataSource
import com.fendario.moodistory.data.model.Color
import com.fendario.moodistory.data.model.ThemeWithColor
import com.fendario.moodistory.data.model.ThemeWithColor.Companion.BASE_THEMES
import com.fendario.moodistory.data.pref.PrefManager
import com.fendario.moodistory.data.repository.ColorRepository
import com.fendario.moodistory.data.repository.EventCategoryRepository
import com.fendario.moodistory.data.repository.EventRepository
import com.fendario.moodistory.data.repository.ReminderRepository
import com.fendario.moodistory.data.repository.ThemeRepository
import com.fendario.moodistory.data.repository.UserRepository
import com.fendario.moodistory.extension.toColorInt
import com.fendario.moodistory.extension.toHexColor
import com.fendario.moodistory.ui.widget.mood_scale.EditMoodScaleView

import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import timber.log.Timber

/**
 * The repositories and PrefManager are public, so callers can reach them through the helper. The
 * Context is used only to resolve string resources and to schedule alarms.
 */
class DatabaseHelper(
    val userRepository: UserRepository,
    val themeRepository: ThemeRepository,
    val eventRepository: EventRepository,
    val eventCategoryRepository: EventCategoryRepository,
    val reminderRepository: ReminderRepository,
    val colorRepository: ColorRepository,
    val prefManager: PrefManager,
    private val ctx: Context
) {

    /**
     * Singleton data sources that supply the default seed content for each table.
     */
    private val userDataSource = UserDataSource.getInstance()
    private val eventCategoryDataSource = EventCategoryDataSource.getInstance()
    private val eventDataSource = EventDataSource.getInstance()
    private val reminderDataSource = ReminderDataSource.getInstance()
    private val colorDataSource = ColorDataSource.getInstance()

    /**
     * Steps run strictly in sequence. checkReminderDatabase must come before
     * handleFirstAppOpening, which clears the flag that reminder seeding depends on. The color
     * check comes after the theme check, so it only fills colors if theme seeding left that table
     * empty.
     */
    suspend fun init() {
        checkUserDatabase()
        checkThemeDatabase()
        checkEventCategoriesDatabase()
        checkEventDatabase()
        checkReminderDatabase()
        handleFirstAppOpening()
        checkColorDatabase()
    }

    private suspend fun checkUserDatabase() {
        // runBlocking does not return until the launched child finishes, so this check is complete
        // before init moves on, even though the function is suspend.
        runBlocking {
             launch {
                 try {
                     val user = userRepository.getUser()
                     // A null user means no user row exists yet, so the default user from
                     // UserDataSource is inserted.
                     if (user == null) {
                         initUserDatabase()
                     }
                 } catch (e: Exception) {
                     e.printStackTrace()
                 }
             }
        }
    }

    private suspend fun checkThemeDatabase() {
        runBlocking {
            launch {
                try {
                    val themes = themeRepository.getThemes()
                    when {
                        themes.isEmpty() -> {
                            initThemeDatabase()
                        }
                        // A non-empty table with fewer themes under id 100 than BASE_THEMES has is
                        // topped up. For example, 5 such themes against 7 base themes runs
                        // updateThemeDatabase, which adds only the base themes whose ids are
                        // absent.
                        themes.count { it.theme.id < 100 } < BASE_THEMES.size -> {
                            updateThemeDatabase()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    private suspend fun checkEventCategoriesDatabase() {
        runBlocking {
            launch {
                try {
                    val cats = eventCategoryRepository.getEventCategoriesOnce()
                    // A null result is treated the same as an empty one, and both trigger seeding.
                    if (cats.isNullOrEmpty()) {
                        initEventCategoryDatabase()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    private suspend fun checkEventDatabase() {
        runBlocking {
            launch {
                // Once the create-entry tutorial is marked done, events are never seeded again,
                // even if the table is empty.
                if (prefManager.isTutorialCreateEntryDone()) {
                    return@launch
                }
                try {
                    val events = eventRepository.getEvents()
                    if (events.isNullOrEmpty()) {
                        initEventDatabase()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    private suspend fun checkReminderDatabase() {
        runBlocking {
            launch {
                try {
                    val reminders = reminderRepository.getReminders()
                    // Reminders are seeded only when none exist and the app is still on its first
                    // open. Deleting every reminder later therefore does not bring the defaults
                    // back.
                    if (reminders.isNullOrEmpty() && prefManager.isFirstOpen()) {
                        initReminderDatabase()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    private suspend fun checkColorDatabase() {
        runBlocking {
            launch {
                try {
                    val colors = colorRepository.getColors()
                    // Colors are filled from ColorDataSource only if none exist at this point.
                    if (colors.isNullOrEmpty()) {
                        initColorDatabase()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    suspend fun initUserDatabase() {
        Timber.d("initUserDatabase")
        userRepository.insertUser(userDataSource.getUser())
    }

    suspend fun initThemeDatabase() {
        Timber.d("initThemeDatabase")

        // Both tables are cleared before reinserting, so no rows left over from a previous run mix
        // with the fresh base themes and their colors.
        themeRepository.clear()
        themeRepository.insertThemes(BASE_THEMES.map { it.theme })

        colorRepository.clear()
        // The number of generated colors per theme follows the user's mood levels, with 6 used
        // when no user row exists.
        val moodLevels = userRepository.getUser()?.moodLevels ?: 6
        BASE_THEMES.forEach { themeWithColor ->
            val colorArray = EditMoodScaleView.generateColors(
                themeWithColor.theme.id,
                themeWithColor.colors.map { it.colorcode.toColorInt() }.toTypedArray(),
                moodLevels
            )
            // Each generated color gets a 1-based position inside its theme. For example, 6 mood
            // levels give positions 1 to 6, all tagged with that theme's id.
            val list = colorArray.toList().mapIndexed { index, colorInt ->
                Color(colorInt.toHexColor(), (index + 1), themeWithColor.theme.id)
            }
            colorRepository.insertColors(list)
        }
    }

    suspend fun updateThemeDatabase() {
        Timber.d("updateThemeDatabase")

        // An update only adds themes that are not yet in the database
        val existingIds = themeRepository.getThemes().map { it.theme.id }
        val newThemes = mutableListOf<ThemeWithColor>()

        BASE_THEMES.forEach { themeWithColor ->
            if (themeWithColor.theme.id !in existingIds) {
                newThemes.add(themeWithColor)
            }
        }

        // update themes
        if (newThemes.isNotEmpty()) {
            // Only the theme rows are inserted here; their colors are generated in the loop below.
            themeRepository.insertThemes(newThemes.map { it.theme })
        }

        // update colors
        val moodLevels = userRepository.getUser()?.moodLevels ?: 6
        // Only newly added themes get colors. Themes already in the database keep the colors they
        // have.
        newThemes.forEach { themeWithColor ->
            val colorArray = EditMoodScaleView.generateColors(
                themeWithColor.theme.id,
                themeWithColor.colors.map { it.colorcode.toColorInt() }.toTypedArray(),
                moodLevels
            )
            val list = colorArray.toList().mapIndexed { index, colorInt ->
                Color(colorInt.toHexColor(), (index + 1), themeWithColor.theme.id)
            }
            colorRepository.insertColors(list)
        }
    }

    suspend fun initColorDatabase() {
        Timber.d("initColorDatabase")
        // Inserts the fixed color list from ColorDataSource as is, with no generation step.
        colorRepository.insertColors(colorDataSource.getColor())
    }

    suspend fun initEventCategoryDatabase() {
        Timber.d("initEventCategoryDatabase")

        // log an error if helper list does not have the same size as regular list
        val cats = eventCategoryDataSource.getEventCategories()
        // The helper list is matched to the category list by index and supplies the string
        // resource ids for localized names. A size mismatch is only logged.
        val catsHelper = eventCategoryDataSource.getEventCategoriesHelper()
        if (cats.size != catsHelper.size) {
            Timber.e("ERROR: *** MISSING INFORMATION IN EVENTCATEGORYDATASOURCE.KT ***")
        }

        // ensure there are entries
        if (cats.isEmpty()) {
            return
        }

        // set localized string
        for (i in cats.indices) {
            // The resource id is resolved for the device's current locale and written onto the
            // seed object, which is then inserted or updated.
            val localizedName = ctx.getString(catsHelper[i].ecNameLocalized)
            cats[i].ecNameLocalized = localizedName
            eventCategoryRepository.insertOrUpdateEventCategory(cats[i])
        }
    }

    suspend fun initEventDatabase() {
        Timber.d("initEventDatabase")

        // log an error if helper list does not have the same size as regular list
        val events = eventDataSource.events
        val eventsHelper = eventDataSource.eventsHelper
        if (events.size != eventsHelper.size) {
            Timber.e("ERROR: *** MISSING INFORMATION IN EVENTDATASOURCE.KT ***")
        }

        // ensure there are entries
        if (events.isEmpty()) {
            return
        }

        // create real events with localized names
        for (i in events.indices) {
            // Each event's name and both aliases are resolved from resource ids in the helper
            // entry at the same index.
            val name = ctx.getString(eventsHelper[i].name)
            val nameAlias1 = ctx.getString(eventsHelper[i].nameAlias1)
            val nameAlias2 = ctx.getString(eventsHelper[i].nameAlias2)
            events[i].name = name
            events[i].nameAlias1 = nameAlias1
            events[i].nameAlias2 = nameAlias2
            // Entries marked onlyIcon still get their names set but are not inserted as events.
            if (!events[i].onlyIcon) {
                eventRepository.insertEvent(events[i])
            }
        }
    }

    suspend fun initReminderDatabase() {
        Timber.d("initReminderDatabase")

        // Every default reminder is stored, whether or not it is enabled.
        val reminders = reminderDataSource.getReminders()
        for (r in reminders) {
            reminderRepository.insertReminder(r)
            // An alarm is scheduled only for reminders that are enabled and have at least one
            // weekday. The notification built by ReminderHelper is passed to AlarmHelper.
            if (r.enabled && r.weekDays.isNotEmpty()) {
                AlarmHelper.scheduleAlarmReminder(ctx, ReminderHelper.setNotification(r))
            }
        }
    }

    /**
     * Clears the first-open flag if the app is opened for the first time.
     */
    private fun handleFirstAppOpening() {
        // This runs after checkReminderDatabase has read the flag, so clearing it here limits
        // reminder seeding to the first open.
        if (prefManager.isFirstOpen()) {
            prefManager.setIsFirstOpen(false)
        }
    }

}
