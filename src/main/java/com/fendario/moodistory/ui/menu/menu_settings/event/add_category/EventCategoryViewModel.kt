/*
 * Holds the state for the event-category settings list: it loads categories into LiveData, saves a
 * reordered list to the shared cache, inserts or updates single categories, and runs a delete flow
 * through fullscreen overlays. Deletion takes two steps sharing categoryIdToDelete. First,
 * deleteCategory records the id and opens an overlay whose buttons depend on whether the category
 * has events. Then one of the action methods reads that id again, so deleteCategory must run
 * before them. Repository work runs in ioJob blocks, and overlays are opened from uiTask.
 */
package com.fendario.moodistory.ui.menu.menu_settings.event.add_category

import android.app.Application
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.fendario.moodistory.R
import com.fendario.moodistory.data.cache.SharedCacheRepository
import com.fendario.moodistory.data.model.Event
import com.fendario.moodistory.data.model.EventCategory
import com.fendario.moodistory.data.repository.EventCategoryRepository
import com.fendario.moodistory.data.repository.EventRepository
import com.fendario.moodistory.ui.OverlayActionType
import com.fendario.moodistory.ui.base.BaseViewModel
import com.fendario.moodistory.ui.base.ToolbarData
import com.fendario.moodistory.ui.base.ToolbarState
import com.fendario.moodistory.ui.menu.menu_settings.event.add_category.utils.OnStartDragListener
import com.fendario.moodistory.ui.widget.mood_during_day.MoodDuringDayOverlayEnum
import com.fendario.moodistory.util.coroutines.ioJob
import com.fendario.moodistory.util.coroutines.uiTask
import java.util.Locale
import kotlinx.coroutines.launch

