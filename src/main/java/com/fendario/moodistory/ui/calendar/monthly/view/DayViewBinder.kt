/*
 * Binds each day cell of the monthly calendar. Days outside the shown month are hidden. Days in
 * the month get a today marker, a "＋" label when they are selected, and a background tinted by
 * that day's recorded mood. create passes the current calendarEvents list and viewListener to each
 * new container, and those containers keep the list they were given. bind reads calendarEvents and
 * the selection from binderCallback again on every call.
 */
package com.fendario.moodistory.ui.calendar.monthly.view

import android.view.View
import com.fendario.moodistory.data.model.AnswerDate
import com.fendario.moodistory.data.model.ThemeWithColor
import com.fendario.moodistory.extension.setBackground
import com.fendario.moodistory.ui.widget.calendarview.model.CalendarDay
import com.fendario.moodistory.ui.widget.calendarview.model.DayOwner
import com.fendario.moodistory.ui.widget.calendarview.ui.DayBinder
import java.time.LocalDate
import kotlin.math.roundToInt

class DayViewBinder (
    private val dateNow: LocalDate,
    var calendarEvents: List<AnswerDate>,
    var defaultColor: Int,
    var theme: ThemeWithColor?,
    var viewListener: DayViewContainer.DayViewListener,
    private val binderCallback: DayViewBinderCallback
) : DayBinder<DayViewContainer> {

    interface DayViewBinderCallback {
        fun  getSelectedDate(): LocalDate?
    }

    override fun create(view: View) = DayViewContainer(view, calendarEvents, viewListener)

    override fun bind(container: DayViewContainer, day: CalendarDay) {
        val binding = container.binding
        container.day = day
        binding.day.text = day.day.toString()

        // Hide days that do not belong to the current month
        if (day.owner != DayOwner.THIS_MONTH) {
            binding.root.visibility = View.INVISIBLE
        } else {

            binding.root.visibility = View.VISIBLE
            val selectedDate = binderCallback.getSelectedDate()

            // The line marks today only while today is not the selected date, because the selected
            // date shows the plus sign instead.
            if (day.date == dateNow && day.date != selectedDate) {
                binding.selectedDayLine.visibility = View.VISIBLE
            } else {
                binding.selectedDayLine.visibility = View.INVISIBLE
            }

            if (day.date == selectedDate)
                binding.day.text = "＋"

            // If several entries share a date, the first one in the list sets the colour.
            val dayEvent = calendarEvents.firstOrNull { it.isSameDate(day.date) }

            if (dayEvent != null) {
                // The average mood is rounded before the theme lookup, so 3.5 becomes 4 and 3.4
                // becomes 3. Without a theme, the fixed grey is used.
                val color = theme?.getColorCodeSafe(dayEvent.averageMood.roundToInt()) ?: "#999999"
                binding.root.setBackground(color)
            } else {
                binding.root.setBackgroundColor(defaultColor)
            }
        }
    }

}
