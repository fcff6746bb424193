/*
 * Shows a list of Event rows in a RecyclerView and reports taps through onItemClick. Each row
 * shows either the event's icon or, when the icon string is empty, the first character of its
 * name, and its background follows the event's isSelected flag. setEventsAndSelectedPositions
 * swaps in a new list and lets DiffUtil send fine-grained change notifications. The two colours
 * live in the companion object, so every instance of this adapter shares them, and
 * onCreateViewHolder overwrites selectedColor each time a holder is created.
 */
package com.fendario.moodistory.ui.menu.menu_settings.event.add_event.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.fendario.moodistory.R
import com.fendario.moodistory.data.model.Event
import com.fendario.moodistory.databinding.ItemEventSelectorEventByCategoryBinding
import com.fendario.moodistory.extension.setIconResource
import com.fendario.moodistory.ui.selector.event_selector.diff.EventDiffUtilCallback

class EditAddEventAdapter
    : RecyclerView.Adapter<EditAddEventAdapter.ViewHolder>() {

    companion object {
        /**
         * selectedColor is refreshed from resources in onCreateViewHolder, so rows bound before
         * the first holder exists would use 0.
         */
        var selectedColor = 0
        /**
         * Nothing in this class assigns unselectedColor, so it stays 0 unless it is set from
         * outside; 0 as an ARGB int is fully transparent.
         */
        var unselectedColor = 0
    }

    private var events = mutableListOf<Event>()
    var onItemClick: ((Event) -> Unit)? = null

    override fun getItemCount(): Int {
        return events.size
    }

    override fun getItemId(position: Int): Long {
        // The event's order is used as the item id, so two events with equal order get equal ids.
        val event = events[position]
        return event.order.toLong()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        selectedColor = ContextCompat.getColor(parent.context, R.color.event_selector_background_color_opacity_30)

        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_event_selector_event_by_category, parent, false)

        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val event = events[position]

        holder.binding.apply{
            if(event.icon.isEmpty()){
                viewAddEvent.isVisible = true
                eventIcon.isVisible = false
                // Takes the first code point of the trimmed name, so a surrogate-pair character
                // such as an emoji stays whole. A name that is empty after trimming makes
                // codePointAt(0) throw.
                tvEventNameIcon.text =  String(Character.toChars(event.name.trim().codePointAt(0)))
            }else{
                eventTitle.isVisible = true
                eventIcon.isVisible = true
                viewAddEvent.isVisible = false
                eventIcon.setIconResource(event.icon)
            }
            holder.updateBackground(event.isSelected)
            eventTitle.text = event.name
        }
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val binding: ItemEventSelectorEventByCategoryBinding = ItemEventSelectorEventByCategoryBinding.bind(view)

        init {
            view.setOnClickListener {
                // layoutPosition is read when the tap happens, so it indexes the current events
                // list, which must match what is on screen.
                onItemClick?.invoke(events[layoutPosition])
            }
        }

        fun updateBackground(isSelected: Boolean) {
            binding.apply {
                if (isSelected) {
                    root.setBackgroundColor(selectedColor)
                } else {
                    root.setBackgroundColor(unselectedColor)
                }
            }
        }
    }

    fun setEventsAndSelectedPositions(events: List<Event>) {
        // The callback gets this.events itself, so the diff has to be calculated before that list
        // is cleared and refilled. Otherwise both sides would hold the new data.
        val diffUtil = EventDiffUtilCallback(this.events, events)
        val diffResults = DiffUtil.calculateDiff(diffUtil)

        this.events.clear()
        this.events.addAll(events)

        // Updates are dispatched only after the list holds the new contents, so any rebinds they
        // trigger read the new events.
        diffResults.dispatchUpdatesTo(this)
    }
}
