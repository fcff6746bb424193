package com.fendario.moodistory.data.cache

/**
 * Delegates to updateEvents, the same refresh used after an insert.
 */
private suspend fun SharedCacheRepository.updateEventsAfterDelete() {
    updateEvents()
}
