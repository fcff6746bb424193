/*
 * Sets how many events the PDF puts on each row: Four and Six are fixed counts and Compact is
 * marked by -1. Each choice gets a full localized label and a short title.
 */
package com.fendario.moodistory.ui.menu.menu_settings.pdf

import android.content.Context

import com.fendario.moodistory.R

enum class EventsPerRow(val value: Int) {
    Four(4),
    Six(6),
    Compact(-1)
}

fun EventsPerRow.toString(context: Context): String = when (this) {
    EventsPerRow.Four -> context.getString(R.string.events_per_row_number, "4")
    EventsPerRow.Six -> context.getString(R.string.events_per_row_number, "6")
    else -> context.getString(R.string.events_per_row_compact)
}

fun EventsPerRow.shortTitle(context: Context): String = when (this) {
    EventsPerRow.Four -> "4"
    EventsPerRow.Six -> "6"
    else -> context.getString(R.string.events_per_row_compact).first().toString()
}
