/*
 * Shows one row per mood level in a RecyclerView, using the list's int colours as row backgrounds.
 * A click reports the row's position and current colour to the callback. The owner can then write
 * a new colour back with updateColor. Every change redraws the whole list.
 */
package com.fendario.moodistory.ui.rating_colors.edit_rating_colors

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fendario.moodistory.R
import com.fendario.moodistory.databinding.ItemMoodColorBinding

class MoodColorsAdapter(val callback: (Int, Int) -> Unit):
    RecyclerView.Adapter<MoodColorsAdapter.ViewHolder>() {

    var colors: List<Int> = mutableListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_mood_color, parent, false)
        )

    /**
     * The cast needs colors to currently hold a mutable list. The default value meets this, but an
     * assigned read-only list would make the cast fail.
     */
    fun updateColor(position: Int, color: Int) {
        (colors as MutableList)[position] = color
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = colors.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        with(holder.binding) {
            // The rating is the 0-based position, out of the list size. For example, row 2 of 6
            // gets rating 2 with a maximum of 6.
            smile.maxMoodRate = colors.size
            smile.moodRating = position

            root.setBackgroundColor(colors[position])
        }
    }

    inner class ViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val binding = ItemMoodColorBinding.bind(view)

        init {
            view.setOnClickListener {
                // The colour is read at click time, so the callback gets any value written by
                // updateColor.
                callback(layoutPosition, colors[layoutPosition])
            }
        }
    }
}
