/*
 * Shows a list of events, each paired with the mood values recorded with it, at a fixed default
 * height that can grow to fit every row. A caller passes a theme and the list. setEventList resets
 * the height and sorts by entry count, highest first. sortEventList re-sorts, switches between the
 * list and an empty-state panel, and pushes the result to EventUsageAdapter. Tapping the more area
 * animates the view open, and row taps reach onEventClickListener through the adapter.
 */
package com.fendario.moodistory.ui.widget.event_usage

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.fendario.moodistory.R
import com.fendario.moodistory.data.model.Event
import com.fendario.moodistory.data.model.ThemeWithColor
import com.fendario.moodistory.databinding.WidgetEventUsageBinding
import com.fendario.moodistory.extension.getIntDimen
import com.fendario.moodistory.ui.widget.event_usage.adapter.EventUsageAdapter

class EventUsage @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    /**
     * Read by the adapter callback at tap time, so it may be assigned after construction.
     */
    var onEventClickListener: ((event: Event) -> Unit)? = null

    /**
     * Inflated with attachToParent true, so the layout's views are added as children of this view.
     */
    private val binding = WidgetEventUsageBinding.inflate(LayoutInflater.from(context), this, true)
    private val adapter = EventUsageAdapter { onEventClickListener?.invoke(it) }
    private var theme: ThemeWithColor? = null
    /**
     * Each pair holds an event and its mood values; the list size and each pair's average drive
     * sorting, expansion and the more area.
     */
    private var eventList: List<Pair<Event, List<Int>>> = listOf()

    init {
        initListener()
        initEventUsageRecyclerView()
    }

    private fun initListener() {
        binding.moreContainer.setOnClickListener { expandEventUsageWidget() }
    }

    private fun initEventUsageRecyclerView() {
        binding.eventUsageRecyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@EventUsage.adapter
        }
    }

    /**
     * Stores the theme so setEventUsageData can reapply it on every sort, and also hands it to the
     * adapter now.
     */
    fun setTheme(theme: ThemeWithColor) {
        this.theme = theme
        adapter.setTheme(theme)
    }

    /**
     * Each new list is sorted by entry count descending. An empty list still gets the default
     * height and then the empty panel.
     */
    fun setEventList(eventList: List<Pair<Event, List<Int>>>) {
        this.eventList = eventList
        setDefaultWidgetHeight()
        sortEventList(EventUsageSortEnum.QUANTITY_DESCENDING.ordinal)
    }

    /**
     * Takes an EventUsageSortEnum ordinal; any other value keeps the current order. Resetting the
     * height here collapses a view expanded earlier. The more area is shown before
     * setMoreContainerVisibility runs, so that check can hide it again.
     */
    fun sortEventList(sortType: Int) {
        if (eventList.isNotEmpty()) {
            setDefaultWidgetHeight()
            showEventUsageContainer()
            setMoreContainerVisibility()
            eventList = when (sortType) {
                EventUsageSortEnum.QUANTITY_DESCENDING.ordinal -> {
                    eventList.sortedByDescending { it.second.size }
                }
                EventUsageSortEnum.QUANTITY_ASCENDING.ordinal -> {
                    eventList.sortedBy { it.second.size }
                }
                EventUsageSortEnum.MOOD_DESCENDING.ordinal -> {
                    // Orders by mean mood, e.g. moods [1, 3] average 2.0 and rank above [1, 2] at
                    // 1.5.
                    eventList.sortedByDescending { it.second.average() }
                }
                EventUsageSortEnum.MOOD_ASCENDING.ordinal -> {
                    eventList.sortedBy { it.second.average() }
                }
                else -> {
                    eventList
                }
            }
            setEventUsageData()
        } else {
            showEventUsageContainerWithMissingEntries()
        }
    }

    private fun setEventUsageData() {
        theme?.let { adapter.setTheme(it) }
        adapter.setData(eventList)
    }

    /**
     * Animates the root height from its current size to one row height per event, e.g. a 50 px row
     * and 8 events grow it to 400 px. Each frame writes the height into the layout params and
     * requests a layout so it takes effect.
     */
    private fun expandEventUsageWidget() {
        val animator = ValueAnimator.ofInt(
            binding.root.height,
            resources.getDimensionPixelSize(R.dimen.itemEventUsage_height) * eventList.size
        )
        animator.duration = EXPAND_WIDGET_ANIM_DURATION
        animator.addUpdateListener { valueAnimator ->
            run {
                val layoutParams: ViewGroup.LayoutParams = binding.root.layoutParams
                layoutParams.height = valueAnimator.animatedValue as Int
                binding.root.requestLayout()
            }
        }
        animator.start()
        // Fades the more area out in half the expand time, then removes it and restores its alpha
        // so it is opaque when sortEventList shows it again.
        binding.moreContainer.animate().alpha(0f).setDuration(HIDE_MORE_CONTAINER_ANIM_DURATION)
            .withEndAction {
                binding.moreContainer.visibility = View.GONE
                binding.moreContainer.alpha = 1f
            }.start()
    }

    /**
     * Collapses the root back to the eventUsage_height dimension.
     */
    private fun setDefaultWidgetHeight() {
        val layoutParams: ViewGroup.LayoutParams = binding.root.layoutParams
        layoutParams.height = context.getIntDimen(R.dimen.eventUsage_height)
        binding.root.requestLayout()
    }

    /**
     * Empty state: the list and the more area become invisible, and the view gets a background
     * color instead of the transparent one used for the list.
     */
    private fun showEventUsageContainerWithMissingEntries() {
        with(binding) {
            eventUsageRecyclerView.isInvisible = true
            moreContainer.isInvisible = true
            emptyEventUsageContainer.isInvisible = false
        }
        binding.root.setBackgroundColor(
            ContextCompat.getColor(
                context,
                R.color.average_mood_widget_background
            )
        )
    }

    private fun showEventUsageContainer() {
        with(binding) {
            emptyEventUsageContainer.isGone = true
            eventUsageRecyclerView.isVisible = true
            moreContainer.isVisible = true
        }
        binding.root.setBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * Only hides the more area when there are fewer than six events; showing it is left to
     * showEventUsageContainer.
     */
    private fun setMoreContainerVisibility() {
        if (eventList.size < 6) {
            binding.moreContainer.isGone = true
        }
    }

    companion object {
        private const val EXPAND_WIDGET_ANIM_DURATION = 300L
        private const val HIDE_MORE_CONTAINER_ANIM_DURATION = 150L
    }
}
