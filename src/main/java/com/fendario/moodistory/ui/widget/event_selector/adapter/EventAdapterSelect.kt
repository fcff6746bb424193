/*
 * Shows Event items as tiles in a RecyclerView. Each tile shows a drawable icon, or, when the
 * event has no icon, the first character of its name tinted with the colour parsed from
 * headerBgColorCode. The caller owns selectedEventNewIds, and onBindViewHolder gives a tile the
 * selected background when its id is in that list. A click hands the tile's Event to onItemClick
 * and then rebinds only that tile. Setting headerBgColorCode triggers no refresh, so a new tint
 * reaches a tile only when that tile is next bound.
 */
package com.fendario.moodistory.ui.widget.event_selector.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.fendario.moodistory.R
import com.fendario.moodistory.data.model.Event
import com.fendario.moodistory.databinding.ItemEventSelectorEventByCategoryBinding
import com.fendario.moodistory.extension.setIconResource
import com.fendario.moodistory.ui.selector.event_selector.diff.EventDiffUtilCallback

class EventAdapterSelect(
    var selectedEventNewIds: MutableList<Int> = mutableListOf(),
    private val requiredItemSpacing: Int
) : RecyclerView.Adapter<EventAdapterSelect.ViewHolder>() {

    var headerBgColorCode: String? = null
        set(value) {
            field = value
            // Color.parseColor throws IllegalArgumentException for text it cannot read; with no
            // notify here, tiles already on screen keep their old tint.
            parsedColor = value?.let { android.graphics.Color.parseColor(it) }
        }
    // Event is clicked.
    var onItemClick: ((Event) -> Unit)? = null
    var parsedColor: Int? = null

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding = ItemEventSelectorEventByCategoryBinding.bind(view)

        init {
            view.setOnClickListener {
                // The position is read once so that the callback and the refresh both target the
                // same row.
                val position = layoutPosition
                // Invoke onItemClick(event).
                onItemClick?.invoke(events[position])
                // Notify
                notifyItemChanged(position)
            }
        }

        fun updateBackground(isSelected: Boolean) {
            if (isSelected) binding.root.setBackgroundColor(selectedColor)
            else binding.root.setBackgroundColor(unselectedColor)
        }

        fun updateCustomIconTextColor() {
            // Leaves the current text colour untouched while parsedColor is null.
            binding.tvEventNameIcon.apply {parsedColor?.let { setTextColor(it) }}
        }
    }

    /**
     * These colours are shared by all instances; unselectedColor is not assigned here and stays 0,
     * which Android treats as fully transparent.
     */
    companion object {
        // Default background for selected event.
        var selectedColor = 0
        // Default background for un-selected event.
        var unselectedColor = 0
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Each attach overwrites the shared selected colour.
        selectedColor = ContextCompat.getColor(recyclerView.context, R.color.event_selector_background_color_opacity_30)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_event_selector_event_by_category, parent, false
            ).apply {
                (this.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    // Half the spacing per side puts adjacent tiles requiredItemSpacing apart: 16
                    // gives 8 per side, while 15 gives 7 per side and a 14 gap.
                    setMargins(
                        requiredItemSpacing / 2, // left margin
                        requiredItemSpacing / 2, // top margin
                        requiredItemSpacing / 2, // right margin
                        requiredItemSpacing / 2 // bottom margin
                    )
                }
            }
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        with(events[position]) {
            with(holder.binding) {
                // sets event emoji if icon is not in RES
                if (icon.isEmpty()) {
                    // change views visibilities accordingly
                    viewAddEvent.visibility = View.VISIBLE
                    // codePointAt keeps an emoji made of a surrogate pair whole, so a name like "
                    // 😊 Walk" yields the full emoji, and a blank name makes codePointAt(0) throw.
                    eventIcon.visibility = View.GONE

                    // first code point of the trimmed name
                    val emoji = String(Character.toChars(name.trim().codePointAt(0)))
                    tvEventNameIcon.text = emoji
                    // tint the icon text with the header color
                    parsedColor?.let { tvEventNameIcon.setTextColor(it) }
                } else {
                    // change views visibilities accordingly
                    eventTitle.visibility = View.VISIBLE
                    eventIcon.visibility = View.VISIBLE
                    viewAddEvent.visibility = View.GONE

                    eventIcon.apply { setIconResource(icon) }
                }
                // update background
                holder.updateBackground(selectedEventNewIds.contains(id))
                // update eventTitle text
                eventTitle.apply { text = name }
            }
        }
    }

    override fun getItemCount() = events.size

    /**
     * The event's order serves as the id, so two events with equal order share an id.
     */
    override fun getItemId(position: Int) = events[position].order.toLong()

    var events: List<Event> = mutableListOf()
        set(value) {
            field = value
            // Replacing the list rebinds every tile, since selection and tint are read during
            // binding.
            notifyDataSetChanged()
        }

    fun setEventsAndSelectedPositions(
        events: List<Event>
    ) {
        // Calculate difference
        val productDiffUtilCallback = EventDiffUtilCallback(events, events)
        // The diff is computed before the list is swapped, and its result is dispatched after the
        // setter has already refreshed everything.
        val productDiffResult = DiffUtil.calculateDiff(productDiffUtilCallback)
        // Assign new set of items to dataset
        this.events = events
        // Dispatch update call
        productDiffResult.dispatchUpdatesTo(this)
    }
}
