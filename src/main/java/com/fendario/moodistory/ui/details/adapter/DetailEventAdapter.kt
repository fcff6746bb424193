/*
 * Binds a list of events into RecyclerView rows, showing each event's icon or, when its icon
 * string is empty, the first character of its name tinted with the current mood color. Tapping a
 * row passes the event bound to that row to the DetailEventListener. moodColor stores a color
 * string and rebinds every row. The wiggle methods walk the RecyclerView's attached child views
 * rather than the adapter's data, so they reach only rows that currently exist as views.
 */
package com.fendario.moodistory.ui.details.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.fendario.moodistory.R
import com.fendario.moodistory.data.model.Event
import com.fendario.moodistory.databinding.ItemEntryDetailsEventBinding
import com.fendario.moodistory.extension.setColorText
import com.fendario.moodistory.extension.setIconResource
import com.fendario.moodistory.extension.startWiggleAnimation
import com.fendario.moodistory.extension.stopWiggleAnimation

class DetailEventAdapter(
    private var eventList: List<Event>,
    val listener: DetailEventListener
) :
    RecyclerView.Adapter<DetailEventAdapter.ViewHolder>() {

    /**
     * An empty string means no tint has been set, and binding then leaves the name-initial text
     * color untouched.
     */
    private var moodColor: String = ""

    interface DetailEventListener {
        fun onEventClick(event: Event)
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding = ItemEntryDetailsEventBinding.bind(view)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
            ViewHolder {
        val moodView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_entry_details_event, parent, false)
        return ViewHolder(moodView)
    }

    override fun getItemCount(): Int {
        return eventList.size
    }

    /**
     * Only children attached at call time are animated, so rows bound later start still. Each
     * child must be a ConstraintLayout holding all three views, or the cast or the non-null
     * assertion throws.
     */
    fun startWiggleAnimation(recyclerView: RecyclerView) {
        val childCount = recyclerView.childCount
        for (i in 0 until childCount) {
            val layout = recyclerView.getChildAt(i) as ConstraintLayout
            layout.findViewById<View>(R.id.eventIcon)!!.startWiggleAnimation()
            layout.findViewById<View>(R.id.eventTitle)!!.startWiggleAnimation()
            layout.findViewById<View>(R.id.tvEventNameIcon)!!.startWiggleAnimation()
        }
    }

    fun stopWiggleAnimation(recyclerView: RecyclerView) {
        val childCount = recyclerView.childCount
        for (i in 0 until childCount) {
            val layout = recyclerView.getChildAt(i) as ConstraintLayout
            layout.findViewById<View>(R.id.eventIcon)!!.stopWiggleAnimation()
            layout.findViewById<View>(R.id.eventTitle)!!.stopWiggleAnimation()
            layout.findViewById<View>(R.id.tvEventNameIcon)!!.stopWiggleAnimation()
        }
    }

    /**
     * notifyDataSetChanged forces every row to rebind, so rows already on screen pick up the new
     * tint.
     */
    fun moodColor(color: String) {
        moodColor = color
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val event = eventList[position]
        holder.binding.apply {
            // An empty icon string selects the add-style placeholder. eventIcon is set to
            // INVISIBLE rather than GONE, so it keeps its space in the layout, and its old image
            // is cleared for a recycled view.
            if (event.icon.isEmpty()) {
                viewAddEvent.visibility = View.VISIBLE
                eventIcon.visibility = View.INVISIBLE
                eventIcon.setImageResource(0)
                // Without an icon, show the first character (full code point) of the name instead
                tvEventNameIcon.text =
                    String(Character.toChars(event.name.trim().codePointAt(0)))
                if (moodColor.isNotEmpty()) {
                    tvEventNameIcon.setColorText(moodColor)
                }
            } else {
                eventIcon.visibility = View.VISIBLE
                viewAddEvent.visibility = View.INVISIBLE
                eventIcon.setIconResource(event.icon)
            }
            eventTitle.text = event.name
            // The listener is set again on every bind so that it captures this position's current
            // event.
            this.root.setOnClickListener {
                listener.onEventClick(event)
            }
        }
    }
}
