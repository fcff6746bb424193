/*
 * Shows mood entries as bars in a horizontal RecyclerView, in either a daily or a weekly mode.
 * setTheme must run before either data setter, because the theme is a lateinit that is read while
 * the adapter is set up. Each data setter stores its list and calls initMoodTrendRecyclerView.
 * That method either updates the existing adapter or builds a new adapter and layout manager, and
 * it sizes the bars from the screen width.
 */
package com.fendario.moodistory.ui.widget.mood_trend

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.fendario.moodistory.data.model.MoodTrendEntryDaily
import com.fendario.moodistory.data.model.MoodTrendEntryWeekly
import com.fendario.moodistory.data.model.ThemeWithColor
import com.fendario.moodistory.databinding.WidgetMoodTrendBinding
import com.fendario.moodistory.ui.widget.mood_trend.adapter.MoodTrendAdapter
import com.fendario.moodistory.util.ScrollableLinearLayoutManager

class MoodTrend(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    private val binding = WidgetMoodTrendBinding.inflate(LayoutInflater.from(context), this, true)

    private lateinit var moodTrendDailyList: List<MoodTrendEntryDaily>
    private lateinit var moodTrendWeeklyList: List<MoodTrendEntryWeekly>

    private lateinit var theme: ThemeWithColor

    private var moodTrendAdapter: MoodTrendAdapter? = null

    fun setTheme(theme: ThemeWithColor) {
        this.theme = theme
        moodTrendAdapter?.setTheme(theme)
    }

    fun setMoodTrendDailyData(moodTrendList: List<MoodTrendEntryDaily>, isLoadMore: Boolean = true) {
        moodTrendDailyList = moodTrendList
        initMoodTrendRecyclerView(isDailyView = true, isLoadMore = isLoadMore)
    }

    fun setMoodTrendWeeklyData(moodTrendList: List<MoodTrendEntryWeekly>, isLoadMore: Boolean = true) {
        moodTrendWeeklyList = moodTrendList
        initMoodTrendRecyclerView(isDailyView = false, isLoadMore = isLoadMore)
    }

    private fun initMoodTrendRecyclerView(isDailyView: Boolean, isLoadMore: Boolean = true) {
        val scrollableLinearLayoutManager = ScrollableLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        scrollableLinearLayoutManager.setScrollEnabled(false)

        // When isLoadMore is false and an adapter already exists, that adapter is reused and given
        // the new theme, bar width and data, and the list is not scrolled to the end. Every other
        // call, including the default isLoadMore = true, builds a fresh adapter.
        if (moodTrendAdapter != null && !isLoadMore) {
            if (isDailyView) {
                moodTrendAdapter?.setTheme(theme)
                // Daily bars split the full screen width evenly, so the list must not be empty.
                // For example, 1080 px over 7 days gives 154 px bars after integer division.
                moodTrendAdapter?.setDayBarWidth(getScreenWidth() / moodTrendDailyList.size)
                moodTrendAdapter?.setDailyData(moodTrendDailyList)
            } else {
                (binding.moodTrendRecyclerView.layoutManager as? ScrollableLinearLayoutManager)?.setScrollEnabled(isRecyclerViewScrollable())
                moodTrendAdapter?.setTheme(theme)
                moodTrendAdapter?.setDayBarWidth(getDayBarWidth())
                moodTrendAdapter?.setWeeklyData(moodTrendWeeklyList)
            }
            return
        }

        moodTrendAdapter = MoodTrendAdapter(
            isDailyView
        )
        binding.moodTrendRecyclerView.layoutManager = scrollableLinearLayoutManager
        binding.moodTrendRecyclerView.adapter = moodTrendAdapter

        if (isDailyView) {
            moodTrendAdapter?.setTheme(theme)
            moodTrendAdapter?.setDayBarWidth(getScreenWidth() / moodTrendDailyList.size)
            moodTrendAdapter?.setDailyData(moodTrendDailyList)
        } else {
            scrollableLinearLayoutManager.setScrollEnabled(isRecyclerViewScrollable())
            moodTrendAdapter?.setTheme(theme)
            moodTrendAdapter?.setDayBarWidth(getDayBarWidth())
            moodTrendAdapter?.setWeeklyData(moodTrendWeeklyList)
        }

        // Shows the newest entry by scrolling to the last position. The !! holds because the
        // adapter was assigned just above.
        binding.moodTrendRecyclerView.scrollToPosition(moodTrendAdapter?.itemCount!! - 1)
    }

    private fun getDayBarWidth(): Int {
        var totalEntries = 0
        moodTrendWeeklyList.apply {
            forEach {
                totalEntries += it.moodList.size
            }
        }

        // Up to 30 entries share the screen width. Beyond 30, each bar is a fixed 1/30 of the
        // width, and isRecyclerViewScrollable turns scrolling on. For example, 1080 px with 45
        // entries gives 36 px bars. At least one entry is needed, because totalEntries divides the
        // width.
        return if (totalEntries <= 30) {
            getScreenWidth() / totalEntries
        } else {
            getScreenWidth() / 30
        }
    }

    private fun isRecyclerViewScrollable(): Boolean {
        var totalEntries = 0
        moodTrendWeeklyList.apply {
            forEach {
                totalEntries += it.moodList.size
            }
        }
        return totalEntries > 30
    }

    private fun getScreenWidth(): Int {
        return context.resources.displayMetrics.widthPixels
    }
}
