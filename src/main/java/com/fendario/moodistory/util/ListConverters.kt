/*
 * Converts lists of model objects to and from JSON text with Gson, so Room can keep each list in
 * one text column and rebuild it on read. Each pair works the same way: the from-function
 * serializes the list, and the to-function parses the string back using a TypeToken for that list
 * type.
 */
package com.fendario.moodistory.util

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.fendario.moodistory.data.model.CustomTimeRange
import com.fendario.moodistory.data.model.Event
import com.fendario.moodistory.data.model.TimeBlock
import com.fendario.moodistory.data.model.history.LocationHistory

/**
 * Room matches each annotated function by its parameter and return type.
 */
object ListConverters {

    @TypeConverter
    fun fromLocationHistoryList(events: List<LocationHistory>): String {
        val gson = Gson()
        return gson.toJson(events)
    }

    @TypeConverter
    fun toLocationHistoryList(json: String): List<LocationHistory> {
        val gson = Gson()
        // The anonymous TypeToken subclass keeps the element type that a plain List class would
        // lose to erasure, so Gson builds model objects rather than generic maps.
        val type = object : TypeToken<List<LocationHistory>?>() {}.type
        return gson.fromJson(json, type)
    }

    @TypeConverter
    fun fromEventList(events: List<Event>): String {
        val gson = Gson()
        return gson.toJson(events)
    }

    @TypeConverter
    fun toEventList(json: String): List<Event> {
        val gson = Gson()
        val type = object : TypeToken<List<Event>?>() {}.type
        return gson.fromJson(json, type)
    }

    @TypeConverter
    fun fromCustomTimeRangeList(timeRanges: List<CustomTimeRange>): String {
        val gson = Gson()
        return gson.toJson(timeRanges)
    }

    @TypeConverter
    fun toCustomTimeRangeList(json: String): List<CustomTimeRange>? {
        val gson = Gson()
        val type = object : TypeToken<List<CustomTimeRange>?>() {}.type
        return gson.fromJson(json, type)
    }

    @TypeConverter
    fun fromTimeBlockList(timeBlocks: List<TimeBlock>): String {
        val gson = Gson()
        return gson.toJson(timeBlocks)
    }

    @TypeConverter
    fun toTimeBlockList(json: String): List<TimeBlock>? {
        val gson = Gson()
        val type = object : TypeToken<List<TimeBlock>?>() {}.type
        return gson.fromJson(json, type)
    }
}
