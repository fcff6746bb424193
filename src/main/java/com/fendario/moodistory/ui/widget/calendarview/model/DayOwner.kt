package com.fendario.moodistory.ui.widget.calendarview.model

/**
 * The month a day cell belongs to: days of the shown month, or in-dates and out-dates from the
 * months around it that fill the first and last week rows.
 */
enum class DayOwner {
    PREVIOUS_MONTH,
    THIS_MONTH,
    NEXT_MONTH
}
