/*
 * Lists scale levels as rows showing a rating and a localized description, with a confirm view on
 * the selected level and a line on the current one. Tapping a row marks that level selected,
 * clears the flag on every other level, reports the level to the click listener and rebinds all
 * rows. The isSelected flags are stored on the ScaleLevelInfo objects passed to setData, so the
 * caller's items are changed in place.
 */
package com.fendario.moodistory.ui.widget.mood_scale

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.fendario.moodistory.R
import com.fendario.moodistory.data.model.ScaleLevelInfo
import com.fendario.moodistory.databinding.ItemMenuDropdownBinding

class ScalesLevelsAdapter(
    private val itemClickListener: ScalesLevelsView.ItemClickListener
) : RecyclerView.Adapter<ScalesLevelsAdapter.ViewHolder>() {

    private var items = listOf<ScaleLevelInfo>()

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding = ItemMenuDropdownBinding.bind(view)

        init {
            // The listener is called inside the loop, so later items still hold their old flags at
            // that moment. For example, tapping row 2 of 4 clears items 0 and 1, selects and
            // reports item 2, then clears item 3.
            binding.root.setOnClickListener {
                items.forEachIndexed { index, scaleLevelInfo ->
                    if (index == layoutPosition) {
                        scaleLevelInfo.isSelected = true
                        itemClickListener.onItemClick(scaleLevelInfo)
                    } else scaleLevelInfo.isSelected = false
                }
                notifyDataSetChanged()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.item_menu_dropdown, parent, false)
        return ViewHolder(itemView)
    }

    override fun getItemCount(): Int = items.size

    fun setData(items: List<ScaleLevelInfo>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val scaleLevelInfo = items[position]

        holder.binding.apply {
            rating.text = scaleLevelInfo.rating.toString()
            description.text = scaleLevelInfo.descriptionLocalized
            // INVISIBLE rather than GONE keeps the space for these views, so every row has the
            // same layout whatever its flags.
            confirm.visibility = if (scaleLevelInfo.isSelected) View.VISIBLE else View.INVISIBLE
            selectedLine.visibility = if (scaleLevelInfo.isCurrent) View.VISIBLE else View.INVISIBLE
        }
    }
}
