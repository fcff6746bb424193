package com.fendario.moodistory.data.ds

import com.fendario.moodistory.data.model.Event

/**
 * Supplies events and helper records whose name fields are integers.
 */
interface EventDataSourceContract {
    fun getEvents(): List<Event>
    fun getEventsHelper(): List<EventHelper>
}
