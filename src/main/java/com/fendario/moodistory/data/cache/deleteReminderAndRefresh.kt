package com.fendario.moodistory.data.cache

import com.fendario.moodistory.data.model.Reminder
import com.fendario.moodistory.util.coroutines.ioTask

suspend fun SharedCacheRepository.deleteReminderAndRefresh(reminder: Reminder?) {
    // A null reminder is a no-op, so nothing is deleted or refreshed.
    reminder ?: return

    ioTask { deleteReminderEntry(reminder) }
    ioTask { updateSavedRemindersAfterDelete() }
}
