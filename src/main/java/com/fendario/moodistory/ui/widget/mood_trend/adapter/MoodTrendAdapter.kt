/*
 * Renders the mood trend widget's list in one of two modes fixed at construction: one bar per day,
 * or one row per week whose days are drawn by a nested horizontal MoodTrendBarAdapter. Callers
 * push state in through setTheme, setDayBarWidth and setDailyData or setWeeklyData. Only the data
 * setters refresh the list, so the theme and width must be in place before data arrives. Each bar
 * sits on one side of the middle of the theme's color list, is sized by its distance from that
 * middle, and is tinted with the color at its rounded mood value.
 */
package com.fendario.moodistory.ui.widget.mood_trend.adapter

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fendario.moodistory.R
import com.fendario.moodistory.data.model.Color
import com.fendario.moodistory.data.model.MoodTrendEntryDaily
import com.fendario.moodistory.data.model.MoodTrendEntryWeekly
import com.fendario.moodistory.data.model.ThemeWithColor
import com.fendario.moodistory.databinding.ItemMoodTrendSingleDayBarBinding
import com.fendario.moodistory.databinding.ItemMoodTrendWeekBinding
import com.fendario.moodistory.extension.getStringLength
import com.fendario.moodistory.util.date.DateUtil

import java.time.ZoneId
import java.util.Date

import kotlin.math.abs
import kotlin.math.roundToInt

