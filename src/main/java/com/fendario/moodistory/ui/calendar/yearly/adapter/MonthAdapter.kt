/*
 * Draws one small single-month calendar per entry and paints each day by the mood recorded for it.
 * Each entry is a Triple: the first value goes through toDayOfWeek to set the calendar's first
 * weekday, the second is the month shown, and the third holds that month's answers. Binding a row
 * installs a DayBinder that captures that row's entry. The binder hides days outside the month,
 * colours answered days from the theme and resets the others to the default colour. Taps travel
 * from DayViewContainer to onMonthClick.
 */
package com.fendario.moodistory.ui.calendar.yearly.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.fendario.moodistory.R
import com.fendario.moodistory.data.model.AnswerDate
import com.fendario.moodistory.data.model.ThemeWithColor
import com.fendario.moodistory.databinding.ItemMonthBinding
import com.fendario.moodistory.extension.setBackground
import com.fendario.moodistory.extension.toDayOfWeek
import com.fendario.moodistory.ui.widget.calendarview.model.CalendarDay
import com.fendario.moodistory.ui.widget.calendarview.model.DayOwner
import com.fendario.moodistory.ui.widget.calendarview.ui.DayBinder
import com.fendario.moodistory.util.date.DateUtil
import java.time.YearMonth
import kotlin.math.roundToInt

/**
 * Month Adapters in Yearly calendar
 * */
class MonthAdapter(
    private val monthList: List<Triple<Int, YearMonth, List<AnswerDate>>>,
    var theme: ThemeWithColor?
) : RecyclerView.Adapter<MonthAdapter.ViewHolder>() {

    /**
     * Starts as a no-op; YearAdapter replaces it to pass month taps upward.
     */
    var onMonthClick: ((YearMonth) -> Unit) = {}

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding = ItemMonthBinding.bind(view)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_month, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return monthList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val month = monthList[position]
        holder.binding.monthShortTitle.text = DateUtil.getShortMonthFormatted(month.second)

        // Start and end are the same month, so the view holds exactly one month, and the next line
        // scrolls to it.
        holder.binding.calendar.setup(month.second, month.second, toDayOfWeek(month.first))
        holder.binding.calendar.scrollToMonth(month.second)
        // A new binder is made on every bind so it captures this position's month entry rather
        // than a previous one.
        holder.binding.calendar.dayBinder =
            object : DayBinder<DayViewContainer> {
                override fun create(view: View) =
                    DayViewContainer(this@MonthAdapter, view)

                override fun bind(container: DayViewContainer, day: CalendarDay) {
                    container.day = day
                    // INVISIBLE rather than GONE keeps the space of leading and trailing days from
                    // other months, so the weekday columns stay aligned.
                    if (day.owner != DayOwner.THIS_MONTH) {
                        container.binding.root.visibility = View.INVISIBLE
                    } else {
                        container.binding.root.visibility = View.VISIBLE
                        // Only the first answer matching the date is used; any later answer for
                        // the same day is ignored.
                        val answer = month.third.find { it.isSameDate(day.date) }
                        if (answer != null) {
                            container.binding.root.setBackground(
                                theme?.getColorCodeSafe(
                                    answer.averageMood.roundToInt()) ?: "#999999"
                            )
                        } else {
                            // Cells are reused, so the default colour must be set again; otherwise
                            // a cell could keep a mood colour from an earlier bind.
                            container.binding.root.setBackgroundColor(
                                ContextCompat.getColor(
                                    holder.itemView.context,
                                    R.color.item_calendar_day_background_color
                                )
                            )
                        }
                    }
                }
            }
    }
}
