/*
 * Binds the three rows of one top-events panel, positive or negative, from pairs of an event and
 * its mood values. Each row is first reset to a placeholder and given an alternating background.
 * It is then filled only when the list has an entry at that position and the entry's average mood
 * falls on this panel's side of the theme's midpoint. The row click repeats the same midpoint
 * test, so rows left as placeholders don't report a click.
 */
package com.fendario.moodistory.ui.widget.top_events.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.fendario.moodistory.R
import com.fendario.moodistory.data.model.Event
import com.fendario.moodistory.data.model.ThemeWithColor
import com.fendario.moodistory.databinding.ItemTopEventBinding
import com.fendario.moodistory.extension.setBackground
import com.fendario.moodistory.extension.setColorText
import com.fendario.moodistory.extension.setIconResource

import kotlin.math.roundToInt

class TopEventAdapter(
    private val topEventList: List<Pair<Event, List<Int>>>,
    private val isPositive: Boolean,
    val onEventClickListener: (Event) -> Unit
) : RecyclerView.Adapter<TopEventAdapter.ViewHolder>() {

    var theme: ThemeWithColor? = null

    /**
     * Set from the position on every bind, so rows alternate shades however often they are bound.
     * The positive panel starts light and the negative panel starts dark.
     */
    private var isLightBg = isPositive

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_top_event, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Holders are recycled, so every view a filled row may change is reset before data is
        // applied.
        val binding = holder.binding
        /* Reset item views */
        binding.eventImage.setImageResource(R.drawable.ic_no_data)
        binding.eventImage.visibility = View.VISIBLE
        binding.viewAddEvent.visibility = View.INVISIBLE
        binding.eventTitle.text = holder.itemView.context.resources.getString(R.string.no_data)
        // Even rows are light on the positive panel and dark on the negative one, e.g. position 1
        // is dark when positive and light when negative.
        isLightBg = (position % 2 == 0) == isPositive
        if (isLightBg)
            binding.root.setBackgroundColor(
                ContextCompat.getColor(
                    holder.itemView.context,
                    R.color.top_events_widget_light_background
                )
            )
        else
            binding.root.setBackgroundColor(
                ContextCompat.getColor(
                    holder.itemView.context,
                    R.color.top_events_widget_background
                )
            )
        isLightBg = !isLightBg

        // Check whether an event exists for this position
        val isEventAdded = position <= topEventList.size - 1

        // Change visibility of smiley face
        binding.smile.visibility = if (isEventAdded) View.VISIBLE else View.INVISIBLE

        // Get event data when available
        if (isEventAdded)
            processEventData(binding, position)
    }

    private fun processEventData(binding: ItemTopEventBinding, position: Int) {
        val entries = topEventList[position]
        val event = entries.first
        // The mean of the event's mood values; an empty list gives NaN, which fails both
        // comparisons below and leaves the row as a placeholder.
        val averageMoodValue = entries.second.average()

        // The midpoint is half of the theme's last colour index, e.g. six colours give 2.5: an
        // average of 3.0 shows on the positive panel, 2.0 on the negative, and exactly 2.5 on
        // neither. Without a theme the midpoint is 0.
        val showTopPositiveEvent =
            isPositive && averageMoodValue > (theme?.colors?.lastIndex?.toFloat() ?: 0f) / 2

        val showTopNegativeEvent =
            !isPositive && averageMoodValue < (theme?.colors?.lastIndex?.toFloat() ?: 0f) / 2

        if (showTopNegativeEvent || showTopPositiveEvent) {
            binding.smile.visibility = View.VISIBLE
            showEventData(
                binding, averageMoodValue, event
            )
        } else
            binding.smile.visibility = View.INVISIBLE
    }

    private fun showEventData(
        binding: ItemTopEventBinding,
        averageMoodValue: Double,
        event: Event,
    ) {
        // Replaces the alternating shade with the theme colour for the rounded average, or grey
        // when no theme is set.
        binding.root.setBackground(
            theme?.getColorCodeSafe(averageMoodValue.roundToInt())
                ?: "#999999"
        )

        // If the event doesn't have icon res, add a text view with event name's first letter
        if (event.icon.isEmpty()) {
            binding.viewAddEvent.visibility = View.VISIBLE
            binding.eventImage.visibility = View.INVISIBLE
            // Takes the first code point of the trimmed name, so a character outside the basic
            // plane is shown whole instead of as half a surrogate pair.
            binding.tvEventNameIcon.text = String(
                Character.toChars(
                    event.name.trim().codePointAt(0)
                )
            )
            binding.tvEventNameIcon.setColorText(
                theme?.getColorCodeSafe(averageMoodValue.roundToInt()) ?: "#999999"
            )
        } else {
            binding.eventTitle.visibility = View.VISIBLE
            binding.eventImage.visibility = View.VISIBLE
            binding.viewAddEvent.visibility = View.INVISIBLE
            binding.eventImage.setIconResource(event.icon)
        }

        // Set event data
        binding.eventTitle.text = event.name
        // The rating uses the rounded average on a scale of the theme's colour count, or six when
        // no theme is set.
        binding.smile.setMoodRating(
            averageMoodValue.roundToInt(), theme?.colors?.size ?: 6
        )
    }

    override fun getItemCount(): Int {
        return 3 // always display 3 positive and negative events
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding = ItemTopEventBinding.bind(view)

        init {
            view.setOnClickListener {
                // Positions outside the event list belong to placeholder rows and are ignored.
                val currentPosition = bindingAdapterPosition
                if (currentPosition == RecyclerView.NO_POSITION ||
                    currentPosition < 0 || currentPosition >= topEventList.size
                )
                    return@setOnClickListener

                val entries = topEventList[layoutPosition]
                val averageMoodValue = entries.second.average()

                val showTopPositiveEvent =
                    isPositive && averageMoodValue > (theme?.colors?.lastIndex?.toFloat() ?: 0f) / 2

                val showTopNegativeEvent =
                    !isPositive && averageMoodValue < (theme?.colors?.lastIndex?.toFloat() ?: 0f) / 2

                if (showTopNegativeEvent || showTopPositiveEvent)
                    onEventClickListener.invoke(entries.first)
            }
        }
    }
}
