package com.fendario.moodistory.data.model

import java.io.Serializable

/**
 * Not a data class, so equality stays reference identity; only the hash is tied to id.
 */
open class Event
/**
 * Class representing what event was answered for a question
 *
 *
 * @param id Event ID
 * @param custom True if a custom answer was entered instead that answer alias
 * @param customeventid Custom event ID (reference to [CustomEvent])
 * @param eventid Event ID reference
 * @param icon Icon resource url to use for it
 * @param name Answer name
 * @param nameAlias1 Answer name alias
 * @param nameAlias2 Second answer name alias
 * @param usageDate Usage date as Unix timestamp
 * @param usagedatetimezoneid Must be a id from [java.util.TimeZone.getAvailableIDs].
 * @param categoryID ID of the [EventCategory] to which this [Event] belongs.
 * @param onlyIcon Whether only the [icon] will be used to categorize it.
 */
constructor(
        /**
         * Event ID
         */
        val id: Int,

        /**
         * True if a custom answer was entered instead that answer alias
         */
        var custom: Boolean,

        /**
         * Custom event ID (reference to [CustomEvent])
         */
        var customeventid: Int,

        /**
         * Event ID reference
         */
        var eventid: Int,

        /**
         * Icon resource url to use for it
         */
        var icon: String,

        /**
         * Answer name
         */
        var name: String,

        /**
         * Answer name alias
         */
        var nameAlias1: String,

        /**
         * Second answer name alias
         */
        var nameAlias2: String,

        /**
         * Usage date as Unix timestamp
         */
        var usageDate: Double? = null,

        /**
         * Must be a id from [java.util.TimeZone.getAvailableIDs].
         */
        var usagedatetimezoneid: String? = null,

        /**
         * ID of the [EventCategory] to which this [Event] belongs.
         */
        var categoryID: Int,

        /**
         * Whether only the [icon] will be used to categorize it.
         */
        var onlyIcon: Boolean = false
) : Serializable {

        /**
         * Form used by EventDataSource: queGroup is the category id, isConsumed marks an icon-only event.
         */
        constructor(id: Int, custom: Boolean, customeventid: Int, eventid: Int, icon: String, name: String, nameAlias1: String,
                    nameAlias2: String, queGroup: Int, isConsumed: Boolean = false) :
                this(id, custom, customeventid, eventid, icon, name, nameAlias1, nameAlias2, categoryID = queGroup, onlyIcon = isConsumed)

        /**
         * Order of this event
         */
        var order = 0

        /**
         * Whether or not this event exists
         */
        var isExists = false

        /**
         * Whether or not this [Event] is marked for deletion
         */
        var isDeleted = false

        /**
         * Whether or not this [Event] is selected
         */
        var isSelected = false

        /**
         * Name of the [EventCategory] which this answer belongs to
         */
        var categoryName = ""

        // The hash uses only id, so two instances with the same id hash alike yet still compare
        // unequal.
        override fun hashCode(): Int {
                // Because id is a val, the hash never changes while the event sits in a HashSet or
                // HashMap, even when name, order or the selection flags change.
                return id
        }
}
