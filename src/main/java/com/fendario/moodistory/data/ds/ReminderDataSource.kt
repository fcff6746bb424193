/*
 * Provides one built-in reminder through a lazily created shared instance, and getReminders
 * returns that same list on every call.
 */
package com.fendario.moodistory.data.ds

import com.fendario.moodistory.data.model.Reminder

class ReminderDataSource: ReminderDataSourceContract {

    /**
     * The timestamp is read once, when the shared instance is first built, and stays fixed
     * afterwards.
     */
    private var reminders: List<Reminder> = listOf(
        Reminder(System.currentTimeMillis(),"en",true,
            -1,-1,19,0,false,2,
            true,false, "1 2 3 4 5 6 7"))

    override fun getReminders(): List<Reminder> {
        return reminders
    }

    companion object {
        private var instance: ReminderDataSource? = null

        fun getInstance(): ReminderDataSource {
            if (instance == null) {
                instance = ReminderDataSource()
            }
            return instance!!
        }
    }
}
