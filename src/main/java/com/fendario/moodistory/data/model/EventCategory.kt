package com.fendario.moodistory.data.model

import java.io.Serializable

/**
 * Not a data class, so two categories with equal fields still compare unequal.
 */
open class EventCategory
/**
 * editingName copies ecNameLocalized only once, at construction.
 */
constructor(
        /**
         * Whether the category was created by the user
         */
        val ecCustom: Boolean,

        /**
         * ID
         */
        var ecId: Int,

        /**
         * Localized name
         */
        var ecNameLocalized: String,

        /**
         * Name in the database
         */
        var ecNameRow: String,

        /**
         * Order in the database
         */
        var ecOrder: Int,

        /**
         * Whether the item was changed in the database
         */
        val ecWasChanged: Boolean
) : Serializable {
        /**
         * Editing name for the UI
         */
        var editingName = ecNameLocalized
}
