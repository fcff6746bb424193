/*
 * Lays out a year of moods as a grid. Row 0 lists month abbreviations, and rows 1 to 31 each hold
 * that day of the month for all twelve months, giving 32 rows. setData stores the year and a list
 * of dated answers, then redraws every row. Binding a day row finds the first answer on each date
 * and colors its cell from the theme's color list, using the rounded average mood as the index.
 * Impossible dates such as April 31 stay transparent, and days with no answer get a fixed fallback
 * color. Tapping a cell that has an answer hands that answer to onPixelDayClick.
 */
package com.fendario.moodistory.ui.calendar.year_in_pixels.adapter

import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fendario.moodistory.R
import com.fendario.moodistory.data.model.AnswerDate
import com.fendario.moodistory.data.model.ThemeWithColor
import com.fendario.moodistory.databinding.ItemYearInPixelsBinding
import com.fendario.moodistory.extension.toColorInt

import java.time.LocalDate
import java.time.YearMonth
import java.util.Locale

import kotlin.math.roundToInt

class YearInPixelAdapter() : RecyclerView.Adapter<YearInPixelAdapter.ViewHolder>() {

    /**
     * Read only when a row is bound; assigning it does not notify the adapter, so rows already on
     * screen keep their old colors until the next setData or another refresh.
     */
    var theme: ThemeWithColor? = null

    private var year = 1
    private var daySize = 1
    /**
     * The adapter's own list: setData copies the answers into it, so later changes to the caller's
     * list do not reach the grid.
     */
    private val calendarEventList = mutableListOf<AnswerDate>()
    val tagList = mutableListOf<String>()

    /**
     * Called with the answer behind a tapped day cell; the default does nothing, and cells without
     * an answer never call it.
     */
    var onPixelDayClick: (AnswerDate) -> Unit = { }

