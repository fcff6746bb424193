/*
 * Shows Event cards that the user can toggle on and off. setEventsAndSelectedPositions diffs the
 * old and new lists with EventDiffUtilCallback, then replaces the contents and dispatches only the
 * changes. A click flips isSelected on the Event object held in cards, repaints that row's
 * background and hands the event to onItemClick. Events with an empty icon show the first
 * character of their name instead of an icon, tinted with moodColor when one is set. The
 * background colours live in the companion object, so every adapter instance shares them.
 */
package com.fendario.moodistory.ui.selector.event_selector.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.fendario.moodistory.R
import com.fendario.moodistory.data.model.Event
import com.fendario.moodistory.databinding.ItemEventSelectorEventByCategoryBinding
import com.fendario.moodistory.extension.setColorText
import com.fendario.moodistory.extension.setIconResource
import com.fendario.moodistory.ui.selector.event_selector.diff.EventDiffUtilCallback

class EventAdapter(
    private val requiredItemSpacing: Int,
) : RecyclerView.Adapter<EventAdapter.ViewHolder>() {

    /**
     * The Event objects passed in are stored as they are, and clicks change their isSelected field
     * in place.
     */
    private val cards: MutableList<Event> = mutableListOf()
    var onItemClick: (Event) -> Unit = {}

    /**
     * An empty string means the letter shown for custom events keeps its default colour.
     */
    private var moodColor = ""

    companion object {
        /**
         * Each onCreateViewHolder call overwrites selectedColor. unselectedColor stays 0, which
         * Android treats as transparent, unless it is assigned elsewhere.
         */
        var selectedColor = 0
        var unselectedColor = 0
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding = ItemEventSelectorEventByCategoryBinding.bind(view)

        init {
            view.setOnClickListener {
                val position = bindingAdapterPosition
                // The holder can have no adapter position while it is being removed, so clicks in
                // that state are ignored.
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                cards[position].isSelected = !cards[position].isSelected
                // Repaints only this row instead of notifying the adapter, since just this card's
                // selection changed.
                updateBackground(cards[position].isSelected)
                onItemClick.invoke(cards[position])
            }
        }

        fun updateBackground(isSelected: Boolean) {
            with(binding) {
                if (isSelected) root.setBackgroundColor(selectedColor)
                else root.setBackgroundColor(unselectedColor)
            }
        }
    }

    /**
     * RecyclerView consults this id only when stable ids are turned on.
     */
    override fun getItemId(position: Int): Long = cards[position].order.toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        selectedColor =
            ContextCompat.getColor(parent.context, R.color.event_selector_background_color_opacity_30)

        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_event_selector_event_by_category, parent, false)

        val params = (view.layoutParams as ViewGroup.MarginLayoutParams)

        // Margins are set once per holder at creation time, so recycled holders keep them without
        // any rebind work.
        params.setMargins(
            requiredItemSpacing / 2,
            requiredItemSpacing / 2,
            requiredItemSpacing / 2,
            requiredItemSpacing / 2
        )
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = cards[position]

        // checks if it is a custom event
        // then it does not show the event icon
        // and shows the first character of its name instead
        with(holder.binding) {
            if (item.icon.isEmpty()) {
                viewAddEvent.background =
                    ContextCompat.getDrawable(holder.itemView.context, R.drawable.bg_event_detail_custom)
                viewAddEvent.visibility = View.VISIBLE
                eventIcon.visibility = View.GONE
                tvEventNameIcon.text =
                    String(Character.toChars(item.name.trim().codePointAt(0)))
                if (moodColor.isNotEmpty()) tvEventNameIcon.setColorText(moodColor)
            } else {
                eventTitle.visibility = View.VISIBLE
                eventIcon.visibility = View.VISIBLE
                viewAddEvent.visibility = View.GONE
                eventIcon.setIconResource(item.icon)
            }
        }

        // Recycled holders keep their previous colour, so the background is reset from the item on
        // every bind.
        holder.updateBackground(item.isSelected)

        holder.binding.eventTitle.text = (item.name)
    }

    override fun getItemCount() = cards.size

    fun setEventsAndSelectedPositions(events: List<Event>) {
        val diffUtilCallback = EventDiffUtilCallback(cards, events)
        // The diff reads cards before it is cleared, so computing it after the clear would compare
        // against an empty list.
        val diffResult = DiffUtil.calculateDiff(diffUtilCallback)
        cards.clear()
        cards.addAll(events)
        diffResult.dispatchUpdatesTo(this)
    }

    fun moodColor(color: String) {
        moodColor = color
        // Every custom-event letter may need the new tint, so all rows are rebound.
        notifyDataSetChanged()
    }

}
