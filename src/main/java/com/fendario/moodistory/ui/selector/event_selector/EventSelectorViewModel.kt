/*
 * View model behind an event picker that turns the repository's categories-with-events into the
 * list the screen shows. Repository data flows from _categories into categories, then into
 * dataList through setSearchText, which filters inside ioJob and publishes inside uiTask.
 * searchText is shared across calls so that results from a superseded query are dropped.
 * scrollToCategoryPosition carries an index into the shown list. The extra-category path replaces
 * dataList with one synthetic category.
 */
package com.fendario.moodistory.ui.selector.event_selector

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fendario.moodistory.R
import com.fendario.moodistory.data.model.Event
import com.fendario.moodistory.data.model.EventCategory
import com.fendario.moodistory.data.model.EventCategoryWithEvents
import com.fendario.moodistory.data.pref.PrefManager
import com.fendario.moodistory.data.repository.EventCategoryRepository
import com.fendario.moodistory.data.repository.EventRepository
import com.fendario.moodistory.ui.base.BaseViewModel
import com.fendario.moodistory.ui.base.StringsProvider
import com.fendario.moodistory.ui.base.ToolbarData
import com.fendario.moodistory.ui.base.ToolbarState
import com.fendario.moodistory.util.Resource
import com.fendario.moodistory.util.coroutines.ioJob
import com.fendario.moodistory.util.coroutines.uiTask
import kotlinx.coroutines.launch

