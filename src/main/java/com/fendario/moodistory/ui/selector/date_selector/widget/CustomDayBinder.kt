/*
 * Draws each calendar cell of the date picker. A cell gets its day number, a height squeezed to
 * fit six rows on short screens, a line if it is the view model's selectedDate, and a background
 * from the first answer on that date. Days outside the shown month keep their space in the layout
 * but are hidden. Containers are handed the calendar and the view model so their taps can redraw
 * cells.
 */
package com.fendario.moodistory.ui.selector.date_selector.widget

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import com.fendario.moodistory.R
import com.fendario.moodistory.data.model.AnswerDate
import com.fendario.moodistory.data.model.ThemeWithColor
import com.fendario.moodistory.databinding.FragmentDateSelectorBinding
import com.fendario.moodistory.extension.setBackground
import com.fendario.moodistory.ui.selector.date_selector.DateSelectorViewModel
import com.fendario.moodistory.ui.widget.calendarview.model.CalendarDay
import com.fendario.moodistory.ui.widget.calendarview.model.DayOwner
import com.fendario.moodistory.ui.widget.calendarview.ui.DayBinder
import kotlin.math.roundToInt

class CustomDayBinder(
    val binding: FragmentDateSelectorBinding,
    private val calendarEvents: List<AnswerDate>,
    val viewModel: DateSelectorViewModel,
    var theme: ThemeWithColor?

) : DayBinder<DayViewContainer> {

    /**
     * The container gets the calendar and the view model so its click handler can move
     * selectedDate and ask for cells to be redrawn.
     */
    override fun create(view: View) = DayViewContainer(view, binding.calendar, viewModel)

    override fun bind(container: DayViewContainer, day: CalendarDay) {
        container.day = day

        container.binding.day.text = day.day.toString()


        // Height handling needed for smaller screen
        val dayViewHeight = getCalendarDayViewHeight()
        // For example, a 900 px root with a 100 px back button and a 40 px margin gives
        // (900-100-40)/6 = 126. On a 1080 px wide root a square cell would be 154, so the cell
        // shrinks to 126. When the rows fit, the height is left as laid out.
        val dayWidthHeight: Int = binding.root.width / 7
        if (dayViewHeight < dayWidthHeight) {
            container.binding.root.layoutParams.height = dayViewHeight
        }

        // only days from current month are visible, others are 'hidden'
        if (day.owner == DayOwner.THIS_MONTH) {
            // Visibility is set in both branches, so a cell's look depends only on the day now
            // bound to it. Below, the matching answer's averageMood is rounded (2.5 becomes 3)
            // before the colour lookup. A fixed grey is used when no theme is set, and days
            // without answers get the default background colour.
            container.binding.root.visibility = View.VISIBLE

            // if day is selected
            if (day.date == viewModel.selectedDate)
                container.binding.selectedDayLine.visibility = View.VISIBLE
            else
                container.binding.selectedDayLine.visibility = View.INVISIBLE

            // day that already has saved answer gets assigned color of that answer
            calendarEvents.find { event -> event.isSameDate(day.date) }?.let { event ->

                container.binding.root.setBackground(
                    colorCode =
                        theme?.getColorCodeSafe(event.averageMood.roundToInt()) ?: "#999999"
                )
            } ?: container.binding.root.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.item_calendar_day_background_color
                )
            )

        } else
            container.binding.root.visibility = View.INVISIBLE

    }

    private fun getCalendarDayViewHeight(): Int {
        val shrinkPx =
            requireContext().resources.getDimensionPixelSize(R.dimen.calendar_margin_top)
        // The back button's height and the top margin are taken off before the remaining height is
        // split over six rows.
        return (binding.root.height - binding.backMonthBtn.height - shrinkPx) / 6
    }

    fun requireContext(): Context {
        return binding.root.context
    }
}