    /**
     * Calls notifyDataSetChanged because changing the year or the answers can change every one of
     * the 32 rows; tagList is emptied here as well.
     */
    fun setData(year: Int, daySize: Int, calendarEventList: List<AnswerDate>) {
        this.year = year
        this.daySize = daySize
        this.calendarEventList.clear()
        this.tagList.clear()
        this.calendarEventList.addAll(calendarEventList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_year_in_pixels, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(position)

    /**
     * Applies the same rules as bindPixel: transparent for an impossible date, the theme color at
     * the rounded averageMood index for a date with an answer, and the fallback color when there
     * is no answer, no theme or no color at that index. For example, averageMood 2.6 rounds to 3
     * and picks colors[3]; with a three-color theme, index 3 is missing, so the fallback is used.
     */
    fun getColor(year: Int, month: Int, dateOfMonth: Int): Int {
        val isValidDay: Boolean = try {
            // YearMonth.of throws for a month outside 1 to 12, and the catch treats that as an
            // invalid day instead of crashing; isValidDay then rejects days past the month's
            // length, such as day 31 in April.
            YearMonth.of(year, month).isValidDay(dateOfMonth)
        } catch (e: Exception) {
            false
        }
        if (!isValidDay) {
            return Color.TRANSPARENT
        }

        val date = LocalDate.of(year, month, dateOfMonth)
        // find returns the first answer on this date, so if the list holds two answers for one
        // day, only the earlier one in list order colors the cell.
        val filterList = calendarEventList.find { it.isSameDate(date) }


        if (filterList != null) {
            return theme?.colors?.getOrNull(filterList.averageMood.roundToInt())?.colorcode?.toColorInt()
                ?: Color.parseColor("#4F5C69")
        }
        else {
            return Color.parseColor("#4F5C69")
        }
    }

    /**
     * Rows are indexed by day of month, with position 0 used for the header.
     */
    override fun getItemCount(): Int = MONTH_COUNT

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding = ItemYearInPixelsBinding.bind(view)

        /**
         * Paints one month cell for the given day and sets its click handler; the text is cleared
         * because a recycled view may still show a month label from the header row.
         */
        private fun bindPixel(textView: TextView, year: Int, month: Int, day: Int) {
            val isValidDay: Boolean = try {
                YearMonth.of(year, month).isValidDay(day)
            } catch (e: Exception) {
                false
            }

            if (!isValidDay) {
                textView.setBackgroundColor(Color.TRANSPARENT)
                // Removing the listener keeps a recycled cell from reporting a click for the date
                // it showed before.
                textView.setOnClickListener(null)
                textView.text = ""
                return
            }

            val date = LocalDate.of(year, month, day)
            val filterList = calendarEventList.find { it.isSameDate(date) }
            val color =
                if (filterList != null)
                    theme?.colors?.getOrNull(filterList.averageMood.roundToInt())?.colorcode?.toColorInt()
                    ?: Color.parseColor("#4F5C69")
                else
                    Color.parseColor("#4F5C69")

            textView.apply {
                setBackgroundColor(color)
                text = ""

                // The listener captures this bind's answer, so a later rebind replaces it with the
                // new date's answer; taps on cells with no answer are ignored.
                setOnClickListener {
                    if (filterList != null) onPixelDayClick(filterList)
                }
            }
        }

        /**
         * The parameter is the adapter position, which equals the day of month: positions 1 to 31
         * bind date cells, and 0 binds the header row of month abbreviations.
         */
        fun bind(day: Int) {
            binding.apply {
                if (day > 0) {
                    // Cells for months shorter than this day come out transparent, so row 31
                    // leaves February, April, June, September and November empty.
                    bindPixel(viewJan, year, 1, day)
                    bindPixel(viewFeb, year, 2, day)
                    bindPixel(viewMar, year, 3, day)
                    bindPixel(viewApr, year, 4, day)
                    bindPixel(viewMay, year, 5, day)
                    bindPixel(viewJun, year, 6, day)
                    bindPixel(viewJul, year, 7, day)
                    bindPixel(viewAug, year, 8, day)
                    bindPixel(viewSep, year, 9, day)
                    bindPixel(viewOct, year, 10, day)
                    bindPixel(viewNov, year, 11, day)
                    bindPixel(viewDec, year, 12, day)



                    if (Locale.getDefault().language == "es") {
                        // Dividing the pixel dimension by scaledDensity converts it back to sp, so
                        // setTextSize with COMPLEX_UNIT_SP gives the size the dimension intends;
                        // for example, 28 px at scaledDensity 2.0 becomes 14 sp.
                        val fontSize =
                            itemView.context.resources.getDimensionPixelSize(R.dimen.text_small_14) / itemView.context.resources.displayMetrics.scaledDensity
                        dayMonthTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize)
                    }

                    dayMonthTitle.text = day.toString()


                    // getColor repeats the date, answer and theme lookup from bindPixel, so each
                    // cell ends with the color for its month and this day.
                    viewJan.setBackgroundColor(getColor(year, 1, day))
                    viewFeb.setBackgroundColor(getColor(year, 2, day))
                    viewMar.setBackgroundColor(getColor(year, 3, day))
                    viewApr.setBackgroundColor(getColor(year, 4, day))
                    viewMay.setBackgroundColor(getColor(year, 5, day))
                    viewJun.setBackgroundColor(getColor(year, 6, day))
                    viewJul.setBackgroundColor(getColor(year, 7, day))
                    viewAug.setBackgroundColor(getColor(year, 8, day))
                    viewSep.setBackgroundColor(getColor(year, 9, day))
                    viewOct.setBackgroundColor(getColor(year, 10, day))
                    viewNov.setBackgroundColor(getColor(year, 11, day))
                    viewDec.setBackgroundColor(getColor(year, 12, day))


                } else {
                    // Position 0 shows no day number; its cells hold month names instead of
                    // colors.
                    dayMonthTitle.text = ""

                    // In Japanese, the first nine month labels use text_small_14 and October to
                    // December use text_small_12; in Spanish, all twelve use text_small_12. Each
                    // size is converted to sp the same way as in the day rows.
                    if (Locale.getDefault().language == "ja") {
                        val sizeJP =
                            itemView.context.resources.getDimensionPixelSize(R.dimen.text_small_14) / itemView.context.resources.displayMetrics.scaledDensity
                        val sizeJP12 =
                            itemView.context.resources.getDimensionPixelSize(R.dimen.text_small_12) / itemView.context.resources.displayMetrics.scaledDensity

                        viewJan.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeJP)
                        viewFeb.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeJP)
                        viewMar.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeJP)

                        viewApr.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeJP)
                        viewMay.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeJP)
                        viewJun.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeJP)

                        viewJul.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeJP)
                        viewAug.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeJP)
                        viewSep.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeJP)


                        viewOct.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeJP12)
                        viewNov.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeJP12)
                        viewDec.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeJP12)
                    } else if (Locale.getDefault().language == "es") {
                        val fontSize =
                            itemView.context.resources.getDimensionPixelSize(R.dimen.text_small_12) / itemView.context.resources.displayMetrics.scaledDensity
                        viewJan.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize)
                        viewFeb.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize)
                        viewMar.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize)

                        viewApr.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize)
                        viewMay.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize)
                        viewJun.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize)

                        viewJul.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize)
                        viewAug.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize)
                        viewSep.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize)


                        viewOct.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize)
                        viewNov.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize)
                        viewDec.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize)
                    }

                    // Header cells are not tappable, and clearing the listeners here drops any
                    // that a day row left on this view before it was recycled.
                    listOf(viewJan, viewFeb, viewMar, viewApr, viewMay, viewJun, viewJul, viewAug, viewSep, viewOct, viewNov, viewDec).forEach { it.setOnClickListener(null) }

                    // A transparent background and the localized abbreviation from string
                    // resources turn each cell into a column title.
                    viewJan.setBackgroundColor(Color.TRANSPARENT)
                    viewJan.text = itemView.context.getString(R.string.janShort)

                    viewFeb.setBackgroundColor(Color.TRANSPARENT)
                    viewFeb.text = itemView.context.getString(R.string.febShort)

                    viewMar.setBackgroundColor(Color.TRANSPARENT)
                    viewMar.text = itemView.context.getString(R.string.marShort)

                    viewApr.setBackgroundColor(Color.TRANSPARENT)
                    viewApr.text = itemView.context.getString(R.string.aprShort)

                    viewMay.setBackgroundColor(Color.TRANSPARENT)
                    viewMay.text = itemView.context.getString(R.string.mayShort)

                    viewJun.setBackgroundColor(Color.TRANSPARENT)
                    viewJun.text = itemView.context.getString(R.string.junShort)

                    viewJul.setBackgroundColor(Color.TRANSPARENT)
                    viewJul.text = itemView.context.getString(R.string.julShort)

                    viewAug.setBackgroundColor(Color.TRANSPARENT)
                    viewAug.text = itemView.context.getString(R.string.augShort)

                    viewSep.setBackgroundColor(Color.TRANSPARENT)
                    viewSep.text = itemView.context.getString(R.string.sepShort)

                    viewOct.setBackgroundColor(Color.TRANSPARENT)
                    viewOct.text = itemView.context.getString(R.string.octShort)

                    viewNov.setBackgroundColor(Color.TRANSPARENT)
                    viewNov.text = itemView.context.getString(R.string.novShort)

                    viewDec.setBackgroundColor(Color.TRANSPARENT)
                    viewDec.text = itemView.context.getString(R.string.decShort)
                }
            }
        }
    }

    companion object {
        // One header row with the month names plus one row per day of month (1..31)
        private const val MONTH_COUNT = 32
    }
}
