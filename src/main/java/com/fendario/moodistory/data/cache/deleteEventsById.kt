package com.fendario.moodistory.data.cache

import com.fendario.moodistory.data.model.Event

/**
 * Only the ids reach the repository, in one batch call.
 */
private suspend fun SharedCacheRepository.deleteEventsById(eventList: List<Event>) {
    eventRepository.batchDeleteEvents(eventList.map { it.id })
}
