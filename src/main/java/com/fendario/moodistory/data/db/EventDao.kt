/*
 * Data access for events. Each event has a row id (ev_id), a category (ev_categoryId), a separate
 * ev_eventId, a name, a time zone and a recently-added stamp. The link rows in answerEvent_table
 * are removed by their own queries here, so deleting events and their links takes two calls.
 * Lookups by ev_id return null when nothing matches, and name lookups use LIKE.
 */
package com.fendario.moodistory.data.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.fendario.moodistory.data.model.Event

@Dao
interface EventDao {
    /**
     * IGNORE skips the insert without an error when the event clashes with an existing row.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertEvent(event: Event)

    /**
     * This deletes only the event row, and its answer links are not touched.
     */
    @Transaction
    @Delete
    suspend fun deleteEvent(event: Event)

    @Query("SELECT * FROM event_table WHERE ev_id = :id")
    fun getEventById(id: Int): LiveData<Event>

    @Query("SELECT * FROM event_table WHERE ev_id = :id")
    suspend fun getEventByIdOnce(id: Int): Event?

    @Query("SELECT * FROM event_table WHERE ev_categoryId = :categoryId")
    suspend fun getEventsByCategoryIdOnce(categoryId: Int): List<Event>

    /**
     * This searches ev_eventId, which is a different column from the ev_id primary key.
     */
    @Query("SELECT * FROM event_table WHERE ev_eventId = :eventId")
    suspend fun getEventByEventIdOnce(eventId: Int): Event?

    @Query("SELECT * FROM event_table WHERE ev_name LIKE :eventName")
    suspend fun findEventByNameV2(eventName: String): List<Event>

    /**
     * NOCASE folds ASCII case, % and _ act as wildcards, and only the first match is returned.
     */
    @Query("SELECT * FROM event_table WHERE ev_name LIKE :eventName COLLATE NOCASE LIMIT 1")
    suspend fun findEventByNameV2CaseInsensitive(eventName: String): List<Event>

    @Update()
    suspend fun updateEvent(event: Event)

    /**
     * Uses ABORT, so a clash on any element aborts the whole batch.
     */
    @Insert
    suspend fun insertEvents(events: List<Event>)

    @Update
    suspend fun updateEvents(events: List<Event>)

    @Query("SELECT * FROM event_table")
    suspend fun getEvents(): List<Event>

    /**
     * Empties the whole link table. Every answer loses its events, while the events themselves
     * remain.
     */
    @Query("DELETE FROM answerEvent_table")
    suspend fun deleteAllEventFromAnswers()

    /**
     * Returns the number of event rows deleted.
     */
    @Query("DELETE FROM event_table WHERE ev_id IN (:eventIds)")
    suspend fun batchDeleteEvents(eventIds: List<Int>): Int

    /**
     * Returns the number of link rows removed for these events.
     */
    @Query("DELETE FROM answerEvent_table WHERE ae_eventId IN (:eventIds)")
    suspend fun batchDeleteEventFromAnswers(eventIds: List<Int>): Int

    @Query("DELETE FROM event_table")
    suspend fun clearData()

    /**
     * Updates only rows whose id is in the list and whose ev_timeZone matches timeZone under LIKE
     * rules.
     */
    @Query("UPDATE event_table SET ev_recentAdded = :timeStamp WHERE ev_timeZone LIKE :timeZone AND ev_id in (:eventIds)")
    suspend fun updateRecentEvents(timeStamp: Double, timeZone: String, eventIds: List<Int>)

    /**
     * MAX on an empty table is NULL, returned as null.
     */
    @Query("SELECT MAX(ev_id) FROM event_table")
    suspend fun getMaxId(): Int?

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertEventsGetIds(events: List<Event>): List<Long>

}
