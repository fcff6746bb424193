/*
 * Forwards reminder reads and writes to ReminderDao as suspend calls, with reminders keyed by a
 * String id rather than an Int. Its only added behavior is in getReminders, which turns a null
 * list from the DAO into an empty one.
 */
package com.fendario.moodistory.data.repository

import com.fendario.moodistory.data.db.ReminderDao
import com.fendario.moodistory.data.model.Reminder

@Suppress("unused")
class ReminderRepository(private val reminderDao: ReminderDao) {

    suspend fun getReminders(): List<Reminder> = reminderDao.getReminders() ?: listOf()

    suspend fun getReminderById(id: String): Reminder? = reminderDao.getReminderById(id)

    suspend fun updateEnable(enabled: Boolean, id: String) {
        reminderDao.updateEnable(enabled, id)
    }

    suspend fun insertReminder(reminder: Reminder) {
        reminderDao.insertReminder(reminder)
    }

    suspend fun updateReminder(reminder: Reminder) {
        reminderDao.updateReminder(reminder)
    }

    suspend fun deleteReminder(reminder: Reminder) {
        reminderDao.deleteReminder(reminder)
    }

}
