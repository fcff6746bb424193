package com.fendario.moodistory.data.cache

/**
 * Thin wrapper that delegates to updateSavedAnswer on the repository.
 */
private suspend fun SharedCacheRepository.updateSavedAnswers() {
    updateSavedAnswer()
}
