/*
 * Backs the screen for editing or creating an event, and also drives its icon picker. loadEvent
 * fills the category list and, for a positive id, the event. It also records whether any answer
 * references that id, and onDeleteEventClick uses that flag to pick which confirmation overlay to
 * show. Save, update and delete all go through sharedCacheRepository, and the delete paths
 * navigate up on the UI thread once the delete finishes. The icon list starts with every icon and
 * is narrowed by searchText, which matches event names, aliases, localized category names or the
 * icon strings themselves.
 */
package com.fendario.moodistory.ui.menu.menu_settings.event.add_event.edit_event

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fendario.moodistory.R
import com.fendario.moodistory.data.cache.SharedCacheRepository
import com.fendario.moodistory.data.ds.EventCategoryDataSource
import com.fendario.moodistory.data.ds.EventDataSource
import com.fendario.moodistory.data.model.Event
import com.fendario.moodistory.data.model.EventCategory
import com.fendario.moodistory.data.repository.AnswerRepository
import com.fendario.moodistory.data.repository.EventCategoryRepository
import com.fendario.moodistory.data.repository.EventRepository
import com.fendario.moodistory.ui.OverlayActionType
import com.fendario.moodistory.ui.base.BaseViewModel
import com.fendario.moodistory.ui.base.ToolbarData
import com.fendario.moodistory.ui.base.ToolbarState
import com.fendario.moodistory.ui.details.delete.DeleteEntryOverlayEnum
import com.fendario.moodistory.ui.widget.mood_during_day.MoodDuringDayOverlayEnum
import com.fendario.moodistory.util.coroutines.ioJob
import com.fendario.moodistory.util.coroutines.uiTask
import kotlinx.coroutines.launch

