/*
 * Binds each time block to one cell of a horizontal strip. A cell is as wide as its block's share
 * of all blocks' minutes times the screen width. It shows its start-end time when that fits, the
 * number of moods logged, and a bar drawn above or below the middle. Bar height grows with the
 * average mood's distance from the midpoint of the theme's color scale, and the bar is tinted with
 * the theme color at the rounded average. setScreenWidthAndBarWidth must run before setData, since
 * both widths start at 0 and binding reads them; setTheme and setData each rebind all items.
 */
package com.fendario.moodistory.ui.widget.mood_during_day.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.fendario.moodistory.R
import com.fendario.moodistory.data.model.MoodDuringTheDayEntry
import com.fendario.moodistory.data.model.ThemeWithColor
import com.fendario.moodistory.data.model.TimeBlock
import com.fendario.moodistory.databinding.ItemMoodBarTimeBlockBinding
import com.fendario.moodistory.extension.getDimen
import com.fendario.moodistory.extension.getIntDimen
import com.fendario.moodistory.extension.getStringLength
import com.fendario.moodistory.util.date.DateUtil
import java.time.Duration
import java.time.LocalTime
import kotlin.math.abs
import kotlin.math.roundToInt

class TimeBlockAdapter(val onItemClick: (MoodDuringTheDayEntry) -> Unit) : RecyclerView.Adapter<TimeBlockAdapter.ViewHolder>() {
    private var moodDuringTheDayList: List<MoodDuringTheDayEntry> = emptyList()
    /**
     * Both widths stay 0 until setScreenWidthAndBarWidth is called, which would give zero-width
     * cells and bars.
     */
    private var screenWidth: Int = 0
    private var dayBarWidth: Int = 0
    private var isLightBg: Boolean = false
    private var theme: ThemeWithColor? = null

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding = ItemMoodBarTimeBlockBinding.bind(view)

        init {
            itemView.setOnClickListener {
                // layoutPosition picks the entry under the tapped cell at the moment of the click.
                onItemClick(moodDuringTheDayList[layoutPosition])
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_mood_bar_time_block, parent, false)

        return ViewHolder(view)
    }

    override fun getItemCount(): Int = moodDuringTheDayList.size

    fun setTheme(theme: ThemeWithColor) {
        this.theme = theme
        notifyDataSetChanged()
    }

    fun setScreenWidthAndBarWidth(screenWidth: Int, dayBarWidth: Int) {
        this.screenWidth = screenWidth
        this.dayBarWidth = dayBarWidth
    }

