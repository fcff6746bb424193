/*
 * Shows exactly one row inflated from the event-by-category selector layout. It binds no data, so
 * that row shows only what the layout itself defines.
 */
package com.fendario.moodistory.ui.menu.menu_settings.event.defaults.restore_category.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.fendario.moodistory.databinding.ItemEventSelectorEventByCategoryBinding

class RestoreEventAdapter() : RecyclerView.Adapter<RestoreEventAdapter.ViewHolder>() {
    inner class ViewHolder(binding: ItemEventSelectorEventByCategoryBinding) :
        RecyclerView.ViewHolder(binding.root) {


        init {
            binding.root.setOnClickListener {
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemEventSelectorEventByCategoryBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        // The count is fixed at one because the adapter holds no data list.
        return 1
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

    }
}
