package com.fendario.moodistory.data.cache

import com.fendario.moodistory.data.model.Event

/**
 * Writes only to eventRepository; savedEvents and listeners are not updated here.
 */
suspend fun SharedCacheRepository.updateEventInRepository(event: Event) {
    eventRepository.updateEvent(event)
}
