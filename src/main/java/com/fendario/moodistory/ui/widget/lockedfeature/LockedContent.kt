/*
 * Holds a label and a color value for one item in a locked-feature list.
 */
package com.fendario.moodistory.ui.widget.lockedfeature

data class LockedContent(
    val title: String,
    val color: Int
)
