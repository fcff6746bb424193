package com.fendario.moodistory.data.cache

/**
 * Delegates to updateSavedReminder, the same refresh used after a reminder delete.
 */
private suspend fun SharedCacheRepository.updateSavedRemindersAfterInsert() {
    updateSavedReminder()
}
