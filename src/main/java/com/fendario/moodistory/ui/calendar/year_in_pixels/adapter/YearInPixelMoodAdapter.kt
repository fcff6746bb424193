/*
 * Shows a horizontal row of mood colors that the user can switch on and off. setData replaces the
 * list and margin and redraws every item. Each cell starts with its mood's color or the empty-day
 * color, depending on isSelected. A click flips isSelected, fades the background over 200 ms and
 * then calls onMoodClick.
 */
package com.fendario.moodistory.ui.calendar.year_in_pixels.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.fendario.moodistory.R
import com.fendario.moodistory.data.model.color.SelectableColor
import com.fendario.moodistory.databinding.ItemYearInPixelsMoodBinding
import com.fendario.moodistory.extension.backgroundColor
import com.fendario.moodistory.extension.getDimen
import com.fendario.moodistory.extension.setBackground
import com.fendario.moodistory.extension.startColorAnimation

class YearInPixelMoodAdapter() : RecyclerView.Adapter<YearInPixelMoodAdapter.ViewHolder>() {

    /**
     * Holds 1 until setData supplies the real spacing.
     */
    private var moodContainerMargin = 1

    /**
     * Called after isSelected has been flipped, so it receives the new state.
     */
    var onMoodClick: (mood: SelectableColor) -> Unit = { it: SelectableColor -> }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding = ItemYearInPixelsMoodBinding.bind(view)

        fun onBind(mood: SelectableColor) {
            val layoutParams = ConstraintLayout.LayoutParams(
                itemView.getDimen(R.dimen.itemMood_main_size),
                itemView.getDimen(R.dimen.itemMood_main_size)
            )

            // Outer edges get no margin: with three moods and a margin of 8, the margins are
            // (0,8), (8,8) and (8,0).
            val start = if (bindingAdapterPosition == 0) 0 else moodContainerMargin
            val end = if (bindingAdapterPosition == colorList.size-1) 0 else moodContainerMargin
            layoutParams.setMargins(start,0,end,0)
            binding.root.layoutParams = layoutParams

            // The listener is replaced on every bind so that it refers to the mood now shown in
            // this holder.
            binding.root.setOnClickListener {
                mood.isSelected = !mood.isSelected
                animateBackgroundColor(mood, binding.root)
                onMoodClick(mood)
            }
        }

        private fun animateBackgroundColor(selectableColor: SelectableColor, root: ConstraintLayout) {
            val previousColor = root.backgroundColor
            val newColor = Color.parseColor(selectableColor.color.colorcode)
            // The target color comes from the color shown now, not from isSelected: if the cell
            // already shows this mood's color, it fades back to the empty-day color.
            val endColor = if (previousColor == newColor) root.context.getColor(R.color.year_in_pixel_day_background) else newColor
            root.startColorAnimation(previousColor, endColor, 200L)
        }
    }

    /**
     * Copies the given list into the adapter's own list and refreshes everything, so the margins
     * of the first and last items are recomputed as well.
     */
    fun setData(moodContainerMargin: Int, colorList: List<SelectableColor>) {
        this.moodContainerMargin = moodContainerMargin
        this.colorList.clear()
        this.colorList.addAll(colorList)
        notifyDataSetChanged()
    }

    private val colorList = mutableListOf<SelectableColor>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_year_in_pixels_mood, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val mood = colorList[position]

        holder.onBind(mood)

        holder.binding.run {
            if (mood.isSelected) {
                root.setBackground(mood.color.colorcode)
            } else {
                root.setBackgroundColor(root.context.getColor(R.color.year_in_pixel_day_background))
            }
            // Passes the rating minus one together with the number of moods.
            smile.setMoodRating(mood.color.rating-1, colorList.size)
            smile.setAlpha(153)
        }
    }

    override fun getItemCount() = colorList.size

}
