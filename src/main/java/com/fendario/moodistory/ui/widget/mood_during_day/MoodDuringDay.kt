/*
 * Shows a day split into time blocks as a horizontal row of mood bars, or an empty-state panel
 * when there is no data. Callers pass a theme and the list of entries. Each data set re-runs the
 * setup: it sizes bars from the screen width and the blocks' minute spans, feeds TimeBlockAdapter
 * and attaches it to the RecyclerView. One adapter instance lives as long as the view, so a theme
 * set before or after the data reaches it, and clicks are forwarded through onItemClick.
 */
package com.fendario.moodistory.ui.widget.mood_during_day

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.fendario.moodistory.R
import com.fendario.moodistory.data.model.MoodDuringTheDayEntry
import com.fendario.moodistory.data.model.ThemeWithColor
import com.fendario.moodistory.databinding.WidgetMoodDuringDayBinding
import com.fendario.moodistory.ui.widget.mood_during_day.adapter.TimeBlockAdapter
import com.fendario.moodistory.util.ScrollableLinearLayoutManager
import java.time.Duration
import java.time.LocalTime
import kotlin.math.roundToInt

class MoodDuringDay(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    private var theme: ThemeWithColor? = null

    private val binding: WidgetMoodDuringDayBinding = WidgetMoodDuringDayBinding.inflate(LayoutInflater.from(context), this, true)

    private var moodDuringTheDayList: List<MoodDuringTheDayEntry> = emptyList()
    /**
     * The lambda reads onItemClick at click time, so the listener can be assigned after
     * construction.
     */
    val adapter = TimeBlockAdapter { onItemClick?.invoke(it) }

    var onItemClick: ((MoodDuringTheDayEntry) -> Unit)? = null

    fun setTheme(theme: ThemeWithColor) {
        this.theme = theme
        adapter.setTheme(theme)
    }

    /**
     * Nothing shows until this is called; each call rebinds the adapter and replaces the layout
     * manager.
     */
    fun setMoodDuringTheDayData(moodDuringTheDayList: List<MoodDuringTheDayEntry>) {
        this.moodDuringTheDayList = moodDuringTheDayList
        initMoodRecyclerView()
    }

    private fun initMoodRecyclerView() {
        // getBarWidth calls minOf, which throws on an empty list, so the empty case must return
        // first.
        if (moodDuringTheDayList.isEmpty()) {
            showMoodDuringDayContainerWithMissingEntries()
            return
        }
        showMoodDuringDayContainer()

        adapter.apply {
            theme?.also { setTheme(it) }
            // Widths go in before setData, because setData triggers the rebind that reads them.
            setScreenWidthAndBarWidth(getScreenWidth(), getBarWidth(moodDuringTheDayList))
            setData(moodDuringTheDayList)
        }

        with(binding.moodRecyclerView) {
            layoutManager = ScrollableLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false).apply {
                setScrollEnabled(false)
            }
            // Qualified because inside with() a bare adapter means the RecyclerView's own
            // property.
            adapter = this@MoodDuringDay.adapter
        }
    }

    private fun showMoodDuringDayContainerWithMissingEntries() {
        binding.apply {
            moodRecyclerView.visibility = View.INVISIBLE
            emptyMoodDuringDayContainer.visibility = View.VISIBLE
            root.setBackgroundColor(ContextCompat.getColor(context, R.color.average_mood_widget_background))
        }
    }

    private fun showMoodDuringDayContainer() {
        binding.apply {
            emptyMoodDuringDayContainer.visibility = View.GONE
            moodRecyclerView.visibility = View.VISIBLE
            root.setBackgroundColor(Color.TRANSPARENT)
        }
    }

    /**
     * Example: three four-hour blocks count 239 minutes each, 717 in total. On a 1080 px screen
     * each block is 360 px wide, so the raw bar width is 144 px before clamping.
     */
    private fun getBarWidth(moodList: List<MoodDuringTheDayEntry>): Int {
        // Bar width is 40% of the narrowest block width, clamped between the min and max bar widths
        val barWidth = (moodList.minOf { mood ->
            getMoodEntryRangeMinutes(mood) * getScreenWidth() / getMaxMinutesValue(moodList)
        } * 0.4).roundToInt()

        val barMaxWidth = context.resources.getDimensionPixelSize(R.dimen.itemMoodBarTimeBlock_bar_max_width)
        val barMinWidth = context.resources.getDimensionPixelSize(R.dimen.itemMoodBarTimeBlock_bar_min_width)

        return when {
            barWidth >= barMaxWidth -> barMaxWidth
            barWidth <= barMinWidth -> barMinWidth
            else -> barWidth
        }
    }

    /**
     * Ending one second early makes a block that ends at 00:00 measure up to 23:59:59 instead of
     * giving a negative span. A four-hour block counts 239 minutes.
     */
    private fun getMoodEntryRangeMinutes(mood: MoodDuringTheDayEntry) =
        Duration.between(LocalTime.parse(mood.timeBlock.startTime), LocalTime.parse(mood.timeBlock.endTime).minusSeconds(1)).toMinutes()

    private fun getMaxMinutesValue(moodList: List<MoodDuringTheDayEntry>): Int =
        moodList.sumOf { getMoodEntryRangeMinutes(it) }.toInt()

    private fun getScreenWidth(): Int = context.resources.displayMetrics.widthPixels
}
