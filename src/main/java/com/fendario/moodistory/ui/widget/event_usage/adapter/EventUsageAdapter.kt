/*
 * Binds rows for the EventUsage widget: one per event, padded with placeholder rows up to six.
 * setData replaces the list and redraws all rows, while setTheme only stores the theme for the
 * next bind. Each bind first resets a row to its placeholder look with a striped background. For a
 * real entry it then tints the row from the theme by the rounded mean mood and fills in the icon,
 * title, count and rating.
 */
package com.fendario.moodistory.ui.widget.event_usage.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.fendario.moodistory.R
import com.fendario.moodistory.data.model.Event
import com.fendario.moodistory.data.model.ThemeWithColor
import com.fendario.moodistory.databinding.ItemEventUsageBinding
import com.fendario.moodistory.extension.setBackground
import com.fendario.moodistory.extension.setColorText
import com.fendario.moodistory.extension.setIconResource
import kotlin.math.roundToInt

class EventUsageAdapter(val onEventClickListener: (event: Event) -> Unit) :
    RecyclerView.Adapter<EventUsageAdapter.ViewHolder>() {

    private var theme: ThemeWithColor? = null
    /**
     * Set from the row position at the start of every bind, so stripes alternate by row.
     */
    private var isLightBg = false
    /**
     * Rows are bound in this list's order, so the caller's sort decides the ranking.
     */
    private var topEventList: List<Pair<Event, List<Int>>> = listOf()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_event_usage, parent, false)
        return ViewHolder(view)
    }

    // At least six rows are shown; rows without an entry stay placeholders
    override fun getItemCount() = if (topEventList.size <= 6) {
        6
    } else {
        topEventList.size
    }

    fun setTheme(theme: ThemeWithColor) {
        this.theme = theme
    }

    fun setData(topEventList: List<Pair<Event, List<Int>>>) {
        this.topEventList = topEventList
        // The whole list is redrawn because the old and new lists are not compared.
        notifyDataSetChanged()
    }

    /**
     * Holders are recycled, so every view an entry may change is reset to its placeholder state
     * first.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val context = holder.itemView.context

        holder.binding.run {
            this.number.text =
                context.resources.getString(R.string.count_number, (position + 1))
            this.eventImage.setImageResource(R.drawable.ic_no_data)
            this.eventImage.isVisible = true
            this.viewAddEvent.isInvisible = true
            this.eventTitle.text = context.resources.getString(R.string.no_data)
            // Odd positions get the light stripe: positions 1, 3 and 5 are light, and 0, 2 and 4
            // are dark.
            isLightBg = position % 2 == 1
            if (isLightBg) {
                this.root.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.top_events_widget_light_background
                    )
                )
            } else {
                this.root.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.top_events_widget_background
                    )
                )
            }
            isLightBg = !isLightBg

            // Positions past the end of the list are placeholders, so the count and rating stay
            // hidden there.
            val isEntry = position < topEventList.size
            this.counter.isInvisible = !isEntry
            this.smile.isInvisible = !isEntry

            if (isEntry) {
                setEventData(this, position)
            }
        }
    }

    private fun setEventData(binding: ItemEventUsageBinding, position: Int) {
        // The mean mood picks the theme color by rounding, e.g. moods [2, 3, 3] average 2.67 and
        // select colors[3]. A missing theme, or an index beyond the palette, uses the fallback
        // color.
        val (event, moodList) = topEventList[position]
        val average = moodList.average()

        binding.root.setBackground(theme?.colors?.getOrNull(average.roundToInt())?.colorcode ?: "")

        if (event.icon.isEmpty()) {
            binding.viewAddEvent.isVisible = true
            binding.eventImage.isInvisible = true

            // Events without an icon show their first character. Reading a code point keeps a
            // character made of two UTF-16 units whole.
            val firstLetter = event.name.trim().codePointAt(0)
            binding.tvEventNameIcon.text = String(Character.toChars(firstLetter))

            binding.tvEventNameIcon.setColorText(
                theme?.colors?.getOrNull(average.roundToInt())?.colorcode ?: ""
            )
        } else {
            binding.eventTitle.isVisible = true
            binding.eventImage.isVisible = true
            binding.viewAddEvent.isInvisible = true
            binding.eventImage.setIconResource(event.icon)
        }

        binding.eventTitle.text = event.name
        binding.counter.text = "X ".plus(moodList.size)
        // The rating scale is the palette size, or six when no theme is set.
        binding.smile.setMoodRating(average.roundToInt(), theme?.colors?.size ?: 6)
    }

    /**
     * Declared inner so the click handler can read the current topEventList.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding = ItemEventUsageBinding.bind(view)

        init {
            view.setOnClickListener {
                // Taps on placeholder rows, at or past the end of the list, are ignored.
                if (layoutPosition <= topEventList.size - 1) {
                    onEventClickListener(topEventList[layoutPosition].first)
                }
            }
        }
    }
}
