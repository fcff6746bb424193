/*
 * Backs a screen that previews and restores a saved category of events. reloadData pairs each
 * saved event with its current database row and publishes the pairs through listEventRestore.
 * restoreData shows a blocking loading screen, then on an IO job checks for duplicate names. If it
 * finds one, it shows an overlay and stops. Otherwise it writes the events and the category back,
 * dismisses the loading screen and fires actionRestoreSuccess, and the job's completion asks the
 * shared cache to reload events.
 */
package com.fendario.moodistory.ui.menu.menu_settings.event.defaults.restore_category.detail

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fendario.moodistory.R
import com.fendario.moodistory.data.cache.SharedCacheRepository
import com.fendario.moodistory.data.ds.EventCategoryDataSource
import com.fendario.moodistory.data.model.Event
import com.fendario.moodistory.data.model.EventCategoryWithEvents
import com.fendario.moodistory.data.repository.EventCategoryRepository
import com.fendario.moodistory.data.repository.EventRepository
import com.fendario.moodistory.ui.OverlayActionType
import com.fendario.moodistory.ui.base.BaseViewModel
import com.fendario.moodistory.ui.base.ToolbarData
import com.fendario.moodistory.ui.base.ToolbarState
import com.fendario.moodistory.ui.widget.mood_during_day.MoodDuringDayOverlayEnum
import com.fendario.moodistory.util.ContextHelper
import com.fendario.moodistory.util.EventUnit
import com.fendario.moodistory.util.coroutines.ioJobWithCompletion
import com.fendario.moodistory.util.coroutines.ioTask
import com.fendario.moodistory.util.coroutines.uiTask
import kotlinx.coroutines.launch

