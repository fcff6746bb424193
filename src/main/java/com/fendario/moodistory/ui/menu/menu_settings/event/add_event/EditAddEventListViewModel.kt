/*
 * Builds the searchable, category-grouped event list for a settings screen. Repository categories
 * are copied into categories with icon-only events removed and each category's events sorted by
 * lowercase name. Every change there re-runs the stored query, which posts its result to dataList.
 * The scroll, id and selection helpers all read dataList's latest value, so they see only what the
 * last search produced. Deletion resets the multiselect state before passing the events to the
 * shared cache repository.
 */
package com.fendario.moodistory.ui.menu.menu_settings.event.add_event

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fendario.moodistory.data.cache.SharedCacheRepository
import com.fendario.moodistory.data.model.Event
import com.fendario.moodistory.data.model.EventCategoryWithEvents
import com.fendario.moodistory.data.repository.EventCategoryRepository
import com.fendario.moodistory.ui.OverlayActionType
import com.fendario.moodistory.ui.base.BaseViewModel
import com.fendario.moodistory.ui.base.ToolbarData
import com.fendario.moodistory.ui.base.ToolbarState
import com.fendario.moodistory.ui.details.delete.DeleteEntryOverlayEnum
import com.fendario.moodistory.util.Resource
import com.fendario.moodistory.util.coroutines.ioJob
import com.fendario.moodistory.util.coroutines.uiTask
import kotlinx.coroutines.launch

