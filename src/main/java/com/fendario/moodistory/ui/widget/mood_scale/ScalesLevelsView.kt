/*
 * Shows mood-scale levels as a fixed, non-scrolling list with dividers, and passes taps on a level
 * to a listener set from outside. The RecyclerView is wired to its layout manager, divider and
 * adapter in onFinishInflate, so this setup happens when the view is inflated from layout XML.
 * setLevels fills in each level's localized description before it hands the list to the adapter.
 */
package com.fendario.moodistory.ui.widget.mood_scale

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.fendario.moodistory.R
import com.fendario.moodistory.data.model.ScaleLevelInfo
import com.fendario.moodistory.databinding.WidgetMoodScaleLevelsBinding
import com.fendario.moodistory.util.ScrollableLinearLayoutManager

class ScalesLevelsView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Created on first use, by either initRecyclerView or setLevels. The click lambda reads
     * itemClickListener when a tap happens, so a listener set later still takes effect, and taps
     * do nothing while no listener is set.
     */
    private val scalesLevelsAdapter: ScalesLevelsAdapter by lazy {
        ScalesLevelsAdapter { scaleLevelInfo ->
            itemClickListener?.onItemClick(scaleLevelInfo)
        }
    }

    private var itemClickListener: ItemClickListener? = null

    private val binding = WidgetMoodScaleLevelsBinding.inflate(LayoutInflater.from(context), this, true)

    override fun onFinishInflate() {
        super.onFinishInflate()
        initRecyclerView()
    }

    /**
     * Changes the given ScaleLevelInfo objects in place. Ratings 2 through 11 get a matching
     * description string. Any other rating keeps whatever descriptionLocalized it already had,
     * because the when has no else branch.
     */
    fun setLevels(levels: List<ScaleLevelInfo>) {
        levels.forEach {
            when (it.rating) {
                11 -> it.descriptionLocalized = resources.getString(R.string.moodscale11desc)
                10 -> it.descriptionLocalized = resources.getString(R.string.moodscale10desc)
                9 -> it.descriptionLocalized = resources.getString(R.string.moodscale9desc)
                8 -> it.descriptionLocalized = resources.getString(R.string.moodscale8desc)
                7 -> it.descriptionLocalized = resources.getString(R.string.moodscale7desc)
                6 -> it.descriptionLocalized = resources.getString(R.string.moodscale6desc)
                5 -> it.descriptionLocalized = resources.getString(R.string.moodscale5desc)
                4 -> it.descriptionLocalized = resources.getString(R.string.moodscale4desc)
                3 -> it.descriptionLocalized = resources.getString(R.string.moodscale3desc)
                2 -> it.descriptionLocalized = resources.getString(R.string.moodscale2desc)
            }
        }
        scalesLevelsAdapter.setData(levels)
    }

    fun setItemClickListener(itemClickListener: ItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    private fun initRecyclerView() = with(binding.colorsRecyclerView) {
        layoutManager = getNonScrollableLayoutManager()
        // If the divider drawable can't be loaded, the list is shown without dividers.
        dividerItemDecoration()?.let {
            addItemDecoration(it)
        }
        adapter = scalesLevelsAdapter
    }

    private fun getNonScrollableLayoutManager(): ScrollableLinearLayoutManager {
        return ScrollableLinearLayoutManager(context).also {
            it.setScrollEnabled(false)
        }
    }

    private fun dividerItemDecoration(): RecyclerView.ItemDecoration? {
        return ContextCompat.getDrawable(context, R.drawable.ic_divider)?.let {
            MiddleDividerItemDecorator(it)
        }
    }

    fun interface ItemClickListener {
        fun onItemClick(scaleLevelInfo: ScaleLevelInfo)
    }
}
