/*
 * Lays out one column of a year-in-pixels grid as 32 square cells: a header cell followed by one
 * cell per day of the month. When monthValue is 0, the column instead shows the day numbers 1 to
 * 31 with an empty header. For a real month, each day cell looks up a matching answer in
 * calendarEventList and colors itself from the theme. Days with an answer also get a tag, which is
 * added to tagList, and clicks on them are passed to onPixelDayClick.
 */
package com.fendario.moodistory.ui.calendar.year_in_pixels.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fendario.moodistory.R
import com.fendario.moodistory.data.model.AnswerDate
import com.fendario.moodistory.data.model.ThemeWithColor
import com.fendario.moodistory.databinding.ItemYearInPixelsMonthBinding
import com.fendario.moodistory.extension.backgroundColor
import com.fendario.moodistory.extension.setBackground
import com.fendario.moodistory.util.date.DateUtil.toLocalDate
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import kotlin.math.roundToInt

class YearInPixelMonthAdapter(
    private val year: Int,
    private val monthValue: Int,
    private val daySize: Int,
    private val calendarEventList: List<AnswerDate>,
    var theme: ThemeWithColor?
) : RecyclerView.Adapter<YearInPixelMonthAdapter.ViewHolder>() {

    companion object {
        /**
         * One header cell plus 31 day cells, so every month column has the same height.
         */
        private const val DAY_COUNT = 32
    }

    /**
     * Gets one "position|averageMood" entry each time a day with an answer is bound, so rebinding
     * the same day adds it again.
     */
    val tagList = mutableListOf<String>()

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val binding = ItemYearInPixelsMonthBinding.bind(view)
        // Only setCalendarEvent sets this, and onBindViewHolder calls it only for days that have
        // an answer.
        private var calendarEvent: AnswerDate? = null

        init {
            binding.root.layoutParams.width = daySize
            binding.root.layoutParams.height = daySize

            binding.root.setOnClickListener {
                if (calendarEvent != null) {
                    // Recycled holders keep their last calendarEvent, so the empty-day and
                    // transparent background checks are what stop clicks on days without an answer.
                    if (it.backgroundColor != it.context.getColor(R.color.year_in_pixel_day_background)
                        && it.backgroundColor != 0
                    ) {
                        onPixelDayClick(calendarEvent!!)
                    }
                }
            }
        }

        fun setCalendarEvent(calendarEvent: AnswerDate) {
            this.calendarEvent = calendarEvent
        }
    }

    /**
     * Defaults to doing nothing; it is given the first answer found for the clicked day.
     */
    var onPixelDayClick: (AnswerDate) -> Unit = { answerDate: AnswerDate ->  }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_year_in_pixels_month, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Month 0 is the label column: position 0 stays blank and position n shows "n".
        if (monthValue == 0) {
            if (position == 0) {
                holder.binding.dayMonthTitle.text = ""
                return
            }

            holder.binding.dayMonthTitle.text = position.toString()
            return
        }

        val month = YearMonth.of(year, monthValue)

        holder.binding.run {
            if (position == 0) {
                // Shows only the first letter of the short month name, in upper case, as the
                // column header.
                dayMonthTitle.text = month.format(DateTimeFormatter.ofPattern("MMM")).first().toString().uppercase()
                return@run
            }

            dayMonthTitle.text = ""

            // Matches answers on month and day of month; position n stands for day n.
            val calendarEventList = calendarEventList.filter { answerDate ->
                answerDate.answerDay.toLocalDate().monthValue == month.monthValue
                        && answerDate.answerDay.toLocalDate().dayOfMonth == position
            }

            if (calendarEventList.isNotEmpty()) {
                val firstCalendarEvent = calendarEventList.first()
                holder.setCalendarEvent(firstCalendarEvent)
                // The average mood is rounded to pick a theme color (3.6 becomes 4). Grey is used
                // when theme is null.
                root.setBackground(theme?.getColorCodeSafe(firstCalendarEvent.averageMood.roundToInt()) ?: "#999999")
                "${position}|${firstCalendarEvent.averageMood}".also {
                    root.tag = it
                    tagList.add(it)
                }
                // Because run is inline, this return leaves onBindViewHolder itself and not just
                // the run block.
                return
            } else if (month.lengthOfMonth()+1 > position) {
                root.setBackgroundColor(holder.itemView.context.getColor(R.color.year_in_pixel_day_background))
            } else {
                // Cells past the end of the month are made transparent, and the click check also
                // rejects them.
                root.setBackgroundColor(0)
            }
        }

    }

    override fun getItemCount() = DAY_COUNT
}
