/*
 * Builds the list of bundled default events that the user can restore or reset, and writes the
 * chosen one back to the database. reloadData localizes the bundled events and categories, groups
 * them by category and keeps only events that are missing from the database or differ from their
 * stored row, posting the result to dataList. The overlay methods show confirmation screens, and
 * the action methods pick insertEvent for events flagged isDeleted or updateEvent otherwise. Both
 * write paths add a missing category, write the event, refresh the shared cache and post
 * EntryAddedOrEditedEvent. openResetEventFullOverlayActionById reads dataList, so reloadData must
 * have posted first.
 */
package com.fendario.moodistory.ui.menu.menu_settings.event.defaults.restore_event

import android.app.Application
import android.content.Context

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.fendario.moodistory.R
import com.fendario.moodistory.data.cache.SharedCacheRepository
import com.fendario.moodistory.data.ds.EventCategoryDataSource
import com.fendario.moodistory.data.ds.EventDataSource
import com.fendario.moodistory.data.model.Event
import com.fendario.moodistory.data.model.EventCategory
import com.fendario.moodistory.data.model.EventCategoryWithEvents
import com.fendario.moodistory.data.model.event.EntryAddedOrEditedEvent
import com.fendario.moodistory.data.repository.EventCategoryRepository
import com.fendario.moodistory.data.repository.EventRepository
import com.fendario.moodistory.extension.withDelay
import com.fendario.moodistory.ui.OverlayActionType
import com.fendario.moodistory.ui.base.BaseViewModel
import com.fendario.moodistory.ui.base.ToolbarData
import com.fendario.moodistory.ui.base.ToolbarState
import com.fendario.moodistory.ui.widget.data.DataDriveDialogEnum
import com.fendario.moodistory.ui.widget.mood_during_day.MoodDuringDayOverlayEnum
import com.fendario.moodistory.util.ContextHelper
import com.fendario.moodistory.util.Resource
import com.fendario.moodistory.util.coroutines.ioJob
import com.fendario.moodistory.util.coroutines.ioTask
import com.fendario.moodistory.util.coroutines.uiTask

import java.util.Locale

import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

