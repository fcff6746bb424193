package com.fendario.moodistory.data.model

/**
 * As a data class, equality and hash use all four mutable fields, so changing one breaks lookups
 * in hashed collections.
 */
data class Color
/**
 * Class representing the user-defined color for representing a certain rating
 *
 *
 * @param colorcode The string representing the color in either hex or the name
 * of the color
 * @param rating The rating for which this color should be used
 * @param id The ID of the color
 * @param themeId The ID of the theme that this color belongs to
 */
(
        var colorcode: String,
        var rating: Int = 0,
        var themeId: Int = 0,
        var id: Int = 0
)
