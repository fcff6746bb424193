/*
 * Lists saved LocationHistory entries with the same row layout as the prediction list, using
 * primaryText as the title and secondaryText as the address. setAddresses swaps the whole list and
 * redraws every row. A tapped row passes its entry to onHistoryClickListener.
 */
package com.fendario.moodistory.ui.location.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fendario.moodistory.R
import com.fendario.moodistory.data.model.history.LocationHistory

class SearchHistoryAdapter : RecyclerView.Adapter<SearchHistoryAdapter.PlacePredictionViewHolder>() {

    private val predictions: MutableList<LocationHistory> = mutableListOf()

    var onHistoryClickListener: ((LocationHistory) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlacePredictionViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_place_prediction, parent, false)

        return PlacePredictionViewHolder(view)
    }

    override fun onBindViewHolder(holder: PlacePredictionViewHolder, position: Int) {
        val history = predictions[position]
        holder.setAddress(history)
        // Recycled views are rebound, so the listener is set again on each bind and captures that
        // row's entry.
        holder.itemView.setOnClickListener {
            onHistoryClickListener?.invoke(history)
        }
    }

    override fun getItemCount(): Int = predictions.size

    /**
     * Elements are copied into the adapter's own list, so later changes to the caller's list show
     * only after another call.
     */
    fun setAddresses(predictions: List<LocationHistory>) {
        this.predictions.clear()
        this.predictions.addAll(predictions)
        notifyDataSetChanged()
    }

    class PlacePredictionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val title: TextView = itemView.findViewById<TextView>(R.id.textViewTitle)!!
        private val address: TextView = itemView.findViewById<TextView>(R.id.textViewAddress)!!

        fun setAddress(history: LocationHistory) {
            title.text = history.primaryText
            address.text = history.secondaryText
        }
    }
}
