/*
 * Shows the mood values that the import could not map. Each is a tile with its title, filled with
 * the colour for its assigned mood, and at most one tile is marked as selected. A tap stores the
 * tile's position in selectedItemPos, which redraws all tiles, and passes that tile's MoodConfig
 * to onItemSelectedChanged. Loading a new list clears the selection.
 */
package com.fendario.moodistory.ui.menu.data.import_csv

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.fendario.moodistory.R
import com.fendario.moodistory.databinding.ItemCsvInvalidMoodBinding

class InvalidMoodItemsAdapter(val onItemSelectedChanged: (InvalidMoodItemsAdapter.MoodConfig) -> Unit) : RecyclerView.Adapter<InvalidMoodItemsAdapter.ViewHolder>() {
    
    /**
     * mood indexes colors; the default -1 means no mood has been assigned yet.
     */
    data class MoodConfig(val title: String, var mood: Int = -1)

    var colors: List<Int> = mutableListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * -1 means nothing is selected, and any assignment redraws the whole list.
     */
    var selectedItemPos: Int = -1
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var data: List<MoodConfig> = emptyList()
        set(value) {
            // The selection is cleared first, so a position from the old list cannot mark a tile
            // in the new one. That setter also redraws, so a new list causes two refreshes.
            selectedItemPos = -1
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemCsvInvalidMoodBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.configure(data[position], position == (data.size - 1))
    }

    inner class ViewHolder(val binding: ItemCsvInvalidMoodBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Cached per holder so non-last tiles can have their margin restored, since a recycled
         * holder may have been the last tile before.
         */
        private val defaultMargin = itemView.context.resources.getDimensionPixelSize(R.dimen.space5)
        
        init {
            binding.root.setOnClickListener {
                selectedItemPos = layoutPosition
                // The callback gets the same MoodConfig object that is in data, so a mood it sets
                // shows up on the next redraw.
                onItemSelectedChanged(data[layoutPosition])
            }
        }

        fun configure(data: MoodConfig, isLast: Boolean) = with(binding) {
            titleTextView.text = data.title
            // getOrNull covers both -1 and indexes past the end; for example, mood 4 with three
            // colours falls back to the translucent white.
            val color = colors.getOrNull(data.mood)
            if (color != null) itemView.setBackgroundColor(color)
            else itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.text_white_color_opacity_20))

            if (selectedItemPos == layoutPosition) selectedView.visibility = View.VISIBLE
            else selectedView.visibility = View.GONE

            // The last item has no trailing margin
            if (isLast) (binding.root.layoutParams as RecyclerView.LayoutParams).marginEnd = 0
            else (binding.root.layoutParams as RecyclerView.LayoutParams).marginEnd = defaultMargin
        }
    }

}
