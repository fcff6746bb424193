package com.fendario.moodistory.ui.menu.menu_settings.pdf

enum class EventsPerRow(val value: Int) {
    Four(4),
    Six(6),
    /**
     * -1 is not a count; it is passed to PDFGenerator as eventsPerRow unchanged.
     */
    Compact(-1)
}
