/*
 * Fills each calendar cell of the analytics detail screen by labelling it with its day number,
 * sizing its height to fit six rows, and colouring it from the matching answer date's average mood
 * using the current theme. Days outside the shown month are hidden, and days with no answer get
 * the plain day background. The theme is mutable, so later binds use whatever theme was last set.
 */
package com.fendario.moodistory.ui.analytics.analytics_detail

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import com.fendario.moodistory.R
import com.fendario.moodistory.data.model.AnswerDate
import com.fendario.moodistory.data.model.ThemeWithColor
import com.fendario.moodistory.databinding.FragmentAnalyticsDetailBinding
import com.fendario.moodistory.extension.setBackground
import com.fendario.moodistory.ui.selector.date_selector.widget.DayViewContainer
import com.fendario.moodistory.ui.widget.calendarview.model.CalendarDay
import com.fendario.moodistory.ui.widget.calendarview.model.DayOwner
import com.fendario.moodistory.ui.widget.calendarview.ui.DayBinder
import kotlin.math.roundToInt

class CustomDayBinder(
    val binding: FragmentAnalyticsDetailBinding,
    private val calendarEvents: List<AnswerDate>,
    var theme: ThemeWithColor?,
) : DayBinder<DayViewContainer> {

    /**
     * Each cell container is created around the calendar view from the same binding.
     */
    override fun create(view: View) = DayViewContainer(view, binding.calendar)

    override fun bind(container: DayViewContainer, day: CalendarDay) {
        container.day = day
        container.binding.day.text = day.day.toString() // set day label

        // set calendar day view height
        getCalendarDayViewHeight().let {
            // The height is applied only when it is under a seventh of the root width, so cells
            // stay no taller than they are wide. For example, a 720 px root with a 48 px button
            // and 24 px margin gives 108, and a 630 px wide root gives a limit of 90, so the
            // height is left unchanged.
            if (it < binding.root.width / 7) { // only when smaller than a seventh of the root width
                container.binding.root.layoutParams.height = it
            }
        }

        // The selection marker is reset on every bind, so a container bound earlier keeps no
        // marker.
        container.binding.selectedDayLine.visibility = View.INVISIBLE

        // INVISIBLE rather than GONE keeps the grid spacing for days that belong to adjacent
        // months.
        if (day.owner == DayOwner.THIS_MONTH) {
            container.binding.root.visibility = View.VISIBLE
            // Takes the first answer date matching this day, using a linear scan for each bound
            // day.
            val date = calendarEvents.find { date -> date.isSameDate(day.date) }
            if (date != null) {
                container.binding.root.apply {
                    // roundToInt rounds ties upward, so 3.5 becomes 4. The fallback grey is used
                    // when there is no theme or no colour for that mood.
                    val averageMood = date.averageMood.roundToInt()
                    val themeColor = theme?.getColorCodeSafe(averageMood) ?: "#999999"
                    setBackground(themeColor)
                }
            } else {
                container.binding.root.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.item_calendar_day_background_color,
                    ),
                )
            }
        } else {
            container.binding.root.visibility = View.INVISIBLE
        }
    }

    private fun getCalendarDayViewHeight(): Int {
        val baseRootHeight = binding.root.height
        val baseMonthButton = binding.backMonthBtn.height
        val margin = requireContext().resources.getDimensionPixelSize(R.dimen.calendar_margin_top)
        val rowsNumber = 6
        // Integer division splits the height left after the month button and top margin across six
        // week rows.
        return (baseRootHeight - baseMonthButton - margin) / rowsNumber
    }

    fun requireContext(): Context = binding.root.context
}
