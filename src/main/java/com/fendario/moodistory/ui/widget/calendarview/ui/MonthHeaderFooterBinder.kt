package com.fendario.moodistory.ui.widget.calendarview.ui

import android.view.View
import com.fendario.moodistory.ui.widget.calendarview.model.CalendarMonth

interface MonthHeaderFooterBinder<T : ViewContainer> {
    /**
     * Called once per header view inflated from the month header resource.
     */
    fun create(view: View): T

    fun bind(container: T, month: CalendarMonth)
}
