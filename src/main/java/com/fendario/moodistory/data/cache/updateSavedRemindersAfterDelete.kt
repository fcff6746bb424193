package com.fendario.moodistory.data.cache

/**
 * Delegates to updateSavedReminder; deleteReminderAndRefresh calls it after the delete.
 */
internal suspend fun SharedCacheRepository.updateSavedRemindersAfterDelete() {
    updateSavedReminder()
}
