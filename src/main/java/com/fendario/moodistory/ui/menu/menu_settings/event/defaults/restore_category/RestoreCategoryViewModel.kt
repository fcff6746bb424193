/*
 * Compares the built-in event categories and events from the in-memory data sources with the
 * copies stored in the database, and publishes the categories that still have something to
 * restore. reloadData localizes the default names, groups the events by category and drops each
 * event that matches its database row. It then posts the result to dataList once the coroutine
 * finishes. A selected entry is passed unchanged to the detail screen through openRestoreDetail.
 */
package com.fendario.moodistory.ui.menu.menu_settings.event.defaults.restore_category

import android.app.Application
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import com.fendario.moodistory.data.ds.EventCategoryDataSource
import com.fendario.moodistory.data.ds.EventDataSource
import com.fendario.moodistory.data.model.Event
import com.fendario.moodistory.data.model.EventCategoryWithEvents
import com.fendario.moodistory.data.repository.EventCategoryRepository
import com.fendario.moodistory.data.repository.EventRepository
import com.fendario.moodistory.ui.base.BaseViewModel
import com.fendario.moodistory.ui.base.ToolbarData
import com.fendario.moodistory.ui.base.ToolbarState
import com.fendario.moodistory.util.ContextHelper
import com.fendario.moodistory.util.Resource
import java.util.Locale
import kotlinx.coroutines.launch

class RestoreCategoryViewModel(
    application: Application,
    private val categoryRepository: EventCategoryRepository,
    val eventRepository: EventRepository
) : BaseViewModel(application) {

    val context: Application

    /**
     * Receives only success results. Nothing is posted until reloadData has been called at least
     * once.
     */
    val dataList = MediatorLiveData<Resource<List<EventCategoryWithEvents>>>()

    init {
        this.context = application
    }

    fun reloadData() {

        // Default names are stored as string resource ids, so they are resolved against the
        // localized context rather than the raw application.
        val context = ContextHelper.getLocalizedContext(context)

        viewModelScope.launch {

            val eventsHelper = EventDataSource.getInstance().eventsHelper

            // The data source's own event objects are modified in place and returned, so their
            // name and alias fields now hold localized text.
            val events = EventDataSource.getInstance().events.map { current ->

                val event = eventsHelper.first { it.eventid == current.eventid }

                current.name = context.getString(event.name)
                current.nameAlias1 = context.getString(event.nameAlias1)
                current.nameAlias2 = context.getString(event.nameAlias2)

                current

            }

            val dbEvents = eventRepository.getEvents()

            val eventCategoriesHelper = EventCategoryDataSource.getInstance().getEventCategoriesHelper()

            // Categories are localized the same way. Categories with no visible, non-icon-only
            // events are dropped right away.
            val categories = EventCategoryDataSource.getInstance().getEventCategories().map { current ->

                val eventCategory = eventCategoriesHelper.last { it.ecId == current.ecId }

                current.ecNameLocalized = context.getString(eventCategory.ecNameLocalized)

                val eventsWithCategory = events.filter { it.categoryID == current.ecId }
                    .filter { !it.onlyIcon }.sortedBy { it.name.lowercase(Locale.ROOT) }

                EventCategoryWithEvents(current, eventsWithCategory)

            }.filter { it.events.isNotEmpty() }

            // Each category is also matched by lowercased name against custom categories in the
            // repository, and against its stored row by id.
            categories.forEach { categoryWithEvents ->

                val localizedCustomCategory = categoryRepository.getEventCategoriesOnce()
                    .firstOrNull { it.ecNameLocalized.lowercase(Locale.ROOT) == categoryWithEvents.category.ecNameLocalized.lowercase(Locale.ROOT) && it.ecCustom }

                val actualCategory = categoryRepository
                    .getEventCategoryById(categoryWithEvents.category.ecId)

                val list = ArrayList<Event>()

                categoryWithEvents.events.forEach { current ->

                    val dbEvent = dbEvents.firstOrNull { it.eventid == current.eventid }
                    // Non-null only when a row with the same id differs in name, icon or category.
                    // For example, a renamed stored event is kept with isDeleted false. An
                    // identical row is skipped, and a missing row is kept with isDeleted true.
                    val dbEventExact =
                        dbEvents.firstOrNull { it.eventid == current.eventid
                                && !(
                                    it.name == current.name &&
                                    it.icon == current.icon &&
                                    it.categoryID == current.categoryID
                                ) }

                    // Keep events that are missing from the database or differ from it
                    if (dbEvent == null || dbEventExact != null) {
                        current.isDeleted = dbEvent == null
                        list.add(current)
                    }

                }

                categoryWithEvents.events = list
                // True when no stored category has this id, because null never equals the
                // localized name, or when the stored name differs.
                categoryWithEvents.isChanged = categoryWithEvents.category.ecNameLocalized != actualCategory?.ecNameLocalized
                categoryWithEvents.isExists = localizedCustomCategory != null
                categoryWithEvents.catLocal = actualCategory

            }

            // A category whose events all match is still shown if its own name changed.
            dataList.postValue(Resource.success(categories.filter { it.events.isNotEmpty() || it.isChanged }))

        }
    }

    fun openRestoreDetail(categoryEvent: EventCategoryWithEvents) {
        // The same mutated instance goes to the detail screen, carrying its filtered events and
        // flags.
        screenNavigator.openRestoreCategoryDetailScreen(categoryEvent)
    }

    override fun invalidateToolbar() {
        toolbarController.setToolbar(ToolbarData(ToolbarState.MENU))
    }

    fun onBackButtonClick() {
        screenNavigator.navigateUp()
    }

}
