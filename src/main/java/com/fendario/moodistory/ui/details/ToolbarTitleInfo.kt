/*
 * Holds toolbar title data; by default it has zero events and type VIEW_NO_EVENTS.
 */
package com.fendario.moodistory.ui.details

data class ToolbarTitleInfo(
    val amountOfEvents: Int = 0,
    val userName: String = "",
    val type: Type = Type.VIEW_NO_EVENTS
) {
    enum class Type {
        EDIT,
        VIEW_NO_EVENTS,
        VIEW_WITH_EVENTS
    }
}
