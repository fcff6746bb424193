/*
 * Binds a theme's colors to equal-width cells, each showing the color's rating on that color's
 * background. The hosting view supplies the measured RecyclerView width through setWidth and the
 * theme through setTheme. Either change rebinds every cell, and each cell's width is the stored
 * width divided by the number of colors.
 */
package com.fendario.moodistory.ui.widget.mood_scale

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.fendario.moodistory.R
import com.fendario.moodistory.data.model.ThemeWithColor
import com.fendario.moodistory.databinding.ItemMoodScaleColorBinding
import com.fendario.moodistory.extension.setBackground

class ScalesColorsAdapter : RecyclerView.Adapter<ScalesColorsAdapter.ViewHolder>() {

    private var theme: ThemeWithColor? = null
    private var recyclerViewWidth: Int = 0

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding = ItemMoodScaleColorBinding.bind(view)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.item_mood_scale_color, parent, false)
        return ViewHolder(itemView)
    }

    /**
     * The list is empty until a theme is set.
     */
    override fun getItemCount(): Int = theme?.colors?.size ?: 0

    fun setTheme(theme: ThemeWithColor) {
        this.theme = theme
        notifyDataSetChanged()
    }

    /**
     * Rebinds only when the width really changes, since it is called on every measure pass.
     */
    fun setWidth(recyclerViewWidth: Int) {
        if (this.recyclerViewWidth != recyclerViewWidth) {
            this.recyclerViewWidth = recyclerViewWidth
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val color = theme?.colors?.get(position)
        val binding = holder.binding

        if (color != null) {
            binding.text.text = color.rating.toString()
            binding.root.setBackground(color.colorcode)
            // For example, a width of 1000 with 5 colors gives 200 px per cell. Integer division
            // drops any remainder, so 1003 also gives 200.
            val width = recyclerViewWidth / (theme?.colors?.size ?: 1)
            binding.root.layoutParams.width = width
            binding.root.requestLayout()
        }
    }
}
