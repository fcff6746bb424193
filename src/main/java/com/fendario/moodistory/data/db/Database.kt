/*
 * Declares the Room database for eight entity tables, and Room generates its implementation. Each
 * abstract method hands out the DAO for one area. DatabaseConverters supplies the type conversions
 * that entity fields need in order to be stored.
 */
package com.fendario.moodistory.data.db

import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.fendario.moodistory.data.model.Answer
import com.fendario.moodistory.data.model.AnswerEvent
import com.fendario.moodistory.data.model.Color
import com.fendario.moodistory.data.model.Event
import com.fendario.moodistory.data.model.EventCategory
import com.fendario.moodistory.data.model.Reminder
import com.fendario.moodistory.data.model.Theme
import com.fendario.moodistory.data.model.User
import com.fendario.moodistory.util.DatabaseConverters

/**
 * Version 5 must be raised, together with a migration, whenever an entity's columns change,
 * because Room checks the schema when it opens the database. exportSchema=false means no schema
 * JSON is written out.
 */
@androidx.room.Database(entities = [Answer::class, Event::class, EventCategory::class, User::class, Reminder::class, Color::class, Theme::class, AnswerEvent::class], version = 5, exportSchema = false)
@TypeConverters(value = [DatabaseConverters::class])
abstract class Database : RoomDatabase() {
    abstract fun answerDao(): AnswerDao
    abstract fun eventDao(): EventDao
    abstract fun eventCategoryDao(): EventCategoryDao
    abstract fun userDao(): UserDao
    abstract fun reminderDao(): ReminderDao
    abstract fun colorDao(): ColorDao
    abstract fun themeDao(): ThemeDao

    abstract fun answerEventDao(): AnswerEventDao

    companion object {
        const val DATABASE_NAME = "moodDatabase"
    }
}
