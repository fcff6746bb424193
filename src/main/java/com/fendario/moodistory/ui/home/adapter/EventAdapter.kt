/*
 * Fills a horizontal strip of event icons, showing at most showItemsNumber of them, with the last
 * slot turned into a "+N" counter when the list is longer. Each event is drawn either from its
 * icon resource or, when it has none, from the first character of its name, optionally tinted with
 * backgroundColorCode. Every slot's click invokes the same onItemClick callback, whichever event
 * it shows.
 */
package com.fendario.moodistory.ui.home.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fendario.moodistory.R
import com.fendario.moodistory.data.model.Event
import com.fendario.moodistory.databinding.ItemEventBinding
import com.fendario.moodistory.extension.setIconResource

class EventAdapter(
    private var eventList: List<Event>,
    private val showItemsNumber: Int,
    private val backgroundColorCode: String?,
    private val onItemClick: () -> Unit
) : RecyclerView.Adapter<EventAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.item_event, parent, false)
        return ViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        // Caps the slot count at showItemsNumber: 7 events with 4 slots gives 4, while 3 events
        // gives 3.
        return if (eventList.size - showItemsNumber > 0) {
            showItemsNumber
        } else {
            eventList.size
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val curEvent = eventList[position]
        // An empty icon marks a custom event, so the text view replaces the image view.
        if (curEvent.icon.isEmpty()) {
            if (backgroundColorCode != null)
                holder.binding.tvEventNameIcon.setTextColor(Color.parseColor(backgroundColorCode))
            holder.binding.eventIcon.visibility = View.GONE
            holder.binding.viewCustomEvent.visibility = View.VISIBLE

            // Custom events show the first code point of their name (usually an emoji) as icon
            val emojiString = curEvent.name.trim()
            // codePointAt keeps a surrogate pair such as an emoji whole instead of splitting it
            // into two chars.
            holder.binding.tvEventNameIcon.text = String(Character.toChars(emojiString.codePointAt(0)))
        } else {
            holder.binding.eventIcon.visibility = View.VISIBLE
            holder.binding.viewCustomEvent.visibility = View.GONE
            holder.binding.eventIcon.run { setIconResource(curEvent.icon) }
        }

        // The last shown slot displays the number of events that don't fit
        if (position == showItemsNumber - 1 && eventList.size - showItemsNumber > 0) {
            holder.binding.eventIcon.visibility = View.GONE
            holder.binding.viewCustomEvent.visibility = View.GONE
            holder.binding.hideIconCounter.visibility = View.VISIBLE
            // The counter slot hides an event too, so 7 events in 4 slots shows 3 icons and "+4"
            // (7 - 3).
            holder.binding.hideIconCounter.text = "+" + (eventList.size - (showItemsNumber - 1)).toString()
        } else {
            // Holders are recycled, so a view that earlier showed the counter must be reset here.
            holder.binding.hideIconCounter.visibility = View.GONE
        }
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding = ItemEventBinding.bind(view)
        init {
            // The callback takes no position, so every item reports the same click.
            itemView.setOnClickListener { onItemClick() }
        }
    }
}
