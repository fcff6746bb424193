package com.fendario.moodistory.data.cache

import com.fendario.moodistory.data.model.Reminder

/**
 * Removes only the stored reminder; the saved-reminder refresh is a separate step.
 */
internal suspend fun SharedCacheRepository.deleteReminderEntry(reminder: Reminder) {
    reminderRepository.deleteReminder(reminder)
}