open class EditEventListViewModel(
    application: Application,
    private val sharedCacheRepository: SharedCacheRepository,
    private val eventRepository: EventRepository,
    private val eventCategoryRepository: EventCategoryRepository,
    private val answerRepository: AnswerRepository,
) : BaseViewModel(application) {

    private val _event = MutableLiveData<Event>()
    val event: LiveData<Event> = _event

    private val _categories = MutableLiveData<List<EventCategory>>()
    val categories: LiveData<List<EventCategory>> = _categories

    /**
     * Set only when loadEvent's coroutine finishes. A delete click before then sees false and gets
     * the plain yes/no overlay, even for an event that answers use.
     */
    private var isEventUsed: Boolean = false

    fun loadEvent(eventId: Int) {
        viewModelScope.launch {

            // Always load categories
            _categories.value = eventCategoryRepository.getEventCategoriesOnce()

            // Only attempt to load if this is an existing event
            if (eventId > 0) {
                // For a new event (id zero or negative), _event is never set. deleteEventDirect
                // then finds no value and does nothing.
                _event.value = eventRepository.getEventByIdOnce(eventId)
            }

            val listOfUsedEvents = answerRepository.getAllEventIds()
            // True when any answer references this id. For a new event this compares against the
            // non-positive id, which normally matches nothing.
            isEventUsed = listOfUsedEvents.any { it == eventId }
        }
    }

    /**
     * Only inserts through the cache repository, so the caller must call it from a coroutine and
     * handle navigation itself.
     */
    suspend fun saveEvent(event: Event) {
        sharedCacheRepository.insertEvent(event)
    }

    /**
     * Same as saveEvent, but for an event that already exists.
     */
    suspend fun updateEvent(event: Event) {
        sharedCacheRepository.updateEvent(event)
    }

    private fun deleteEvent(event: Event) {
        ioJob {
            sharedCacheRepository.deleteEvent(event)
            uiTask {
                screenNavigator.navigateUp(true)
            }
        }
    }

    fun deleteEventDirect() {
        ioJob {
            // Uses whatever event loadEvent last published. If none was loaded, it returns without
            // deleting or navigating.
            val ev = event.value ?: return@ioJob
            sharedCacheRepository.deleteEvent(ev)
            // Navigation is switched back to the UI thread and runs only after the delete call
            // returns, so the screen closes once the event is removed.
            uiTask {
                screenNavigator.navigateUp(true)
            }
        }
    }

    /** Form logic **/

    fun onDeleteEventClick(event: Event) {
        // Both overlays pair a delete button with a cancel button. Only the title, the delete
        // entry (OK versus YES) and the action type differ, so whoever handles the result can tell
        // the in-use case apart.
        if (isEventUsed) {
            // This event has already been used
            screenNavigator.openFullscreenOverlayScreen(
                overlayTitleId = R.string.warning_delete_event,
                btnTitleIdArray = intArrayOf(DeleteEntryOverlayEnum.ENTRY_OK_DELETE.titleResId,
                    DeleteEntryOverlayEnum.ENTRY_CANCEL.titleResId),
                btnIconIdArray = intArrayOf(DeleteEntryOverlayEnum.ENTRY_OK_DELETE.iconResId,
                    DeleteEntryOverlayEnum.ENTRY_CANCEL.iconResId),
                overlayActionType = OverlayActionType.SETTINGS_EV_EDIT_DELETE_IN_USE
            )
        } else {
            // Display Yes/No screen
            screenNavigator.openFullscreenOverlayScreen(
                overlayTitleId = R.string.delete_event_overlay_title,
                btnTitleIdArray = intArrayOf(DeleteEntryOverlayEnum.ENTRY_YES_DELETE.titleResId,
                    DeleteEntryOverlayEnum.ENTRY_CANCEL.titleResId),
                btnIconIdArray = intArrayOf(DeleteEntryOverlayEnum.ENTRY_YES_DELETE.iconResId,
                    DeleteEntryOverlayEnum.ENTRY_CANCEL.iconResId),
                overlayActionType = OverlayActionType.SETTINGS_EV_EDIT_DELETE_AYS
            )
        }
    }

    var eventIDToBeDeleted : Int? = null
    /**
     * Only shows a one-button notice with its own action type; it does not check the name itself,
     * so the caller decides when the field is missing.
     */
    fun validFieldMessageName() {
        screenNavigator.openFullscreenOverlayScreen(
            overlayTitleId = R.string.plz_enter_name_event,
            btnTitleIdArray = intArrayOf(MoodDuringDayOverlayEnum.OK_GOT_IT.titleResId),
            btnIconIdArray = intArrayOf(MoodDuringDayOverlayEnum.OK_GOT_IT.iconResId),
            overlayActionType = OverlayActionType.SETTINGS_EV_CREATE_MISSING_DATA_NAME
        )
    }

    /**
     * Same notice pattern as validFieldMessageName, but for a missing category and with a separate
     * action type.
     */
    fun validFieldMessageCategory() {
        screenNavigator.openFullscreenOverlayScreen(
            overlayTitleId = R.string.plz_select_category,
            btnTitleIdArray = intArrayOf(MoodDuringDayOverlayEnum.OK_GOT_IT.titleResId),
            btnIconIdArray = intArrayOf(MoodDuringDayOverlayEnum.OK_GOT_IT.iconResId),
            overlayActionType = OverlayActionType.SETTINGS_EV_CREATE_MISSING_DATA_CATEGORY
        )
    }

    /**
     * ----------------------- Edit Icon List -------------------------------------
     */

    private val defaultList = EventDataSource.getInstance().events.map { event ->
        Pair(event, EventCategoryDataSource.getInstance().getEventCategories().firstOrNull { it.ecId == event.categoryID })
    }

    // The list of icons starts with all icons.
    // Later, the icons will be filtered if a search phrase is entered.
    private val defaultIcons = EventDataSource.getInstance().allIcons
    /**
     * Begins with an empty-string entry followed by every icon in sorted order. A blank search
     * restores exactly this list, while any non-blank search result leaves the empty entry out.
     */
    val dataList: MutableLiveData<List<String>> = MutableLiveData(listOf("") + defaultIcons.sorted())

    fun searchText(search: String) {

        // Converting
        val text = search.lowercase()
        // Lowercased and then trimmed, so "  Run " becomes "run". The event fields below are
        // lowercased too, which makes matching case-insensitive.
        val searchText = text.trim()

        // Checking if empty
        if (searchText.isBlank()) {
            dataList.value = listOf("") + defaultIcons.sorted()
            return
        }

        viewModelScope.launch {
            // Each pair is an event and the first category whose ecId equals its categoryID, or
            // null. A null category can never match, so only the name and the two aliases count
            // for that event.
            val filteredByCategory = defaultList.asSequence()
                .filter {
                    val name = it.first.name.lowercase()
                    val nameAlias1 = it.first.nameAlias1.lowercase()
                    val nameAlias2 = it.first.nameAlias2.lowercase()
                    val category = it.second?.ecNameLocalized?.lowercase()

                    name.contains(searchText) ||
                            nameAlias1.contains(searchText) ||
                            nameAlias2.contains(searchText) ||
                            category?.contains(searchText) == true
                }
                .map { it.first.icon }

            // Also matches the icon strings directly, so icons that belong to no event can still
            // be found by text in their name.
            val filteredByTag = defaultIcons.filter { icon ->
                icon.lowercase().contains(searchText)
            }

            // Merges both matches, removes icons found twice and sorts them. For example, "run"
            // matching event icon "b" by name and icon "a_run" by tag gives ["a_run", "b"].
            dataList.value = (filteredByCategory + filteredByTag).distinct().sorted().toList()
        }
    }

    /**
     * ----------------------------------------------------------------------------
     */

    override fun invalidateToolbar() {
        val toolbarData = ToolbarData(
            state = ToolbarState.MENU
        )
        // Every time the toolbar is invalidated, this screen shows it in MENU state.
        toolbarController.setToolbar(toolbarData)
    }
}
