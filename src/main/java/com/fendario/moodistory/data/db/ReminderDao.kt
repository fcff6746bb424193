/*
 * Stores reminders keyed by a String id. updateEnable switches a reminder on or off without
 * loading it first.
 */
package com.fendario.moodistory.data.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.fendario.moodistory.data.model.Reminder

@Dao
interface ReminderDao {

    /**
     * Room stores the Boolean as an integer, 0 or 1, so only enabled reminders are returned.
     */
    @Query("SELECT * FROM reminder_table WHERE isEnable")
    suspend fun getReminders(): List<Reminder>

    /**
     * Returns null when no reminder has this id.
     */
    @Query("SELECT * FROM reminder_table WHERE id = :id")
    suspend fun getReminderById(id: String): Reminder?

    @Insert
    suspend fun insertReminder(reminder: Reminder)

    @Update
    suspend fun updateReminder(reminder: Reminder)

    @Delete
    suspend fun deleteReminder(reminder: Reminder)

    @Query("UPDATE reminder_table SET isEnable = :enabled WHERE id = :id")
    suspend fun updateEnable(enabled: Boolean, id: String)
}
