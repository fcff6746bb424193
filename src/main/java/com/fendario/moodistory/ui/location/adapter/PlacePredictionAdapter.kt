/*
 * Shows Places autocomplete predictions in a RecyclerView, one row each, with the primary text as
 * title and the secondary text as address. setPredictions replaces the whole list and redraws
 * every row. A tapped row hands its prediction to onPlaceClickListener.
 */
package com.fendario.moodistory.ui.location.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.fendario.moodistory.R

class PlacePredictionAdapter : RecyclerView.Adapter<PlacePredictionAdapter.PlacePredictionViewHolder>() {

    private val predictions: MutableList<AutocompletePrediction> = mutableListOf()

    var onPlaceClickListener: ((AutocompletePrediction) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlacePredictionViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_place_prediction, parent, false)

        return PlacePredictionViewHolder(view)
    }

    override fun onBindViewHolder(holder: PlacePredictionViewHolder, position: Int) {
        val prediction = predictions[position]
        holder.setPredication(prediction)
        holder.itemView.setOnClickListener {
            // The listener is read when the tap happens, not at bind time, so setting it after
            // binding still works; while it is null, taps do nothing.
            onPlaceClickListener?.invoke(prediction)
        }
    }

    override fun getItemCount(): Int = predictions.size

    fun setPredictions(predictions: List<AutocompletePrediction>?) {
        // The old items are cleared first, so the call replaces the list rather than appending to
        // it.
        this.predictions.clear()
        this.predictions.addAll(predictions!!)
        notifyDataSetChanged()
    }

    class PlacePredictionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val title: TextView = itemView.findViewById<TextView>(R.id.textViewTitle)!!
        private val address: TextView = itemView.findViewById<TextView>(R.id.textViewAddress)!!

        fun setPredication(predication: AutocompletePrediction) {
            // Passing null as the style gives plain text with no highlighting of the matched part.
            title.text = predication.getPrimaryText(null)
            address.text = predication.getSecondaryText(null)
        }
    }
}