class MoodTrendAdapter(private val isSingleDayView: Boolean) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var theme: ThemeWithColor? = null
    private var colors = listOf<Color>()

    /**
     * Pixel width of one day column. It is applied to single-day items, used to decide whether a
     * weekly date label fits, and passed to each nested bar adapter. Setting it does not refresh
     * views that are already bound.
     */
    private var dayBarWidth = 0

    private var moodTrendWeeklyList = listOf<MoodTrendEntryWeekly>()
    private var moodTrendDailyList = listOf<MoodTrendEntryDaily>()

    /**
     * Holds only the bar adapter created by the most recent weekly bind, so setTheme reaches that
     * one row and not the other rows already on screen.
     */
    private var moodTrendBarAdapter: MoodTrendBarAdapter? = null
    /**
     * Set from the adapter position on single-day binds; weekly binds flip it, so their shades
     * follow bind order.
     */
    private var isLightBg = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (isSingleDayView) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_mood_trend_single_day_bar, parent, false)

            DayViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_mood_trend_week, parent, false)

            WeekViewHolder(view)
        }
    }

    override fun getItemCount(): Int {
        return if (isSingleDayView) moodTrendDailyList.size else moodTrendWeeklyList.size
    }

    fun setTheme(theme: ThemeWithColor) {
        this.theme = theme
        colors = theme.colors
        moodTrendBarAdapter?.setTheme(theme)
    }

    fun setDayBarWidth(width: Int) {
        dayBarWidth = width
    }

    fun setDailyData(moodTrendList: List<MoodTrendEntryDaily>) {
        moodTrendDailyList = moodTrendList
        notifyDataSetChanged()
    }

    fun setWeeklyData(moodTrendList: List<MoodTrendEntryWeekly>) {
        moodTrendWeeklyList = moodTrendList
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        var moodValue: Float

        if (isSingleDayView) {
            val item = moodTrendDailyList[position]
            moodValue = item.moodValue

            val viewHolder = holder as DayViewHolder
            val view = viewHolder.binding

            view.root.apply {
                // Editing layoutParams in place does not trigger a relayout by itself, hence the
                // explicit requestLayout.
                layoutParams.width = dayBarWidth
                requestLayout()
            }

            // The start date is taken as midnight UTC to build the Date handed to the formatter.
            val dateFormatted = DateUtil.getFullDateMediumNoYearFormatted(
                Date.from(item.startDate.atStartOfDay(ZoneId.of("UTC")).toInstant()),
                true
            )

            // Change background color, so it's not repetitive
            isLightBg = position % 2 == 1
            when {
                // Odd positions get the light background with the date under the bar; even
                // positions get the darker background with the date above it.
                isLightBg -> {
                    view.root.setBackgroundColor(ContextCompat.getColor(holder.itemView.context, R.color.mood_trend_widget_light_background))

                    view.topDate.text = ""
                    view.bottomDate.text = dateFormatted
                }

                else -> {
                    view.root.setBackgroundColor(ContextCompat.getColor(holder.itemView.context, R.color.mood_trend_widget_background))

                    view.topDate.text = dateFormatted
                    view.bottomDate.text = ""
                }
            }

            isLightBg = !isLightBg

            // If there is no value, show an empty space in the place of a bar
            if (moodValue == -1f) {
                // A mood value of -1 marks a day with no entry. INVISIBLE keeps both bars' space,
                // and the early return leaves their old heights and tints in place, hidden.
                view.barPositive.visibility = View.INVISIBLE
                view.barNegative.visibility = View.INVISIBLE

                return
            }

            val dayBarHeight = getDayBarHeight(holder.itemView.context, moodValue)
            // The rounded mood value indexes straight into the theme colors, so values must lie
            // between 0 and colors.lastIndex; for example, 1.6 picks colors[2].
            val color: Int = moodValue.roundToInt()

            when {
                // Negative bar
                moodValue < (colors.size - 1).toFloat() / 2 -> {
                    view.barNegative.visibility = View.VISIBLE
                    view.barNegative.background.colorFilter =
                        PorterDuffColorFilter(
                            android.graphics.Color.parseColor(colors[color].colorcode),
                            PorterDuff.Mode.MULTIPLY
                        )
                    // Both bars get the same height, including the hidden one, which still takes
                    // up its space as INVISIBLE.
                    view.barPositive.layoutParams.height = dayBarHeight
                    view.barNegative.layoutParams.height = dayBarHeight
                    view.barPositive.visibility = View.INVISIBLE
                }
                // Positive bar
                else -> {
                    view.barPositive.visibility = View.VISIBLE
                    view.barPositive.background.colorFilter =
                        PorterDuffColorFilter(
                            android.graphics.Color.parseColor(colors[color].colorcode),
                            PorterDuff.Mode.MULTIPLY
                        )
                    view.barPositive.layoutParams.height = dayBarHeight
                    view.barNegative.layoutParams.height = dayBarHeight
                    view.barNegative.visibility = View.INVISIBLE
                }
            }
        }
        else {
            val item = moodTrendWeeklyList[position]

            val viewHolder = holder as WeekViewHolder
            val view = viewHolder.binding

            val dateFormatted = DateUtil.getFullDateMediumNoYearFormatted(
                Date.from(item.startDate.atStartOfDay(ZoneId.of("UTC")).toInstant()),
                true
            )

            // Worked check: a label of length 60 with a start margin of 8 needs 76, because the
            // margin is counted on both sides. A week of 7 days at 10 px per day is only 70, so
            // that label is cleared.
            val dateViewLength = dateFormatted.getStringLength(view.date)
            val dateMargin = (view.date.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0

            // Hide the date when it's longer than the days it represents
            if (dateViewLength + dateMargin * 2 >= item.moodList.size * dayBarWidth) {
                view.date.text = ""
            } else {
                view.date.text = dateFormatted
            }

            // Change background color, so it's not repetitive
            isLightBg = position % 2 == 1
            // The shade depends only on position parity, the same as in single-day rows.
            view.root.setBackgroundColor(if (isLightBg) {
                ContextCompat.getColor(holder.itemView.context, R.color.mood_trend_widget_light_background)
            } else {
                ContextCompat.getColor(holder.itemView.context, R.color.mood_trend_widget_background)
            })

            isLightBg = !isLightBg

            // A fresh bar adapter and layout manager are built on every weekly bind, replacing
            // whatever the recycled row held.
            moodTrendBarAdapter = MoodTrendBarAdapter()

            view.weeklyRecyclerView.apply {
                layoutManager = LinearLayoutManager(holder.itemView.context, LinearLayoutManager.HORIZONTAL, false)
                adapter = moodTrendBarAdapter
            }

            // setTheme must have been called before the first weekly bind; a null theme throws
            // here.
            moodTrendBarAdapter?.setTheme(theme!!)
            moodTrendBarAdapter?.setDayBarWidth(dayBarWidth)
            moodTrendBarAdapter?.setData(moodTrendWeeklyList[position].moodList)
        }
    }

    /**
     * Maps distance from the middle of the color range to a height. With 5 colors the middle is 2,
     * so a value of 0 or 4 gets the full max height and 3 gets half. A value of 2.1 gets a
     * twentieth, which is raised to the minimum height when smaller.
     */
    private fun getDayBarHeight(context: Context, moodValue: Float): Int {
        val avg = (colors.lastIndex.toFloat() / 2f)
        val smallerMoodValue = abs(moodValue - avg)

        val dayBarHeight = (smallerMoodValue * context.resources.getDimension(R.dimen.itemDayBar_max_height) / avg).toInt()
        val minHeight = context.resources.getDimension(R.dimen.itemDayBar_min_height).toInt()
        return if (dayBarHeight < minHeight) minHeight else dayBarHeight
    }

    inner class DayViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding: ItemMoodTrendSingleDayBarBinding = ItemMoodTrendSingleDayBarBinding.bind(view)
    }

    inner class WeekViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding: ItemMoodTrendWeekBinding = ItemMoodTrendWeekBinding.bind(view)
    }
}
