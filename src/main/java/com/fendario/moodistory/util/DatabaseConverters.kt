/*
 * Serializes model objects and lists of them to JSON strings with Gson and parses them back, one
 * from/to pair per type, so each value can be held as a single text field. Every call builds a
 * fresh Gson instance, and no state is shared between calls. Only the AnswerImage and Address
 * pairs accept and return null: a null object becomes a null string, and Gson's fromJson gives
 * null for null input.
 */
package com.fendario.moodistory.util

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.fendario.moodistory.data.model.Address
import com.fendario.moodistory.data.model.AnswerImage
import com.fendario.moodistory.data.model.Color
import com.fendario.moodistory.data.model.Event
import com.fendario.moodistory.data.model.EventCategory

class DatabaseConverters {

    fun fromAnswerImage(answerImage: AnswerImage?): String? =
        answerImage?.let { Gson().toJson(it) }

    fun toAnswerImage(json: String?): AnswerImage? {
        val type = object : TypeToken<AnswerImage>() {}.type
        return Gson().fromJson(json, type)
    }

    fun fromAddress(address: Address?): String? =
        address?.let { Gson().toJson(it) }

    fun toAddress(json: String?): Address? {
        val type = object : TypeToken<Address>() {}.type
        return Gson().fromJson(json, type)
    }

    fun fromColors(colors: List<Color>): String =
        Gson().toJson(colors)

    fun toColors(json: String): List<Color> {
        // The anonymous TypeToken subclass keeps the element type List<Color> at runtime; a plain
        // List class would lose it to erasure, and Gson could not know to build Color items.
        val type = object : TypeToken<List<Color>>() {}.type
        return Gson().fromJson(json, type)
    }

    fun fromEvent(event: Event): String =
        Gson().toJson(event)

    fun toEvent(json: String): Event {
        val type = object : TypeToken<Event>() {}.type
        return Gson().fromJson(json, type)
    }

    fun fromEvents(events: List<Event>): String =
        Gson().toJson(events)

    fun toEvents(json: String): List<Event> {
        val type = object : TypeToken<List<Event>>() {}.type
        return Gson().fromJson(json, type)
    }

    fun fromCategoryEvent(categoryEvent: EventCategory): String =
        Gson().toJson(categoryEvent)

    fun toCategoryEvent(json: String): EventCategory {
        val type = object : TypeToken<EventCategory>() {}.type
        return Gson().fromJson(json, type)
    }
}