class RestoreCategoryDetailViewModel(
    application: Application, private val categoryRepository: EventCategoryRepository,
    private val eventRepository: EventRepository, val sharedCacheRepository: SharedCacheRepository) :
    BaseViewModel(application) {

    private val context: Application

    init {
        this.context = application
    }

    /**
     * Each entry holds the current database copy of an event (null when the saved event is marked
     * deleted or its row is missing) and the saved event itself; reloadData appends to this list.
     */
    private var listEventRestoreData : ArrayList<Pair<Event?,Event?>> = ArrayList()

    /**
     * Receives the same ArrayList instance as listEventRestoreData, not a copy.
     */
    val listEventRestore = MutableLiveData<ArrayList<Pair<Event?,Event?>>>()

    /**
     * Set on the UI thread only after restoreData has finished every write and dismissed the
     * loading screen.
     */
    val actionRestoreSuccess = MutableLiveData<EventUnit<Unit>>()

    @SuppressLint("DefaultLocale")
    fun reloadData(categoryEvent: EventCategoryWithEvents){

        // viewModelScope runs on the main dispatcher, so the value assignment at the end needs no
        // thread switch.
        viewModelScope.launch {

            //prepare list data for adapter
            for (event in categoryEvent.events){
                //first event in pair is not shown(and used) in adapter
                if (event.isDeleted){
                    listEventRestoreData.add(Pair(null, event))
                }else{
                    // The row is re-read so the preview shows what the database holds now, not the
                    // saved state.
                    val eventDatBase = eventRepository.getEventByEventIdOnce(event.eventid)
                    // A missing row gives category id 0 here. Example: a row with categoryID 5
                    // gets the localized name of category 5, or an empty string if no such
                    // category exists.
                    val category = categoryRepository.getEventCategoryById(eventDatBase?.categoryID ?: 0)
                    eventDatBase?.categoryName = category?.ecNameLocalized ?: ""
                    listEventRestoreData.add(Pair(eventDatBase, event))
                }
            }
            listEventRestore.value = listEventRestoreData
        }
    }

    /**
     * restoreData opens its loading screen with isAutoDismiss false and pops it only on success,
     * so on the duplicate path it stays until this is called.
     */
    fun dismissPleaseWait(){
        screenNavigator.handleBackPressed()
    }

    fun restoreData(categoryEvent: EventCategoryWithEvents){

        //get texts
        val localizedContext = ContextHelper.getLocalizedContext(context)
        screenNavigator.openFullscreenLoadingScreen(
            title = localizedContext.getString(R.string.one_moment_please),
            isAutoDismiss = false,
            onLoadingDone = {  })

        //background operations
        ioJobWithCompletion(
            job = {
                //check for name duplicate for categories and events(category ignores nameLocalized and compares en icon)
                val eventCategories = categoryRepository.getEventCategoriesOnce()
                val dupNameEc = eventCategories.find { it.ecNameLocalized.lowercase() == categoryEvent.category.ecNameLocalized.lowercase() && it.ecCustom}
                var dupNameEv: Event? = null
                for (event in categoryEvent.events) {
                    // After the first duplicate is found, the remaining events are no longer
                    // queried.
                    if (dupNameEv == null){
                        val eventsRealCategory = eventRepository.getEventsByCategoryIdOnce(categoryEvent.category.ecId)
                        // A duplicate is another event in the saved category's id with the same
                        // lowercase name and the same icon. For example, a saved "Gym" and an
                        // existing "gym" with a different eventid and the same icon block the
                        // restore.
                        dupNameEv = eventsRealCategory.find { it.eventid != event.eventid && it.name.lowercase() == event.name.lowercase() && it.icon == event.icon}
                    }
                }

                //if there is a duplicate, block restore
                if (dupNameEc != null || dupNameEv != null){
                    // A category duplicate (a custom category with the same lowercase localized
                    // name) takes priority over an event duplicate in the message.
                    val message = if(dupNameEc != null){
                        val localizedContext = ContextHelper.getLocalizedContext(context)
                        localizedContext.getString(R.string.category_restore_dup, categoryEvent.category.ecNameLocalized.uppercase())
                    } else {
                        val localizedContext = ContextHelper.getLocalizedContext(context)
                        val evname = dupNameEv?.name?.uppercase()
                        localizedContext.getString(R.string.category_restore_event_dup, evname)
                    }

                    uiTask {
                        screenNavigator.openFullscreenOverlayScreen(
                            title = message,
                            btnTitleIdArray = intArrayOf(MoodDuringDayOverlayEnum.OK_GOT_IT.titleResId),
                            btnIconIdArray = intArrayOf(MoodDuringDayOverlayEnum.OK_GOT_IT.iconResId),
                            overlayActionType = OverlayActionType.SETTINGS_EV_RESTORE_CATEGORY
                        )
                    }

                    // Leaves the job before any write, so a blocked restore changes nothing in the
                    // database.
                    return@ioJobWithCompletion
                }

                //restore deleted Temp events as simple events if their Category wasnt deleted before or re-create category
                for (event in categoryEvent.events){
                    // Deleted events are inserted again. If their category row is gone, the
                    // default definition with that id is inserted first, and the !! throws when
                    // the defaults have no such id.
                    if (event.isDeleted){
                        val ec = categoryRepository.getEventCategoryById(event.categoryID)
                        if (ec == null){
                            //category of this event was deleted
                            val deletedCategory = EventCategoryDataSource.getInstance().getEventCategories().find { it.ecId == event.categoryID }!!
                            categoryRepository.insertOrUpdateCategory(deletedCategory)
                        }
                        eventRepository.insertEvent(event)

                    }else{
                        // Events that still exist get every saved field copied onto their row. An
                        // event whose row has vanished is skipped.
                        val eventDatabase = eventRepository.getEventByEventIdOnce(event.eventid)
                        if (eventDatabase != null){
                            eventDatabase.custom = event.custom
                            eventDatabase.customeventid = event.customeventid
                            eventDatabase.eventid = event.eventid
                            eventDatabase.icon = event.icon
                            eventDatabase.name = event.name
                            eventDatabase.nameAlias1 = event.nameAlias1
                            eventDatabase.nameAlias2 = event.nameAlias2
                            eventDatabase.usageDate = event.usageDate
                            eventDatabase.usagedatetimezoneid = event.usagedatetimezoneid
                            eventDatabase.categoryID = event.categoryID
                            eventDatabase.onlyIcon = event.onlyIcon
                            eventRepository.updateEvent(eventDatabase)
                        }
                    }
                }

                //Event Categories
                val updtCategory = categoryRepository.getEventCategoryById(categoryEvent.category.ecId)
                //if data in databse of same row with same id not found or category name unchanged = restore the default category
                if (updtCategory == null || updtCategory.ecNameLocalized == categoryEvent.category.ecNameLocalized){
                    val deletedCategory = EventCategoryDataSource.getInstance().getEventCategories().find { it.ecId == categoryEvent.category.ecId }!!
                    categoryRepository.insertOrUpdateCategory(deletedCategory)
                }else{
                    updtCategory.ecNameLocalized = categoryEvent.category.ecNameLocalized
                    updtCategory.ecNameRow = categoryEvent.category.ecNameLocalized
                    categoryRepository.insertOrUpdateCategory(updtCategory)
                }

                uiTask {
                    // The loading screen must close before the success event is fired, so the
                    // observer's follow-up screen does not land under it.
                    screenNavigator.handleBackPressed() //dismiss Please wait
                    actionRestoreSuccess.value = EventUnit(Unit)
                }
            },
            completion = {
                sharedCacheRepository.updateEvents()
            }
        )
    }

    /**
     * Runs the writes on the IO task; the category lookup must come first because an event needs
     * an existing category row.
     */
    fun insertEvent(event: Event){
        viewModelScope.launch {

            ioTask {
                //event must have non null category
                val ec = categoryRepository.getEventCategoryById(event.categoryID)
                if( ec == null){
                    // Falls back to the default category with the event's categoryID. The !!
                    // throws when the defaults contain no match.
                    val standardCategory = EventCategoryDataSource.getInstance().getEventCategories().find { it.ecId == event.categoryID }!!
                    categoryRepository.insertOrUpdateCategory(standardCategory)
                }
                eventRepository.insertEvent(event)
            }
        }
    }

    /**
     * Performs the same field-by-field copy that restoreData applies to events that are not
     * deleted, but in its own coroutine.
     */
    private fun updateEvent(event: Event){
        viewModelScope.launch {

            ioTask {
                val eventDatabase = eventRepository.getEventByEventIdOnce(event.eventid)
                // When no row has this eventid, nothing is written.
                if (eventDatabase != null){
                    eventDatabase.custom = event.custom
                    eventDatabase.customeventid = event.customeventid
                    eventDatabase.eventid = event.eventid
                    eventDatabase.icon = event.icon
                    eventDatabase.name = event.name
                    eventDatabase.nameAlias1 = event.nameAlias1
                    eventDatabase.nameAlias2 = event.nameAlias2
                    eventDatabase.usageDate = event.usageDate
                    eventDatabase.usagedatetimezoneid = event.usagedatetimezoneid
                    eventDatabase.categoryID = event.categoryID
                    eventDatabase.onlyIcon = event.onlyIcon
                    eventRepository.updateEvent(eventDatabase)
                }
            }
        }
    }

    /**
     * Fills categoryName into the localized success text and shows it with the confirm icon.
     */
    fun showMessageRestoreSuccess(categoryName: String){
        val localizedContext = ContextHelper.getLocalizedContext(context)
        val newStr = localizedContext.getString(R.string.category_restore_successful_message, categoryName)

        screenNavigator.openFullscreenOverlayMessageScreen(
            R.string.restore_successful,
            newStr,
            R.drawable.ic_confirm,
            false,
            OverlayActionType.FOMF_CATEGORY_RESTORED_SUCCESS
        )
    }

    /**
     * This screen shows the menu toolbar state.
     */
    override fun invalidateToolbar() {
        val toolbarData = ToolbarData(
            state = ToolbarState.MENU
        )
        toolbarController.setToolbar(toolbarData)
    }

    /***** ON CLICK ******/
    fun onEventCategoryButtonClick() {
        screenNavigator.openEventCategoryScreen()
    }

    fun onEditEventListButtonClick() {
        screenNavigator.openEditAddEventListScreen()
    }

    fun onBackButtonClick() {
        // Moves up the navigation stack, while dismissPleaseWait and the success path use
        // handleBackPressed to close only the loading screen.
        screenNavigator.navigateUp()
    }

}
