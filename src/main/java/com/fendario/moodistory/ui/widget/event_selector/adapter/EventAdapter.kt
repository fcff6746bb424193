/*
 * Shows Event items as tiles in a RecyclerView. Each tile shows a drawable icon, or, when the
 * event has no icon, the first character of its name tinted with the colour parsed from
 * headerBgColorCode. The caller owns selectedEventNewIds, and a tile gets the selected background
 * when its id is in that list. A click passes the tile's Event to onItemClick and then rebinds
 * every tile, so any selection change the callback makes shows at once.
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

class EventAdapter(
    var selectedEventNewIds: MutableList<Int> = mutableListOf(),
    private val requiredItemSpacing: Int
) : RecyclerView.Adapter<EventAdapter.ViewHolder>() {

    var headerBgColorCode: String? = null
        set(value) {
        field = value
        // The colour is parsed once here rather than on every bind; Color.parseColor throws
        // IllegalArgumentException for text it cannot read, while "#FF8800" parses.
        parsedColor = value?.let { android.graphics.Color.parseColor(it) }
        // Rebinding makes visible icon-less tiles pick up the new tint.
        notifyDataSetChanged()
    }
    // Event is clicked.
    var onItemClick: ((Event) -> Unit)? = null
    private var parsedColor: Int? = null

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding = ItemEventSelectorEventByCategoryBinding.bind(view)

        init {
            // The callback runs before the refresh, so changes it makes to selectedEventNewIds are
            // drawn on the rebind that follows.
            view.setOnClickListener {
                // Invoke onItemClick(event).
                onItemClick?.invoke(events[layoutPosition])
                // Notify.
                notifyDataSetChanged()
            }
        }

        fun updateBackground(isSelected: Boolean) {
            if (isSelected) binding.root.setBackgroundColor(selectedColor)
            else binding.root.setBackgroundColor(unselectedColor)
        }
    }

    companion object {
        // Default backgrounds of selected and unselected items.
        var selectedColor = 0
        /**
         * Both fields are shared by every instance; unselectedColor is not assigned here and stays
         * 0, which Android reads as fully transparent.
         */
        var unselectedColor = 0
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Every attach overwrites the shared selected colour from the resource.
        selectedColor = ContextCompat.getColor(recyclerView.context, R.color.event_selector_background_color_opacity_30)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_event_selector_event_by_category, parent, false
            ).apply {
                (this.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    // Half the spacing on each side puts neighbours a full requiredItemSpacing
                    // apart: 16 gives 8 per side, and integer division turns 15 into 7 per side
                    // and a 14 gap.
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
                    // codePointAt keeps a surrogate-pair emoji whole instead of splitting it, and
                    // a blank name makes codePointAt(0) throw.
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
     * The event's order serves as the item id, so events with equal order share an id.
     */
    override fun getItemId(position: Int) = events[position].order.toLong()

    var events: List<Event> = mutableListOf()
        set(value) {
            field = value
            // Selection and tint are read at bind time, so a new list rebinds every tile.
            notifyDataSetChanged()
        }

    fun setEventsAndSelectedPositions(
        events: List<Event>
    ) {
        // Calculate difference
        val productDiffUtilCallback = EventDiffUtilCallback(events, events)
        // The diff is computed before the swap and dispatched after the setter's full refresh has
        // already run.
        val productDiffResult = DiffUtil.calculateDiff(productDiffUtilCallback)
        // Assign new set of items to dataset
        this.events = events
        // Dispatch update call
        productDiffResult.dispatchUpdatesTo(this)
    }
}
