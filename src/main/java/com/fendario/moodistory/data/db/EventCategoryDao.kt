/*
 * Data access for event categories, listed in name order either as LiveData or as one-shot lists.
 * EventCategoryWithEvents joins each category to its events, so those reads run inside a
 * transaction. Name lookups come in two kinds: an exact match, and a LIKE match that ignores case.
 */
package com.fendario.moodistory.data.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.fendario.moodistory.data.model.EventCategory
import com.fendario.moodistory.data.model.EventCategoryWithEvents

@Dao
interface EventCategoryDao {
    @Query("SELECT * FROM event_category_table ORDER BY ec_name")
    fun getEventCategories(): LiveData<List<EventCategory>>

    @Query("SELECT * FROM event_category_table ORDER BY ec_name")
    suspend fun getEventCategoriesOnce(): List<EventCategory>

    @Query("DELETE FROM event_category_table")
    suspend fun clearData()

    /**
     * IGNORE leaves a clashing existing row unchanged and returns -1, so the caller can tell that
     * nothing was inserted.
     */
    @Transaction
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertOrUpdateCategory(category: EventCategory): Long

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertCategories(categories: List<EventCategory>)

    @Transaction
    @Delete()
    suspend fun deleteCategory(category: EventCategory)

    @Transaction
    @Query("SELECT * FROM event_category_table")
    fun getAllCategoriesWithEvents(): LiveData<List<EventCategoryWithEvents>>

    /**
     * Returns null when no category has this id.
     */
    @Transaction
    @Query("SELECT * FROM event_category_table WHERE ec_id = :id")
    suspend fun getEventCategoryById(id: Int): EventCategory?

    @Transaction
    @Query("SELECT * FROM event_category_table WHERE ec_id = :categoryId")
    fun getEventsForCategory(categoryId: Int): EventCategoryWithEvents

    /**
     * The match is exact and case-sensitive, and the list holds at most one entry.
     */
    @Transaction
    @Query("SELECT * FROM event_category_table WHERE ec_name = :name LIMIT 1")
    suspend fun getEventCategoryByName(name: String): List<EventCategory>

    /**
     * LIKE treats % and _ in name as wildcards, and NOCASE folds only ASCII letters. For example,
     * "Work" matches "work".
     */
    @Query("SELECT * FROM event_category_table WHERE ec_name LIKE :name COLLATE NOCASE LIMIT 1")
    suspend fun getEventCategoryByNameCaseInsensitive(name: String): List<EventCategory>


    /**
     * The LEFT JOIN keeps the category row even when it has no events. COUNT(ev_id) counts only
     * non-null ids, so an empty category gives 0, not 1.
     */
    @Query("SELECT COUNT(ev_id) FROM event_category_table " +
            "LEFT JOIN event_table ON event_category_table.ec_id = event_table.ev_categoryId" +
            " WHERE ec_id = :categoryId")
    suspend fun getTotalEvent(categoryId: Int): Int

    /**
     * MAX on an empty table is NULL, returned as null.
     */
    @Query("SELECT MAX(ec_id) FROM event_category_table")
    suspend fun getMaxId(): Int?
}
