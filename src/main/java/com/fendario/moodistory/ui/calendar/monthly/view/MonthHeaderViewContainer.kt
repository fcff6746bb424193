/*
 * Holds a month header and forwards its taps. Tapping the header calls showYearlyFragment with the
 * month's year and month number. The share button calls onShareSelected with the YearMonth and the
 * whole header view.
 */
package com.fendario.moodistory.ui.calendar.monthly.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.fendario.moodistory.databinding.ItemMonthlyCalendarHeaderBinding
import com.fendario.moodistory.ui.widget.calendarview.model.CalendarMonth
import com.fendario.moodistory.ui.widget.calendarview.ui.ViewContainer
import java.time.YearMonth

class MonthHeaderViewContainer(view: View, listener: MonthViewListener): ViewContainer(view)   {

    /**
     * Both click listeners read this, so it must be assigned when the header is bound, before any
     * click.
     */
    lateinit var month: CalendarMonth
    val binding = ItemMonthlyCalendarHeaderBinding.bind(view)
    val monthYearTitle: TextView = binding.monthYear
    val shareBtn: ImageView = binding.shareBtn

    interface MonthViewListener {
        fun showYearlyFragment(year: Int, month: Int)
        fun onShareSelected(yearMonth: YearMonth, view: View)
    }

    init {
        view.setOnClickListener {
            listener.showYearlyFragment(month.year,month.month)
        }

        shareBtn.setOnClickListener {
            listener.onShareSelected(month.yearMonth, view)
        }
    }

}
