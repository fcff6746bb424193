package com.fendario.moodistory.data.cache

/**
 * Delegates to updateEvents, the same refresh used after a delete.
 */
private suspend fun SharedCacheRepository.updateEventsAfterInsert() {
    updateEvents()
}
