package com.fendario.moodistory.data.model

import java.io.Serializable

/**
 * events starts empty and catLocal starts null until set.
 */
class EventCategoryWithEvents(

        val category: EventCategory,

        var events: List<Event> = emptyList()
) : Serializable {
        /**
         * Local [EventCategory]
         */
        var catLocal: EventCategory? = null

        /**
         * True if the category had been changed
         */
        var isChanged = false

        /**
         * Whether or not this [EventCategory] exists in
         * the categories table
         */
        var isExists = false
}
