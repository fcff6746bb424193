/*
 * Shows a list of color swatches and marks each one whose value equals selectedColor. A tap stores
 * that color as selected, then reports its position and color to the callback. Changing either
 * colors or selectedColor redraws every row.
 */
package com.fendario.moodistory.ui.rating_colors.edit_rating_colors

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.fendario.moodistory.R
import com.fendario.moodistory.databinding.ItemColorBinding

class ColorsAdapter(val callback: (position: Int, colorCode: Int) -> Unit) :
        RecyclerView.Adapter<ColorsAdapter.ViewHolder>() {

    var colors: List<Int> = mutableListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var selectedColor: Int = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_color, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return colors.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        with(holder.binding) {
            // Selection is matched by color value, not by position, so repeated values are all
            // marked; for example, colors [A, B, A] with selectedColor A shows the mark on rows 0
            // and 2.
            imvSelected.isVisible = selectedColor == colors[position]
            root.setBackgroundColor(colors[position])
        }
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val binding: ItemColorBinding = ItemColorBinding.bind(view)

        init {
            view.setOnClickListener {
                // Setting selectedColor first triggers the full redraw that moves the mark, before
                // the callback runs.
                selectedColor = colors[layoutPosition]
                callback(layoutPosition, colors[layoutPosition])
            }
        }
    }
}
