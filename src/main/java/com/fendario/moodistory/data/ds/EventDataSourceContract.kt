/*
 * Declares read-only properties that expose events and their helper entries.
 */
package com.fendario.moodistory.data.ds

import com.fendario.moodistory.data.model.Event

interface EventDataSourceContract {
    val events: List<Event>
    val eventsHelper: List<EventHelper>
}
