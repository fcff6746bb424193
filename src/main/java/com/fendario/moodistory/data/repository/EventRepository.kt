/*
 * Gives callers suspend functions and one LiveData stream for reading and writing events, passing
 * almost every call straight to EventDao. Its own logic is small. A null event list becomes an
 * empty one. Name search picks between two DAO queries. Both delete-all paths run an answers-side
 * delete before the event delete. insertRecentEvents stamps the given ids with the current Cocoa
 * timestamp and default zone id.
 */
package com.fendario.moodistory.data.repository

import androidx.lifecycle.LiveData
import com.fendario.moodistory.data.db.EventDao
import com.fendario.moodistory.data.model.Event
import com.fendario.moodistory.util.date.DateUtil
import java.util.TimeZone

@Suppress("unused")
class EventRepository(private val eventDao: EventDao) {

    /**
     * A null from the DAO is turned into an empty list, so callers never receive null here.
     */
    suspend fun getEvents(): List<Event> = eventDao.getEvents() ?: listOf()

    suspend fun getEventByIdOnce(id: Int): Event? = eventDao.getEventByIdOnce(id)

    suspend fun findEventsByName(
        name: String,
        isCaseSensitive: Boolean
    ): List<Event> {
        // The flag only chooses which DAO query runs; the name is passed to either one unchanged.
        return if (isCaseSensitive) {
            eventDao.findEventByNameV2(name)
        } else {
            eventDao.findEventByNameV2CaseInsensitive(name)
        }
    }

    suspend fun getEventByEventIdOnce(id: Int): Event? =
        eventDao.getEventByEventIdOnce(id)

    /**
     * Unlike the Once variants, this returns LiveData to observe rather than a value to await.
     */
    fun getEventById(id: Int): LiveData<Event> = eventDao.getEventById(id)

    suspend fun getEventsByCategoryIdOnce(categoryId: Int): List<Event> =
        eventDao.getEventsByCategoryIdOnce(categoryId)

    suspend fun insertEvent(event: Event) {
        eventDao.insertEvent(event)
    }

    suspend fun updateEvent(event: Event) {
        eventDao.updateEvent(event)
    }

    suspend fun deleteEvent(event: Event) {
        eventDao.deleteEvent(event)
    }

    suspend fun batchDeleteEvents(eventIds: List<Int>) {
        // The same id list goes first to the answers-side delete, then to the event delete.
        eventDao.batchDeleteEventFromAnswers(eventIds)
        eventDao.batchDeleteEvents(eventIds)
    }

    suspend fun updateEvents(events: List<Event>) {
        eventDao.updateEvents(events)
    }

    /**
     * Marks the given events as recent, stamped with the current time and time zone
     */
    suspend fun insertRecentEvents(eventIds: List<Int>) {
        // Time and zone are read once per call, so every id in the list gets the same stamp.
        val updateTimeCocoa = DateUtil.getCocoaTimeStamp()
        val tzName = TimeZone.getDefault().id
        eventDao.updateRecentEvents(updateTimeCocoa, tzName, eventIds)
    }

    suspend fun getMaxId(): Int? = eventDao.getMaxId()

    suspend fun clearData() {
        eventDao.clearData()
    }

    suspend fun deleteAllEvents() {
        // Same two-step order as batchDeleteEvents but for all rows; clearData alone skips the
        // answers step.
        eventDao.deleteAllEventFromAnswers()
        eventDao.clearData()
    }

    suspend fun insertEvents(events: List<Event>) {
        eventDao.insertEvents(events)
    }

    suspend fun insertEventsAndGetIds(events: List<Event>): List<Long> =
        eventDao.insertEventsGetIds(events)

}
