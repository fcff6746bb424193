/*
 * Renders one card per entry of a fixed color list, painting each card with the entry's color code
 * and showing a mood face chosen from its rating; the list is given at construction and is never
 * replaced.
 */
package com.fendario.moodistory.ui.calendar.year_in_pixels.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.fendario.moodistory.R
import com.fendario.moodistory.data.model.Color
import com.fendario.moodistory.databinding.ItemFooterMoodBinding
import com.fendario.moodistory.extension.setCardBackground

class FooterMoodAdapter(private val colorList: List<Color>) :
    RecyclerView.Adapter<FooterMoodAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_footer_mood, parent, false)
        return ViewHolder(v)
    }

    override fun getItemCount(): Int = colorList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.apply {
            val color = colorList[position]
            root.setCardBackground(color.colorcode)
            // Passes the rating minus one together with the list size, so a color rated 3 in a
            // five-entry list calls setMoodRating(2, 5).
            smile.setMoodRating(color.rating - 1, colorList.size)
        }
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding = ItemFooterMoodBinding.bind(view)
    }
}