open class EventSelectorViewModel constructor(
    application: Application,
    categoryRepository: EventCategoryRepository,
    private val eventRepository: EventRepository,
    val prefManager: PrefManager,
    private val isCreateEntryActive: Boolean
) : BaseViewModel(application) {

    /**
     * What the screen renders, always wrapped in Resource.success; it changes only through
     * setSearchText and onSelectedExtraCategory.
     */
    val dataList = MediatorLiveData<Resource<List<EventCategoryWithEvents>>>()
    private val _categories: LiveData<List<EventCategoryWithEvents>> = categoryRepository.getAllCategoriesWithEvents()
    /**
     * Cleaned copy of _categories; every search, scroll lookup and extra category reads from this
     * rather than the repository stream.
     */
    val categories = MediatorLiveData<List<EventCategoryWithEvents>>()

    private val _eventNew = MutableLiveData<Int>()
    val eventNew: LiveData<Int> get() = _eventNew

    val scrollToCategoryPosition = MutableLiveData<Int>()
    val searchCleared = MutableLiveData<Event>()

    /**
     * Latest normalized query, compared in uiTask blocks to discard stale results.
     */
    private var searchText: String = ""

    init {
        viewModelScope.launch {

            categories.addSource(_categories) {
                // Empty categories are removed before onlyIcon events are, so a category holding
                // only icon-only events survives here with an empty list; the later isNotEmpty
                // filters in setSearchText and scrollToEvent drop it.
                categories.value = it.filter { it.events.isNotEmpty() }
                    .map {
                        val sortedEvents  = it.events.filter { !it.onlyIcon }.sortedBy { it.name.lowercase() }
                        EventCategoryWithEvents(it.category, sortedEvents)
                    }
            }

            // Each change to categories reruns the current query, so a search stays applied when
            // data updates; the preference picks between the Recent view (-1) and the full list
            // (0).
            dataList.addSource(categories) {
                if (prefManager.isShowScreenRecent()) {
                    setSearchText(searchText, -1)    // -1 -> Recent category
                } else {
                    setSearchText(searchText, 0)    // 0 -> All
                }
            }
        }
    }

    fun setSearchText(search: String, categoryId: Int = 0) {

        // For example, "  Work " becomes "work", so matching ignores case and surrounding spaces.
        val query = search.lowercase().trim()
        searchText = query

        ioJob {

            categories.value?.let { list ->
                if (query.isNotEmpty()) {
                    val filteredList = arrayListOf<EventCategoryWithEvents>()

                    list.sortedBy { it.category.ecOrder }
                        .filter { it.events.isNotEmpty() }
                        .forEach { categoryWithEvents ->

                            if(categoryWithEvents.category.ecNameLocalized.lowercase().contains(query)){
                                // A category whose localized name matches keeps all its events,
                                // without checking event names.
                                filteredList.add(categoryWithEvents)
                            } else{
                                // Otherwise only events whose name or either alias contains the
                                // query are kept, and the category is dropped if none match.
                                val filteredEvents  = categoryWithEvents.events.filter {
                                    it.name.lowercase().contains(query)
                                            || it.nameAlias1.lowercase().contains(query)
                                            || it.nameAlias2.lowercase().contains(query)
                                }

                                if(filteredEvents.isNotEmpty()){
                                    filteredList.add(EventCategoryWithEvents(categoryWithEvents.category, filteredEvents))
                                }

                            }
                        }

                    uiTask {
                        // A newer search has replaced this one, so its results are dropped.
                        if (query != searchText) return@uiTask
                        dataList.postValue(Resource.success(filteredList))

                        // Only positive ids trigger a scroll; the index is taken from
                        // filteredList, which is the list just posted to dataList.
                        if (categoryId > 0) {
                            filteredList.indexOfFirst { it.category.ecId == categoryId }.let {
                                if (it >= 0) {
                                    scrollToCategoryPosition.value = it
                                }
                            }
                        }
                    }

                } else{
                    val filteredList  = list.sortedBy { it.category.ecOrder }
                        .filter { it.events.isNotEmpty() }

                    uiTask {
                        // A newer search has replaced this one, so its results are dropped.
                        if (query != searchText) return@uiTask
                        dataList.postValue(Resource.success(filteredList))

                        if (categoryId > 0) {
                            filteredList.indexOfFirst { it.category.ecId == categoryId }.let {
                                if (it >= 0) {
                                    scrollToCategoryPosition.value = it
                                }
                            }
                        }

                        // Reached only when the query is empty; this swaps the full list for the
                        // Recent category built here.
                        if (categoryId == -1) {
                            val extraCategory  = EventCategory(true, -1, StringsProvider.getString(R.string.categoryRecent), "RECENT", 0, false)
                            onSelectedExtraCategory(extraCategory, listOf())
                        }
                    }
                }
            }
        }
    }

    fun setSelectedCategory(categoryId: Int) {
        // If the category is already shown, this only scrolls to it; otherwise the search is
        // cleared and the full list is rebuilt, and the scroll happens in setSearchText.
        if ((dataList.value?.data?.indexOfFirst { it.category.ecId == categoryId } ?: -1) >= 0) {
            scrollToCategoryPosition.postValue(dataList.value?.data?.indexOfFirst { it.category.ecId == categoryId })
        } else {
            // Setting null tells observers that the search input was reset.
            searchCleared.value = null
            setSearchText("", categoryId)
        }
    }

    fun scrollToEvent(eventId: Int) {
        categories.value?.let {
            // Repeats the order and filter used for an empty query, so the index lines up with
            // dataList only when no search or extra category is active.
            val index = it.sortedBy { it.category.ecOrder }.filter { it.events.isNotEmpty() }
                .indexOfFirst { it.events.any { it.id == eventId }}
            if (index >= 0) {
                scrollToCategoryPosition.value = index
            }
        }
    }

    fun onItemClick(event: Event, hasSearch: Boolean) {
    }

    fun onSelectedExtraCategory(category: EventCategory, selectedItemIds: List<Int>) {
        searchCleared.value = null
        if (category.ecId == -1) {
            categories.value?.let { list ->
                ioJob {
                    // Recent: every event with a usage date across all categories, newest first.
                    val filteredList  = list.flatMap { it.events }
                        .filter { it.usageDate != null }.sortedByDescending { it.usageDate }
                    uiTask {
                        dataList.postValue(Resource.success(listOf(EventCategoryWithEvents(category, filteredList))))
                    }
                }
            }
        } else {
            categories.value?.let { list ->
                ioJob {
                    // Other extra categories show the events whose ids were passed in, in the
                    // order they appear in categories.
                    val filteredList  = list.flatMap { it.events }
                        .filter { selectedItemIds.contains(it.id) }
                    uiTask {
                        dataList.postValue(Resource.success(listOf(EventCategoryWithEvents(category, filteredList))))
                    }
                }
            }
        }
    }

    fun onCreateNewEvent(name: String = "", colorCode: String?) {
        // isCreateEntryActive, fixed at construction, chooses which add-event screen is opened.
        if (isCreateEntryActive) {
            screenNavigator.openAddEventFromBottom(name, colorCode)
        } else {
            screenNavigator.openAddEvent(name, colorCode)
        }
    }

    fun getNewEvent(){
        viewModelScope.launch {
            // Publishes the repository's largest event id through eventNew.
            _eventNew.value = eventRepository.getMaxId()
        }
    }

    /**
     * This screen always uses the menu toolbar state.
     */
    override fun invalidateToolbar() {
        toolbarController.setToolbar(
            ToolbarData(
                state = ToolbarState.MENU
            )
        )
    }
}
