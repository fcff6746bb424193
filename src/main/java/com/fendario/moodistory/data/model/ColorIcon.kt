package com.fendario.moodistory.data.model

/**
 * A class representing the icon belonging to a concrete mood level.
 * It describes the icon file name as well as a user selected color
 * that should be applied to that icon
 *
 * @param colorCode String representing the color code either in hex or
 * by name which should be applied to the icon
 * @param component Icon file name
 * @param icon Icon resource ID
 */
data class ColorIcon(
        val colorCode: String,
        val component: String,
        val icon: Int
)
