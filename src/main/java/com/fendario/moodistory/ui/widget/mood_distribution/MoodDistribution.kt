/*
 * Shows a mood distribution as a horizontal, non-scrolling RecyclerView backed by
 * MoodDistributionAdapter. The theme and graph type are kept here and pushed to the adapter each
 * time setMoodDistributionList supplies data. Callers should therefore set them before the list if
 * the first render is to use them. changeGraphView switches the adapter's layout directly, and
 * mood picks from the adapter are forwarded to moodSelectedListener.
 */
package com.fendario.moodistory.ui.widget.mood_distribution

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.fendario.moodistory.data.model.ThemeWithColor
import com.fendario.moodistory.databinding.WidgetMoodDistributionBinding
import com.fendario.moodistory.ui.widget.mood_distribution.adapter.MoodDistributionAdapter
import com.fendario.moodistory.util.ScrollableLinearLayoutManager

class MoodDistribution(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    /**
     * Receives the two bounds exactly as the adapter passes them, and picks are ignored while it
     * is null.
     */
    var moodSelectedListener: ((moodRestrictedToLowerBound: Int, moodRestrictedToUpperBound: Int) -> Unit)? =
        null

    private val binding =
        WidgetMoodDistributionBinding.inflate(LayoutInflater.from(context), this, true)

    private var moodDistributionList: List<Int> = ArrayList()
    /**
     * The lambda reads moodSelectedListener at call time, so the listener can be assigned after
     * construction.
     */
    private val adapter =
        MoodDistributionAdapter { moodRestrictedToLowerBound, moodRestrictedToUpperBound ->
            moodSelectedListener?.invoke(moodRestrictedToLowerBound, moodRestrictedToUpperBound)
        }
    private var theme: ThemeWithColor? = null
    /**
     * Only stored here, and the adapter sees it on the next setMoodDistributionList call.
     */
    private var graphViewType: MoodDistributionGraphViewEnum = MoodDistributionGraphViewEnum.DEFAULT

    init {
        with(binding.moodDistributionRecyclerView) {
            val moodDistLayoutManager = ScrollableLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            // Scrolling is off, so the whole distribution has to fit in the width handed to the
            // adapter.
            moodDistLayoutManager.setScrollEnabled(false)
            layoutManager = moodDistLayoutManager
            this.adapter = this@MoodDistribution.adapter
        }
    }

    fun setTheme(theme: ThemeWithColor) {
        this.theme = theme
        adapter.setTheme(theme)
    }

    fun updateTypeGraphView(graphViewType: MoodDistributionGraphViewEnum) {
        // Nothing is redrawn at this point.
        this.graphViewType = graphViewType
    }

    fun setMoodDistributionList(moodDistributionList: List<Int>) {
        this.moodDistributionList = moodDistributionList
        initMoodDistributionRecyclerView()
    }

    fun changeGraphView(
        graphViewType: MoodDistributionGraphViewEnum = MoodDistributionGraphViewEnum.DEFAULT,
    ) {
        // Leaves graphViewType unchanged, so a later setMoodDistributionList call reapplies the
        // stored type.
        adapter.changeGraphView(
            context = context,
            recyclerView = binding.moodDistributionRecyclerView,
            graphViewType = graphViewType
        )
    }

    private fun initMoodDistributionRecyclerView() {
        // The theme is reapplied before setData so that the adapter has it when the new data
        // binds.
        theme?.let { adapter.setTheme(it) }
        adapter.setScreenWidth(getScreenWidth())
        adapter.graphViewEnum = graphViewType
        adapter.setData(moodDistributionList)
    }

    /**
     * This is the full display width in pixels, not the view's measured width.
     */
    private fun getScreenWidth(): Int = context.resources.displayMetrics.widthPixels
}
