package com.fendario.moodistory.ui.widget.calendarview.ui

import android.view.View
import com.fendario.moodistory.ui.widget.calendarview.model.CalendarDay

interface DayBinder<T : ViewContainer> {
    /**
     * Called once per day view inflated from the day view resource.
     */
    fun create(view: View): T

    fun bind(container: T, day: CalendarDay)
}
