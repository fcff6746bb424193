package com.fendario.moodistory.data.cache

/**
 * Delegates entirely to updateEvents; no list is passed or written here.
 */
suspend fun SharedCacheRepository.saveRecentEventListUpdate() {
    updateEvents()
}
