package com.fendario.moodistory.data.cache

/**
 * Same call as saveRecentEventListUpdate; both only run updateEvents.
 */
suspend fun SharedCacheRepository.updateEventsAfterUpdate() {
    updateEvents()
}
