/*
 * Displays event categories as rows showing each category's localized name, and passes a row's
 * category to the optional callback when that row's edit icon is tapped. The list is redrawn only
 * when `dataList` is reassigned. Click handlers read `dataList` by the holder's current layout
 * position, so the list must match what is on screen.
 */
package com.fendario.moodistory.ui.menu.menu_settings.event.defaults.restore_category.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fendario.moodistory.data.model.EventCategoryWithEvents
import com.fendario.moodistory.databinding.ItemRestoreCategoryBinding

class RestoreCategoryAdapter(
    val onItemClick: ((category: EventCategoryWithEvents) -> Unit)? = null
) : RecyclerView.Adapter<RestoreCategoryAdapter.ViewHolder>() {
    inner class ViewHolder(binding: ItemRestoreCategoryBinding) :
        RecyclerView.ViewHolder(binding.root) {

        var tvTitle: TextView = binding.categoryTitle

        init {
            binding.ivEdit.setOnClickListener {
                // `layoutPosition` picks whichever item this recycled holder shows now; if no
                // callback was given, the tap is ignored.
                onItemClick?.invoke(dataList[layoutPosition])
            }
        }
    }

    var dataList: MutableList<EventCategoryWithEvents> = mutableListOf()
        set(value) {
            field = value
            // The whole list is rebound on assignment, but adding to or removing from the existing
            // list in place does not refresh the view.
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemRestoreCategoryBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = dataList[position]
        holder.tvTitle.text = item.category.ecNameLocalized
    }
}
