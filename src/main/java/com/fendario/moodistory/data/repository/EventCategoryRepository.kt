/*
 * Sends event category reads and writes on to EventCategoryDao: LiveData streams for observers,
 * and suspend calls for one-off queries and edits. A flag chooses between the case-sensitive and
 * case-insensitive name query. A category can be saved with the id it already has, with the id the
 * DAO returns written back into it, or with a fresh id taken from generateId before the write.
 */
package com.fendario.moodistory.data.repository

import androidx.lifecycle.LiveData
import com.fendario.moodistory.data.db.EventCategoryDao
import com.fendario.moodistory.data.model.EventCategory
import com.fendario.moodistory.data.model.EventCategoryWithEvents

class EventCategoryRepository(private val eventCategoryDao: EventCategoryDao) {

    suspend fun getEventCategoriesOnce() = eventCategoryDao.getEventCategoriesOnce()

    fun getEventCategories(): LiveData<List<EventCategory>> = eventCategoryDao.getEventCategories()

    fun getAllCategoriesWithEvents(): LiveData<List<EventCategoryWithEvents>> = eventCategoryDao.getAllCategoriesWithEvents()

    fun getEventsForCategory(ecID: Int): EventCategoryWithEvents = eventCategoryDao.getEventsForCategory(ecID)

    suspend fun getEventCategoryById(id: Int): EventCategory? = eventCategoryDao.getEventCategoryById(id)

    suspend fun getEventCategoryByName(name: String, isCaseSensitive: Boolean): List<EventCategory> {
        return if(isCaseSensitive)
            eventCategoryDao.getEventCategoryByName(name)
        else
            eventCategoryDao.getEventCategoryByNameCaseInsensitive(name)
    }

    /**
     * Converts the DAO's returned id to Int, stores it in the passed category and returns it, so
     * the caller's object matches the result.
     */
    suspend fun insertOrUpdateEventCategory(category: EventCategory): Int {
        val id = eventCategoryDao.insertOrUpdateCategory(category).toInt()
        category.ecId = id
        return id
    }

    suspend fun insertOrUpdateCategory(category: EventCategory) {
        eventCategoryDao.insertOrUpdateCategory(category)
    }

    suspend fun insertNewEventCategory(category: EventCategory) {
        category.ecId = generateId()
        eventCategoryDao.insertOrUpdateCategory(category)
    }

    suspend fun insertEventCategories(categories: List<EventCategory>) {
        eventCategoryDao.insertCategories(categories)
    }

    suspend fun deleteEventCategory(event: EventCategory) {
        eventCategoryDao.deleteCategory(event)
    }

    // New category ids are always at least 100
    suspend fun generateId(): Int {
        // A null max becomes 100, giving 101; a max of 42 is raised to 99, giving 100; a max of
        // 150 gives 151.
        val maxId = eventCategoryDao.getMaxId() ?: 100
        val base = if (maxId < 100) 99 else maxId
        return base + 1
    }

    suspend fun clearData() {
        eventCategoryDao.clearData()
    }
}
