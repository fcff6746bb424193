/*
 * Shows a panel of up to three best and three worst events, each paired with its list of mood
 * values, in two RecyclerViews, or an empty-state container when the list is empty. setEventList
 * stores the list and rebuilds both adapters. setTheme stores the theme and pushes it into
 * whichever adapters exist, and new adapters copy the stored theme, so the two setters can be
 * called in either order. Clicks from both lists are forwarded to onEventClickListener.
 */
package com.fendario.moodistory.ui.widget.top_events

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.fendario.moodistory.R
import com.fendario.moodistory.data.model.Event
import com.fendario.moodistory.data.model.ThemeWithColor
import com.fendario.moodistory.databinding.WidgetTopEventsBinding
import com.fendario.moodistory.ui.widget.top_events.adapter.TopEventAdapter

class TopEvents @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    private val binding =
        WidgetTopEventsBinding.inflate(LayoutInflater.from(context), this, true)

    private var theme: ThemeWithColor? = null

    private var eventList: List<Pair<Event, List<Int>>> = mutableListOf()

    /**
     * Read at click time through the adapters' lambdas, so it can be assigned before or after
     * setEventList.
     */
    var onEventClickListener: ((Event) -> Unit)? = null

    fun setTheme(theme: ThemeWithColor) {
        this.theme = theme
        (binding.topPositiveRecyclerView.adapter as? TopEventAdapter)?.theme = theme
        (binding.topNegativeRecyclerView.adapter as? TopEventAdapter)?.theme = theme
        // Whole-list refresh because the theme changes every row's colours and the midpoint used
        // to decide which rows show data.
        binding.topPositiveRecyclerView.adapter?.notifyDataSetChanged()
        binding.topNegativeRecyclerView.adapter?.notifyDataSetChanged()
    }

    fun setEventList(eventList: List<Pair<Event, List<Int>>>) {
        this.eventList = eventList
        initWidget()
    }

    /**
     * Each non-empty list replaces both adapters; an empty list leaves the existing adapters in
     * place and only hides them.
     */
    private fun initWidget() {
        if (eventList.isNullOrEmpty())
            showTopEventsContainerWithMissingEntries()
        else {
            showTopEventsContainer()
            initTopPositiveRecyclerView()
            initTopNegativeRecyclerView()
        }
    }

    private fun initTopPositiveRecyclerView() {
        val adapter = TopEventAdapter(
            eventList.take(3),
            true
        ) {
            onEventClickListener?.invoke(it)
        }
        adapter.theme = theme
        binding.topPositiveRecyclerView.layoutManager = LinearLayoutManager(context)
        binding.topPositiveRecyclerView.adapter = adapter
    }

    private fun initTopNegativeRecyclerView() {
        // Takes the last three entries reversed, so the final entry is at the top; with fewer than
        // six entries the panels share items, e.g. four entries give positive 0,1,2 and negative
        // 3,2,1.
        val adapter = TopEventAdapter(
            eventList.takeLast(3).reversed(),
            false
        ) {
            onEventClickListener?.invoke(it)
        }
        adapter.theme = theme
        binding.topNegativeRecyclerView.layoutManager = LinearLayoutManager(context)
        binding.topNegativeRecyclerView.adapter = adapter
    }

    private fun showTopEventsContainerWithMissingEntries() {
        with(binding) {
            // INVISIBLE rather than GONE keeps the lists' space in the layout while the empty
            // container is shown.
            topPositiveRecyclerView.visibility = View.INVISIBLE
            topNegativeRecyclerView.visibility = View.INVISIBLE
            emptyTopEventsContainer.visibility = View.VISIBLE
            root.setBackgroundColor(
                ContextCompat.getColor(
                    context, R.color.average_mood_widget_background
                )
            )
        }
    }

    private fun showTopEventsContainer() {
        with(binding) {
            emptyTopEventsContainer.visibility = View.GONE
            topPositiveRecyclerView.visibility = View.VISIBLE
            topNegativeRecyclerView.visibility = View.VISIBLE
            root.setBackgroundColor(
                Color.TRANSPARENT
            )
        }
    }
}