class EventCategoryViewModel(
        private val app: Application,
        private val sharedCacheRepository: SharedCacheRepository,
        private val eventCategoryRepository: EventCategoryRepository,
        private val eventRepository: EventRepository
) : BaseViewModel(app), OnStartDragListener {

    /**
     * Pending deletion target shared between deleteCategory and the action methods; null means
     * nothing is pending.
     */
    var categoryIdToDelete: Int? = null
    /**
     * Filled by loadCategories, both at construction and after each completed deletion.
     */
    val dataList = MediatorLiveData<List<EventCategory>>()
    val dataCategoryNames = eventCategoryRepository.getEventCategories()

    init {
        loadCategories()
    }

    private fun loadCategories() {
        // viewModelScope launches on the main dispatcher by default, so assigning value directly
        // here is allowed.
        viewModelScope.launch {
            dataList.value = eventCategoryRepository.getEventCategoriesOnce()
        }
    }

    fun saveEventCategories(categories: List<EventCategory>) {
        // Order changes are persisted through sharedCacheRepository, not eventCategoryRepository,
        // which the insert methods use.
        ioJob {
            sharedCacheRepository.saveEventCategories(categories)
        }
    }

    fun deleteCategoryOnlyAction() {
        ioJob {
            // If no id is pending or the lookup returns null, the let block exits without deleting
            // anything, but the id is still reset below.
            categoryIdToDelete?.let {
                val category : EventCategory = eventCategoryRepository.getEventCategoryById(it) ?: return@let
                val events = eventRepository.getEventsByCategoryIdOnce(category.ecId)
                // Passing false keeps the category's events and moves them to another category id.
                onDeleteEventConfirmed(category, events, false)
            }
            // Cleared whatever the outcome, so repeating the call does nothing until
            // deleteCategory sets a new id.
            categoryIdToDelete = null;
        }
    }

    fun deleteCategoryAndEventsAction() {
        ioJob {
            categoryIdToDelete?.let {
                val category : EventCategory = eventCategoryRepository.getEventCategoryById(it) ?: return@let
                val events = eventRepository.getEventsByCategoryIdOnce(category.ecId)
                // Passing true removes the category's events along with it.
                onDeleteEventConfirmed(category, events, true)
            }
            categoryIdToDelete = null;
        }
    }

    fun deleteCategory(category : EventCategory) {
        ioJob {
            // Events are read on the IO side, and the overlay is opened afterwards in uiTask
            // because it touches navigation.
            val events = eventRepository.getEventsByCategoryIdOnce(category.ecId)
            uiTask {
                // A category with no events gets a two-button overlay (delete, cancel). A category
                // with, say, 3 events gets three buttons (delete all, delete only the category,
                // cancel) and a different overlay action type.
                if (events.isEmpty()) {
                    categoryIdToDelete = category.ecId
                    screenNavigator.openFullscreenOverlayScreen(
                            title = stringsProvider.getString(R.string.warning_delete_category,
                                    category.ecNameLocalized.uppercase(Locale.ROOT)),
                            btnTitleIdArray = intArrayOf(DeleteCategoryNoDataOverlayEnum.CATEGORY_DELETE.titleResId, DeleteCategoryNoDataOverlayEnum.CATEGORY_CANCEL.titleResId),
                            btnIconIdArray = intArrayOf(DeleteCategoryNoDataOverlayEnum.CATEGORY_DELETE.iconResId, DeleteCategoryNoDataOverlayEnum.CATEGORY_CANCEL.iconResId),
                            overlayActionType = OverlayActionType.SETTINGS_EV_DELETE_CATEGORY
                    )
                } else {
                    categoryIdToDelete = category.ecId
                    screenNavigator.openFullscreenOverlayScreen(
                            title = stringsProvider.getString(R.string.warning_delete_category,
                                    category.ecNameLocalized.uppercase(Locale.ROOT)),
                            btnTitleIdArray = intArrayOf(DeleteCategoryOverlayEnum.CATEGORY_DELETE_ALL.titleResId, DeleteCategoryOverlayEnum.CATEGORY_DELETE_ONLY.titleResId, DeleteCategoryOverlayEnum.CATEGORY_CANCEL.titleResId),
                            btnIconIdArray = intArrayOf(DeleteCategoryOverlayEnum.CATEGORY_DELETE_ALL.iconResId, DeleteCategoryOverlayEnum.CATEGORY_DELETE_ONLY.iconResId, DeleteCategoryOverlayEnum.CATEGORY_CANCEL.iconResId),
                            overlayActionType = OverlayActionType.SETTINGS_EV_DELETE_CATEGORY_AND_EVENTS
                    )
                }
            }
        }
    }

    fun showConfirmDeleteCategoryAndEvent() {
        ioJob {
            // Returns silently if no id is pending or the category no longer exists. It does not
            // clear categoryIdToDelete, so a delete action called afterwards still finds the id.
            val categoryId = categoryIdToDelete ?: return@ioJob
            val category : EventCategory = eventCategoryRepository.getEventCategoryById(categoryId) ?: return@ioJob
            val events = eventRepository.getEventsByCategoryIdOnce(category.ecId)
            uiTask {
                // The title shows the event count, so for 5 events the second format argument is
                // "5".
                screenNavigator.openFullscreenOverlayScreen(
                        title = stringsProvider.getString(R.string.warning_delete_category_confirm,
                                category.ecNameLocalized.uppercase(Locale.ROOT), events.size.toString()),
                        btnTitleIdArray = intArrayOf(DeleteCategoryConfirmOverlayEnum.CATEGORY_DELETE_UNDERSTOOD.titleResId, DeleteCategoryConfirmOverlayEnum.CATEGORY_CANCEL.titleResId),
                        btnIconIdArray = intArrayOf(DeleteCategoryConfirmOverlayEnum.CATEGORY_DELETE_UNDERSTOOD.iconResId, DeleteCategoryConfirmOverlayEnum.CATEGORY_CANCEL.iconResId),
                        overlayActionType = OverlayActionType.SETTINGS_EV_DELETE_CATEGORY_AND_EVENTS_ALL
                )
            }
        }
    }

    /**
     * message is a string resource id used as the overlay title, shown with a single OK button.
     */
    fun validFieldMessage(message : Int) {
        screenNavigator.openFullscreenOverlayScreen(
                overlayTitleId = message,
                btnTitleIdArray = intArrayOf(MoodDuringDayOverlayEnum.OK_GOT_IT.titleResId),
                btnIconIdArray = intArrayOf(MoodDuringDayOverlayEnum.OK_GOT_IT.iconResId),
                overlayActionType = OverlayActionType.SETTINGS_EV_CATEGORY_VERIFICATION
        )
    }

    /**
     * The category is deleted first. Its events are then either batch-deleted by id or reassigned
     * and saved, and finally the list is reloaded.
     */
    private fun onDeleteEventConfirmed(category : EventCategory, events: List<Event>, deleteEvent : Boolean) {
        ioJob {
            eventCategoryRepository.deleteEventCategory(category)
            if (deleteEvent) {
                // Only ids are passed, so an empty events list yields an empty batch.
                eventRepository.batchDeleteEvents(events.map { it.id })
            } else {
                events.forEach {
                    // Mutates the Event objects from the caller's list in place before they are
                    // written back.
                    it.categoryID = 1000
                }
                eventRepository.updateEvents(events)
            }
            // Reloading keeps dataList in step with the removed category.
            loadCategories()
        }
    }

    /**
     * Neither this nor insertNewCategory reloads dataList after writing.
     */
    fun insertOrUpdateCategory(category : EventCategory) {
        ioJob {
            eventCategoryRepository.insertOrUpdateEventCategory(category)
        }
    }

    fun insertNewCategory(category : EventCategory) {
        ioJob {
            eventCategoryRepository.insertNewEventCategory(category)
        }
    }

    override fun onStartDrag(viewHolder: RecyclerView.ViewHolder?) {}

    /**
     * Sets the toolbar to its MENU state each time it is invalidated.
     */
    override fun invalidateToolbar() {
        val toolbarData = ToolbarData(ToolbarState.MENU)
        toolbarController.setToolbar(toolbarData)
    }
}