    fun setData(moodDuringTheDayList: List<MoodDuringTheDayEntry>) {
        this.moodDuringTheDayList = moodDuringTheDayList
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val context = holder.itemView.context
        val moodDuringTheDayEntry = moodDuringTheDayList[position]
        val timeBlock = moodDuringTheDayEntry.timeBlock
        // -1 marks a block with no moods; otherwise, for example, moods 1, 2 and 4 average to
        // about 2.33.
        val moodValue = if (moodDuringTheDayEntry.moodList.isEmpty()) -1f else moodDuringTheDayEntry.moodList.average().toFloat()

        with(holder.binding) {
            // Set bar width
            val barWidth = getDayBarWidth(moodDuringTheDayEntry.timeBlock)
            // The whole cell takes the block's proportional width; the bars inside get the
            // narrower dayBarWidth below.
            root.layoutParams.width = barWidth
            root.requestLayout()

            // Set time from-to only if enough space
            val from = DateUtil.getTimeFormatted(context, LocalTime.parse(timeBlock.startTime))
            val to = DateUtil.getTimeFormatted(context, LocalTime.parse(timeBlock.endTime))
            // The line break stacks the start over the end, and stripping ":00" shortens whole
            // hours, so 08:00 and 12:00 would show as 08- over 12.
            val timeRangeFormatted = "${from}-\n${to}".replace(":00", "")
            // Only the start part is measured, and it must be narrower than barWidth minus 12 or
            // the range is left blank.
            val testWordWidth = timeRangeFormatted.substringBefore('-').getStringLength(timeRange)
            if (testWordWidth < barWidth - 12) {
                timeRange.text = timeRangeFormatted
            } else {
                timeRange.text = ""
            }

            // Set counter text
            if (moodDuringTheDayEntry.moodList.isNotEmpty()) {
                counter.text = "${moodDuringTheDayEntry.moodList.size}x"
            } else {
                counter.text = ""
            }

            // Set background color
            isLightBg = position % 2 == 1
            root.setBackgroundColor(
                if (isLightBg) ContextCompat.getColor(context, R.color.mood_trend_widget_light_background)
                else ContextCompat.getColor(context, R.color.mood_trend_widget_background)
            )
            // Alternate the background color for the next item
            isLightBg = !isLightBg

            // Both bars are hidden explicitly because a recycled cell may still show one. Since
            // with is inline, the return leaves onBindViewHolder itself, so an empty block keeps
            // its time, count and stripe but shows no bar.
            if (moodValue == -1f) {
                barPositive.visibility = View.INVISIBLE
                barNegative.visibility = View.INVISIBLE
                return
            }

            val barHeight = getDayBarHeight(context, moodValue)

            // Set bar height background colors
            barPositive.layoutParams.height = barHeight
            barPositive.layoutParams.width = dayBarWidth
            barNegative.layoutParams.height = barHeight
            barNegative.layoutParams.width = dayBarWidth

            // The midpoint is half the last color index, which is 2.5 with 6 colors or with no
            // theme. An average of 2.33 goes below with color index 2, while 3.6 goes above with
            // index 4.
            if (moodValue < ((theme?.colors?.size ?: 6) - 1).toFloat() / 2) {
                barNegative.visibility = View.VISIBLE
                barNegative.background.setColorFilter(
                    PorterDuffColorFilter(
                        Color.parseColor(theme!!.colors!![moodValue.roundToInt()].colorcode),
                        PorterDuff.Mode.MULTIPLY
                    )
                )
                barPositive.visibility = View.INVISIBLE
            } else {
                barPositive.visibility = View.VISIBLE
                barPositive.background.setColorFilter(
                    PorterDuffColorFilter(
                        Color.parseColor(theme?.getColorCodeSafe(moodValue.roundToInt()) ?: ""),
                        PorterDuff.Mode.MULTIPLY
                    )
                )
                barNegative.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Block minutes times screen width, divided by all blocks' minutes, in Long arithmetic so the
     * result truncates. For example, 239 × 1080 / 717 gives 360 px. The total is recomputed on
     * every bind.
     */
    private fun getDayBarWidth(timeBlock: TimeBlock): Int {
        val totalDayMinutes = moodDuringTheDayList.sumOf {
            Duration.between(LocalTime.parse(it.timeBlock.startTime), LocalTime.parse(it.timeBlock.endTime).minusSeconds(1)).toMinutes()
        }
        val longestMoodDuringTheDayRange =
            Duration.between(LocalTime.parse(timeBlock.startTime), LocalTime.parse(timeBlock.endTime).minusSeconds(1)).toMinutes()

        val width = (longestMoodDuringTheDayRange * screenWidth / totalDayMinutes).toInt()
        return width
    }

    private fun getDayBarHeight(context: Context, moodValue: Float): Int {
        // Height scales the distance from the midpoint against the midpoint itself. With 6 colors,
        // an average of 0 or 5 reaches the full max height and 3.75 gives half of it.
        val ratio = abs(moodValue - ((theme?.colors?.lastIndex?.toFloat() ?: 5f) / 2)) * context.getDimen(R.dimen.itemMoodBarTimeBlock_bar_max_height) /
                ((theme?.colors?.lastIndex?.toFloat() ?: 5f) / 2)
        // Averages near the midpoint would shrink to nothing, so the height never drops below the
        // minimum dimension.
        return if ( ratio.toInt() < context.getIntDimen(R.dimen.itemDayBar_min_height)) {
            context.getIntDimen(R.dimen.itemDayBar_min_height)
        } else {
            ratio.toInt()
        }
    }
}
