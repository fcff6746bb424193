/*
 * Draws the per-day bars inside one weekly row of the mood trend widget, with one item per value
 * in the list given to setData. Each bar sits above or below the middle of the theme's color
 * range, is sized by its distance from that middle, and is tinted with the theme color at its
 * rounded value; -1 leaves an empty slot. setTheme and setData refresh the list but setDayBarWidth
 * does not, so the width is set before the data, as the weekly row does.
 */
package com.fendario.moodistory.ui.widget.mood_trend.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.fendario.moodistory.R
import com.fendario.moodistory.data.model.ThemeWithColor
import com.fendario.moodistory.databinding.ItemMoodTrendWeeklyDayBarBinding
import com.fendario.moodistory.extension.getDimen
import com.fendario.moodistory.extension.getIntDimen

import kotlin.math.abs
import kotlin.math.roundToInt

class MoodTrendBarAdapter :
    RecyclerView.Adapter<MoodTrendBarAdapter.ViewHolder>() {

    private var theme: ThemeWithColor? = null

    /**
     * Pixel width of each day slot. A bar is narrowed to the max width dimension only when this
     * value exceeds it.
     */
    private var dayBarWidth = 0

    private var moodList = listOf<Float>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_mood_trend_weekly_day_bar, parent, false)

        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return moodList.size
    }

    fun setTheme(theme: ThemeWithColor) {
        this.theme = theme

        notifyDataSetChanged()
    }

    fun setDayBarWidth(width: Int) {
        this.dayBarWidth = width
    }

    fun setData(moodList: List<Float>) {
        this.moodList = moodList

        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val moodValue = moodList[position]

        holder.binding.root.apply {
            // Every slot is made dayBarWidth wide, and requestLayout makes the in-place change
            // take effect.
            layoutParams.width = dayBarWidth
            requestLayout()
        }

        // If there is no value, show an empty space in the place of a bar
        if (moodValue == -1f) {
            holder.binding.barPositive.visibility = View.INVISIBLE
            holder.binding.barNegative.visibility = View.INVISIBLE

            return
        }

        val maxWidth = holder.itemView.context.resources.getDimension(R.dimen.itemDayBar_max_width).toInt()

        val dayBarHeight = getDayBarHeight(holder.itemView.context, moodValue)
        // The rounded value is an index into theme.colors, e.g. 4.6 picks colors[5], so values
        // need to lie within the color list's indices.
        val color: Int = moodValue.roundToInt()

        // The threshold is the middle of the color range and falls back to 6 colors: 6
        // gives 2.5 and 5 gives 2.
        when {
            // Negative bar
            moodValue < ((theme?.colors?.size ?: 6) - 1).toFloat() / 2f -> {
                // The clamp only ever narrows the bar; when dayBarWidth fits, the bar keeps the
                // width it already has.
                if (dayBarWidth > maxWidth) holder.binding.barNegative.layoutParams.width = maxWidth

                holder.binding.barNegative.visibility = View.VISIBLE
                // Unlike the threshold, the tint has no fallback and needs setTheme to have been
                // called first.
                holder.binding.barNegative.background.colorFilter =
                    PorterDuffColorFilter(
                        Color.parseColor(theme!!.colors[color].colorcode),
                        PorterDuff.Mode.MULTIPLY
                    )

                // Both bars take the same height even though one of them is hidden.
                holder.binding.barPositive.layoutParams.height = dayBarHeight
                holder.binding.barNegative.layoutParams.height = dayBarHeight

                holder.binding.barPositive.visibility = View.INVISIBLE
            }
            // Positive bar
            else -> {
                if (dayBarWidth > maxWidth) holder.binding.barPositive.layoutParams.width = maxWidth

                holder.binding.barPositive.visibility = View.VISIBLE
                holder.binding.barPositive.background.colorFilter =
                    PorterDuffColorFilter(
                        Color.parseColor(theme!!.colors[color].colorcode),
                        PorterDuff.Mode.MULTIPLY
                    )

                holder.binding.barPositive.layoutParams.height = dayBarHeight
                holder.binding.barNegative.layoutParams.height = dayBarHeight

                holder.binding.barNegative.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Height grows with distance from the middle of the color range. With the 6-color fallback the
     * middle is 2.5, so 0 or 5 give the full max height and 3 gives a fifth of it, which is raised
     * to the minimum height when smaller.
     */
    private fun getDayBarHeight(context: Context, moodValue: Float): Int {
        val avg = ((theme?.colors?.size ?: 6) - 1).toFloat() / 2f
        val smallerMoodValue = abs(moodValue - avg)

        val dayBarHeight = (smallerMoodValue * context.getDimen(R.dimen.itemDayBar_max_height) / avg).toInt()
        val minHeight = context.getIntDimen(R.dimen.itemDayBar_min_height)
        return if (dayBarHeight < minHeight) minHeight else dayBarHeight
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding: ItemMoodTrendWeeklyDayBarBinding = ItemMoodTrendWeeklyDayBarBinding.bind(view)
    }
}
