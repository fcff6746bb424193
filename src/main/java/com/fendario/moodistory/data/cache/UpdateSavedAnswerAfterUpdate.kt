package com.fendario.moodistory.data.cache

/**
 * Delegates entirely to updateSavedAnswer; nothing is stored by this function itself.
 */
suspend fun SharedCacheRepository.updateSavedAnswerAfterUpdate() {
    updateSavedAnswer()
}
