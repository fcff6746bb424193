/*
 * Holds the three allowed first weekdays with their two-letter labels.
 */
package com.fendario.moodistory.ui.menu.menu_settings.customize

enum class FieldDayWeek(val value: String) {
    Sunday("Su"), Monday("Mo"), Saturday("Sa")
}
