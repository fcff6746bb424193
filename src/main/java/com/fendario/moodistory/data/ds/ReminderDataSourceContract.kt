/*
 * Declares how reminder sources expose their list of reminders to callers.
 */
package com.fendario.moodistory.data.ds

import com.fendario.moodistory.data.model.Reminder

interface ReminderDataSourceContract {
    fun getReminders(): List<Reminder>
}
