/*
 * Feeds the rows of a dropdown list and tracks which row is selected. The owner loads rows with
 * setData. Each row shows its short title or value, its description, and a check mark on the
 * selected position. A tap on a row moves the selection there, reports the item and its position
 * through the constructor callback, then redraws every row so the mark follows the selection.
 */
package com.fendario.moodistory.ui.widget.menu_item

import android.annotation.SuppressLint
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.fendario.moodistory.R
import com.fendario.moodistory.databinding.ItemMenuDropdownBinding
import com.fendario.moodistory.ui.widget.menu_item.DropdownItemView.DropDownItem

@SuppressLint("NotifyDataSetChanged")
class DropdownAdapter(
    private val onItemSelectedChanged: (DropDownItem, Int) -> Unit
) : RecyclerView.Adapter<DropdownAdapter.ViewHolder>() {

    var items: List<DropDownItem> = emptyList()
        private set

    var selectedIndex: Int = 0
        private set

    /**
     * Read during binding, so it must be set before rows are bound to affect them.
     */
    var isTextLeft = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_menu_dropdown, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The index is stored without a range check; one outside the list leaves every check mark
     * hidden.
     */
    fun setData(items: List<DropDownItem>, selectedIndex: Int = 0) {
        this.selectedIndex = selectedIndex
        this.items = items
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]

        holder.binding.run {
            // Pixels are turned back into sp by dividing by the scaled density, e.g. 27 px at a
            // scaled density of 3 gives 9 sp. Sizes other than "S", null or empty leave the text
            // size as it was.
            if (item.shortTitleSize == "S") {
                val sizeInPixels = holder.itemView.context.resources.getDimensionPixelSize(R.dimen.text_small_9)
                val scaledDensity = holder.itemView.context.resources.displayMetrics.scaledDensity
                val scaledSizeInSp = sizeInPixels / scaledDensity
                rating.setTextSize(TypedValue.COMPLEX_UNIT_SP, scaledSizeInSp)
            }

            if (item.shortTitleSize.isNullOrEmpty()) {
                val sizeInPixels = holder.itemView.context.resources.getDimensionPixelSize(R.dimen.text_large)
                val scaledDensity = holder.itemView.context.resources.displayMetrics.scaledDensity
                val scaledSizeInSp = sizeInPixels / scaledDensity
                rating.setTextSize(TypedValue.COMPLEX_UNIT_SP, scaledSizeInSp)
            }

            // The short title wins when present; otherwise the full value is shown.
            rating.text = item.shortTitle ?: item.value
            description.text = item.description

            confirm.isVisible = position == selectedIndex
        }
        if (isTextLeft) {
            holder.binding.rating.gravity = Gravity.LEFT
        }
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding = ItemMenuDropdownBinding.bind(view)

        init {
            binding.root.setOnClickListener {
                // layoutPosition is read at tap time, so the index reported matches the row as
                // laid out now, not when the holder was created.
                selectedIndex = layoutPosition
                onItemSelectedChanged(items[layoutPosition], layoutPosition)
                notifyDataSetChanged()
            }
        }
    }
}