class EditAddEventListViewModel(application: Application,
                                val sharedCacheRepository: SharedCacheRepository,
                                categoryRepository: EventCategoryRepository
) : BaseViewModel(application) {
    /**
     * The list the screen shows, always wrapped in Resource.success; only setSearchText writes it.
     */
    val dataList: MediatorLiveData<Resource<List<EventCategoryWithEvents>>> = MediatorLiveData()
    private val _categories: LiveData<List<EventCategoryWithEvents>> = categoryRepository.getAllCategoriesWithEvents()
    /**
     * Derived copy of _categories without icon-only events; setSearchText reads its current value.
     */
    val categories: MediatorLiveData<List<EventCategoryWithEvents>> = MediatorLiveData()
    val scrollToCategoryPosition: MutableLiveData<Int> = MutableLiveData()
    val searchCleared: MutableLiveData<Event> = MutableLiveData()
    /**
     * Holds the last normalized query; posting tasks compare against it so results from an
     * outdated query are dropped.
     */
    private var searchText = ""

    /* Multiselect mode */
    var noItemsSelected = MutableLiveData<Int>()
    var isMultiselectMode = false

    init {
        noItemsSelected.value = 0
        noItemsSelected.postValue(0)
        viewModelScope.launch {
            categories.addSource(_categories) { cats ->
                categories.value = cats.map { cat ->
                    EventCategoryWithEvents(cat.category, cat.events.filter { !it.onlyIcon }
                            .sortedBy { event -> event.name.lowercase() })
                }
            }
            // Any update to categories re-runs the stored query, so the shown list stays current
            // after data changes.
            dataList.addSource(categories) {
                setSearchText(searchText)
            }
        }
    }

    fun setSearchText(search: String) {
        // For example, "  Sport " becomes "sport"; a query of only spaces becomes empty and shows
        // every non-empty category.
        val query = search.lowercase().trim()
        searchText = query

        ioJob {
            // If categories has no value yet, nothing is posted and dataList keeps its old value.
            categories.value?.let { categories ->
                if (query.isNotEmpty()) {

                    val searchTextResults = mutableListOf<EventCategoryWithEvents>()

                    // Categories with no events are dropped before matching, so a category whose
                    // name matches but that has no events never appears.
                    categories.sortedBy { it.category.ecOrder }
                            .filter { category -> category.events.isNotEmpty() }
                            .forEach { cat ->
                        when {
                            // A category-name match keeps the whole category with all its events;
                            // otherwise only the events whose name or either alias matches are
                            // kept.
                            cat.category.ecNameLocalized.lowercase().contains(query) -> {
                                searchTextResults.add(cat)
                            }
                            else -> {
                                val eventSearchTextResults = cat.events.filter { event ->
                                    event.name.lowercase().contains(query)
                                            || event.nameAlias1.lowercase().contains(query)
                                            || event.nameAlias2.lowercase().contains(query)
                                }

                                if (eventSearchTextResults.isNotEmpty()) {
                                    searchTextResults.add(EventCategoryWithEvents(cat.category, eventSearchTextResults))
                                }
                            }
                        }
                    }

                    uiTask {
                        // For example, typing "ru" and then "run" gives two jobs; if the "ru" job
                        // finishes last, it sees searchText "run" and posts nothing.
                        if (query == searchText) {
                            dataList.postValue(Resource.success(searchTextResults))
                        }
                    }

                } else {
                    val searchTextAllResults = categories.sortedBy { it.category.ecOrder }
                            .filter { it.events.isNotEmpty() }

                    uiTask {
                        if (query == searchText) {
                            dataList.postValue(Resource.success(searchTextAllResults))
                        }
                    }
                }
            }
        }
    }

    /**
     * The index is a position in the currently shown list, so a category hidden by the active
     * search produces no scroll request.
     */
    fun setSelectedCategory(categoryId: Int) {
        dataList.value?.data?.let { data ->
            var index = -1

            for ((i, category) in data.withIndex()) {
                if (category.category.ecId == categoryId) {
                    index = i
                    break
                }
            }

            if (index >= 0) {
                scrollToCategoryPosition.postValue(index)
            }
        }
    }

    fun onItemClick(event: Event, hasSearch: Boolean) {
        if (!isMultiselectMode) {
            // The clicked event is passed on only while a search is active; otherwise null is set.
            searchCleared.value = if (hasSearch) event else null
            onEditEventListButtonClick(event.id, event.categoryID)
        }
    }

    fun onEditEventListButtonClick(event_iD: Int, eventCategory_iD: Int = 0, name: String = "") {
        screenNavigator.openAddOrEditEventListScreen(event_iD, eventCategory_iD, name)
    }

    private fun deleteEvents(toBeDeletedEvents: List<Event>) {
        // Multiselect is reset at once, without waiting for the deletion in ioJob to finish.
        isMultiselectMode = false
        noItemsSelected.postValue(0)

        ioJob {
            sharedCacheRepository.deleteMultipleEvents(toBeDeletedEvents)
        }
    }

    fun onDeleteEventsAction(toBeDeletedEvents: List<Event>) {
        deleteEvents(toBeDeletedEvents)
    }

    fun onDeleteEvents(overlayTitle: String) {
        screenNavigator.openFullscreenOverlayScreen(title = overlayTitle, btnTitleIdArray = intArrayOf(DeleteEntryOverlayEnum.ENTRY_OK_DELETE.titleResId, DeleteEntryOverlayEnum.ENTRY_CANCEL.titleResId), btnIconIdArray = intArrayOf(DeleteEntryOverlayEnum.ENTRY_OK_DELETE.iconResId, DeleteEntryOverlayEnum.ENTRY_CANCEL.iconResId), showWarning = true, overlayActionType = OverlayActionType.SETTINGS_EV_DELETE_EVENTS)
    }

    /**
     * Ids come in display order and cover only events in the current search result; the list is
     * empty if dataList has no value.
     */
    fun getAllEventIds(): List<Int> {
        val ids = mutableListOf<Int>()
        dataList.value?.data?.forEach { category ->
            category.events.forEach() { event ->
                ids.add(event.id)
            }
        }
        return ids
    }

    fun getAllSelectedEvents(selectedIds: List<Int>): List<Event>? {
        // Returns null when dataList has no data; selected ids that are missing from the current
        // result are left out.
        return dataList.value?.data?.flatMap { it.events }?.filter { selectedIds.contains(it.id) }
    }

    override fun invalidateToolbar() {
        toolbarController.setToolbar(ToolbarData(state = ToolbarState.MENU))
    }
}
