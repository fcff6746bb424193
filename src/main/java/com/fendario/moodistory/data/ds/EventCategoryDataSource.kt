/*
 * Serves two parallel fixed tables of event categories through one lazily created shared instance.
 * One table pairs each id with a localized string resource, and the other pairs it with an English
 * name and a sort order. Both tables use ids 1 to 11 plus 1000 for the no-category entry, so
 * callers can match entries across them by id. Each table is built once per instance and returned
 * as the same object on every call.
 */
package com.fendario.moodistory.data.ds

import com.fendario.moodistory.R
import com.fendario.moodistory.data.model.EventCategory

class EventCategoryDataSource: EventCategoryDataSourceContract {

    /**
     * Maps each category id to its string resource, so these ids must stay in step with those in
     * eventCategories below.
     */
    private val eventCategoriesHelper: List<EventCategoryHelper> = listOf(
        EventCategoryHelper(1, R.string.categoryDrinks),
        EventCategoryHelper(2, R.string.categoryFood),
        EventCategoryHelper(3, R.string.categoryFun),
        EventCategoryHelper(4, R.string.categoryHealth),
        EventCategoryHelper(5, R.string.categoryMisc),
        EventCategoryHelper(6, R.string.categorySocial),
        EventCategoryHelper(7, R.string.categorySports),
        EventCategoryHelper(8, R.string.categoryLeisure),
        EventCategoryHelper(9, R.string.categoryWeather),
        EventCategoryHelper(10, R.string.categoryOccasions),
        EventCategoryHelper(11, R.string.categoryWork),
        EventCategoryHelper(1000, R.string.categoryNoCategory),
    )

    /**
     * Each name is passed twice, and the sort order equals the id, so the 1000 entry sorts after
     * all eleven others.
     */
    private val eventCategories: List<EventCategory> = listOf(
        getEventCategory(1, "Drinks", 1),
        getEventCategory(2, "Food", 2),
        getEventCategory(3, "Fun", 3),
        getEventCategory(4, "Health", 4),
        getEventCategory(5, "Misc", 5),
        getEventCategory(6, "Social", 6),
        getEventCategory(7, "Sports", 7),
        getEventCategory(8, "Leisure", 8),
        getEventCategory(9, "Weather", 9),
        getEventCategory(10, "Occasions", 10),
        getEventCategory(11, "Work", 11),
        getEventCategory(1000, "NO CATEGORY", 1000),
    )

    override fun getEventCategories(): List<EventCategory> {
        return eventCategories
    }

    override fun getEventCategoriesHelper(): List<EventCategoryHelper> {
        return eventCategoriesHelper
    }

    /**
     * Passes false for both boolean arguments, and sortOrder falls back to 0 when a caller omits
     * it.
     */
    private fun getEventCategory(categoryId: Int, categoryName: String, sortOrder: Int = 0): EventCategory{
        return EventCategory(false, categoryId, categoryName, categoryName, sortOrder, false)
    }

    companion object{
        private lateinit var instance: EventCategoryDataSource
        fun getInstance(): EventCategoryDataSource {
            if (!Companion::instance.isInitialized) {
                instance = EventCategoryDataSource()
            }
            return instance
        }
    }
}