class RestoreEventViewModel(
    application: Application,
    private val categoryRepository: EventCategoryRepository,
    val eventRepository: EventRepository,
    val sharedCacheRepository: SharedCacheRepository
) : BaseViewModel(application) {

    val context = application

    /**
     * Filled only by reloadData with categories and their restorable events;
     * openResetEventFullOverlayActionById searches it by event id.
     */
    val dataList = MediatorLiveData<Resource<List<EventCategoryWithEvents>>>()

    val categories = MediatorLiveData<List<EventCategoryWithEvents>>()

    /**
     * Set by getEventById to the stored event matching a candidate, flagged isExists when the
     * match came from the name-and-icon check.
     */
    val eventChange = MutableLiveData<Event>()
    /**
     * Set by getCategoryById to whatever the repository returns for the id.
     */
    val categoryChange = MutableLiveData<EventCategory?>()

    val scrollToCategoryPosition = MutableLiveData<Int>()

    /**
     * Recomputes the restorable set from scratch on each call; events flagged isDeleted here
     * decide later whether a restore inserts or updates.
     */
    fun reloadData(){
        // All getString lookups below go through this context so names come out in the app's
        // chosen language.
        val rContext = ContextHelper.getLocalizedContext(context)

        viewModelScope.launch {

            // The bundled Event objects have their name fields overwritten in place with localized
            // text. The helper entry with the same eventid supplies resource ids, and first throws
            // if no helper entry has that id.
            val defaultData = EventDataSource.getInstance().events.map { event ->

                event.name = rContext
                    .getString(
                        EventDataSource
                            .getInstance()
                            .eventsHelper
                            .first { it.eventid == event.eventid }
                            .name
                    )
                event.nameAlias1 = rContext
                    .getString(
                        EventDataSource
                            .getInstance()
                            .eventsHelper
                            .first { it.eventid == event.eventid }
                            .nameAlias1
                    )
                event.nameAlias2 = rContext
                    .getString(
                        EventDataSource
                            .getInstance()
                            .eventsHelper
                            .first { it.eventid == event.eventid }
                            .nameAlias2
                    )

                event
            }

            val dbData = eventRepository.getEvents()

            // Category names are localized the same way, except that the last helper entry with a
            // matching ecId wins.
            val data = EventCategoryDataSource
                .getInstance()
                .getEventCategories()
                .map { category ->
                    category.ecNameLocalized = rContext
                        .getString(
                            EventCategoryDataSource
                                .getInstance()
                                .getEventCategoriesHelper()
                                .last { it.ecId == category.ecId }
                                .ecNameLocalized
                        )

                    // Each category gets only its own non-icon-only default events, sorted by
                    // lower-cased name so that case does not change the order.
                    EventCategoryWithEvents(
                        category,
                        defaultData
                            .filter { event -> event.categoryID == category.ecId }
                            .filter { onlyIcon -> !onlyIcon.onlyIcon }
                            .sortedBy { it.name.lowercase(Locale.ROOT) }
                    )
                }
                .filter { it.events.isNotEmpty() }
                .map { categoryWithEvents ->

                    // Keep default events that are missing from the database or differ from their stored version
                    val activeEvents = mutableListOf<Event>()
                    // Example: for a default event with id 5 named Walk, no stored id 5 keeps it
                    // with isDeleted true; a stored id 5 named Run keeps it with isDeleted false;
                    // a stored id 5 with the same name, icon and category drops it.
                    categoryWithEvents.events.forEach { event ->
                        val baseEvent = dbData.find { it.eventid == event.eventid }
                        // Counts as changed when the stored row with the same eventid differs in
                        // name, icon or categoryID; other fields are not compared.
                        val baseDiffEvent = dbData.find {
                            (it.eventid == event.eventid)
                                    && (it.name != event.name
                                    || it.icon != event.icon
                                    || it.categoryID != event.categoryID)
                        }

                        if (baseEvent == null || baseDiffEvent != null) {
                            event.isDeleted = baseEvent == null
                            activeEvents.add(event)
                        }

                    }
                    // Replaces the category's event list, and the filter after this map then drops
                    // categories left with no restorable events.
                    categoryWithEvents.events = activeEvents

                    categoryWithEvents
                }
                .filter { it.events.isNotEmpty() }

            dataList.postValue(Resource.success(data))
        }
    }

    /**
     * Writes the bundled category for the event's categoryID with its localized name. If no
     * bundled category matches, nothing is written; if only the helper is missing, the category is
     * written without a new name.
     */
    private suspend fun insertUpdateCategory(event: Event, rContext: Context) {
        val eventCategory = EventCategoryDataSource
            .getInstance()
            .getEventCategories()
            .find { it.ecId == event.categoryID }

        val eventCategoryHelper = EventCategoryDataSource
            .getInstance()
            .getEventCategoriesHelper()
            .find { it.ecId == event.categoryID }

        eventCategoryHelper?.ecNameLocalized?.let {
            eventCategory?.ecNameLocalized = rContext.getString(it)
        }
        if (eventCategory != null) {
            categoryRepository.insertOrUpdateCategory(eventCategory)
        }
    }

    /**
     * Used for defaults absent from the database: the category is created first when the database
     * has none with this categoryID, then the event is inserted.
     */
    fun insertEvent(event: Event, rContext: Context){
        viewModelScope.launch {
            ioTask {
                val eventCategory = categoryRepository.getEventCategoryById(event.categoryID)

                if(eventCategory == null) {
                    insertUpdateCategory(event, rContext)
                }

                eventRepository.insertEvent(event)
            }

            // The shared cache is refreshed after the write step so that readers of the cache see
            // the restored event.
            ioTask {
                sharedCacheRepository.updateEvents()
            }

            // Other screens are told through EventBus that an entry changed, through the withDelay
            // helper.
            uiTask {
                withDelay {
                    EventBus.getDefault().post(EntryAddedOrEditedEvent)
                }
            }
        }
    }

    /**
     * Copies every editable field of the default onto the stored row with the same eventid, so the
     * row's other columns stay as stored. The row must exist: a null lookup fails at the non-null
     * assertion.
     */
    private fun updateEvent(event: Event, rContext: Context){
        viewModelScope.launch {
            ioTask {
                val eventCategory = categoryRepository.getEventCategoryById(event.categoryID)

                if(eventCategory == null) {
                    insertUpdateCategory(event, rContext)
                }

                val dbEvent = eventRepository.getEventByEventIdOnce(event.eventid)
                dbEvent?.custom = event.custom
                dbEvent?.customeventid = event.customeventid
                dbEvent?.eventid = event.eventid
                dbEvent?.icon = event.icon
                dbEvent?.name = event.name
                dbEvent?.nameAlias1 = event.nameAlias1
                dbEvent?.nameAlias2 = event.nameAlias2
                dbEvent?.usageDate = event.usageDate
                dbEvent?.usagedatetimezoneid = event.usagedatetimezoneid
                dbEvent?.categoryID = event.categoryID
                dbEvent?.onlyIcon = event.onlyIcon
                eventRepository.updateEvent(dbEvent!!)
            }

            ioTask {
                sharedCacheRepository.updateEvents()
            }

            uiTask {
                withDelay {
                    EventBus.getDefault().post(EntryAddedOrEditedEvent)
                }
            }
        }
    }

    /**
     * A null event searches category 0 and falls back to eventid 0.
     */
    fun getEventById(event: Event?) {
        viewModelScope.launch {
            val eventsById = eventRepository.getEventsByCategoryIdOnce(event?.categoryID ?: 0)
            // Matches a stored event in the same category by case-insensitive name and identical
            // icon, which finds an equal event even under another eventid.
            val dbEventExtraCheck = eventsById.find { Event ->
                Event.name?.lowercase(Locale.ROOT) == event?.name?.lowercase(Locale.ROOT)
                    && Event.icon == event?.icon
            }
            if(dbEventExtraCheck != null){
                dbEventExtraCheck.isExists = true
                eventChange.value = dbEventExtraCheck!!
            } else {
                // Without such a match, the stored row with the same eventid is published instead,
                // whatever its fields.
                val dbEvent = eventRepository.getEventByEventIdOnce(event?.eventid ?: 0)
                eventChange.value = dbEvent
            }
        }
    }

    /**
     * Reads the bundled categories only, not the database; null catId or an unknown id gives null.
     */
    fun getCategoryDefault(catId: Int?): EventCategory? {
        return EventCategoryDataSource.getInstance().getEventCategories()
            .find { it.ecId == catId }
    }

    fun getCategoryById(catId: Int){
        viewModelScope.launch {
            categoryChange.value = categoryRepository.getEventCategoryById(catId)
        }
    }

    /**
     * Every time the toolbar is invalidated, this screen shows the menu toolbar state.
     */
    override fun invalidateToolbar() {
        val toolbarData = ToolbarData(ToolbarState.MENU)
        toolbarController.setToolbar(toolbarData)
    }

    fun onBackButtonClick() {
        screenNavigator.navigateUp()
    }

    /**
     * A null default does nothing; isDeleted, set by reloadData, chooses between insert and
     * update.
     */
    fun openResetEventFullOverlayAction(eventDefault: Event?, rContext: Context) {
        if (eventDefault != null) {
            if (eventDefault.isDeleted) {
                insertEvent(eventDefault, rContext)
            } else {
                updateEvent(eventDefault, rContext)
            }
        }
    }

    /**
     * Scans the last posted dataList; if several entries share the id the last one wins, and an id
     * not found or an empty list leads to no write.
     */
    fun openResetEventFullOverlayActionById(eventId: Int, rContext: Context) {
        ioJob {
            var evToRestore: Event? = null
            dataList.value?.data?.forEach { catWithEvents ->
                catWithEvents.events.forEach { ev ->
                    if (ev.eventid == eventId) {
                        evToRestore = ev
                    }
                }
            }

            // The chosen write is started from the UI task, after the scan on the IO job.
            uiTask {
                if (evToRestore?.isDeleted == true) {
                    evToRestore?.let { insertEvent(it, rContext) }
                } else {
                    evToRestore?.let { updateEvent(it, rContext) }
                }
            }
        }
    }

    /**
     * With no stored change the restore message is shown with the default's name, otherwise the
     * reset message with the stored name; both names are upper-cased with the root locale.
     */
    fun openResetEventFullOverlay(eventChange: Event?, eventDefault: Event?, rContext: Context) {

        val msgText =
            if (eventChange == null) {
                String.format(
                    rContext.getString(R.string.msg_restore_event),
                    eventDefault?.name?.uppercase(Locale.ROOT)
                )
            } else {
                String.format(
                    rContext.getString(R.string.msg_reset_event),
                    eventChange.name.uppercase(Locale.ROOT)
                )
            }

        // Title and icon arrays are given in the same order, OK_CONTINUE then CANCEL, so each
        // button pairs with its own icon.
        screenNavigator.openResetEventOverlayScreen(
            eventChange,
            eventDefault,
            msgText,
            intArrayOf(
                DataDriveDialogEnum.OK_CONTINUE.titleResId,
                DataDriveDialogEnum.CANCEL.titleResId
            ),
            intArrayOf(
                DataDriveDialogEnum.OK_CONTINUE.iconResId,
                DataDriveDialogEnum.CANCEL.iconResId
            ),
            true,
            OverlayActionType.REOF_RESTORE_RESET_EVENT
        )
    }

    /**
     * Shows the duplicate-event message with a single acknowledge button and no further action.
     */
    fun openExistsEvent() {
        screenNavigator.openFullscreenOverlayScreen(
            R.string.event_restore_dup,
            intArrayOf(
                MoodDuringDayOverlayEnum.OK_GOT_IT.titleResId
            ),
            intArrayOf(
                MoodDuringDayOverlayEnum.OK_GOT_IT.iconResId
            ),
            overlayActionType = OverlayActionType.SETTINGS_EV_RESTORE_EVENT
        )
    }

}
