/*
 * Paints one cell per entry in colorList, filled with that entry's colorcode and sized to an equal
 * share of the parent's width. onCreateViewHolder inflates the cell and hands the parent ViewGroup
 * to the holder so that onBindViewHolder can read its current width when it binds.
 */
package com.fendario.moodistory.ui.menu.menu_settings.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.fendario.moodistory.R
import com.fendario.moodistory.data.model.Color
import com.fendario.moodistory.data.model.TimeBlock
import com.fendario.moodistory.databinding.ItemMenuSettingColorBinding
import com.fendario.moodistory.extension.setBackground

import kotlin.math.roundToInt

class ColorAdapter(private val colorList: List<Color>) : RecyclerView.Adapter<ColorAdapter.ViewHolder>() {

    var onItemClick: ((pos: Int, timeBlock: TimeBlock) -> Unit) = { _, _ -> }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.item_menu_setting_color, parent, false)
        return ViewHolder(itemView, parent)
    }

    override fun getItemCount(): Int = colorList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val cv = holder.binding.root

        cv.setBackground(colorList[position].colorcode)
        // For example, a 1080 px parent with 5 colors gives 216 px per cell, and a 1000 px parent
        // with 3 colors gives 333.33, rounded to 333. The width is read at bind time, so a parent
        // not yet laid out (width 0) yields 0-wide cells.
        val ratioW = colorList.size

        // Each color takes an equal share of the parent's width
        cv.layoutParams.width = (holder.parent.width * 1.0f / ratioW).roundToInt()
    }

    inner class ViewHolder(view: View, val parent: ViewGroup) : RecyclerView.ViewHolder(view) {

        val binding = ItemMenuSettingColorBinding.bind(view)
    }
}
