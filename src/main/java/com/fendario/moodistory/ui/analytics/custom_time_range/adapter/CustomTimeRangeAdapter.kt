/*
 * Shows custom time ranges as rows of "start - end" dates formatted without the year, limited to
 * the first size entries, and hands the tapped row's range to onItemClick. Both binding and clicks
 * read timeRangeList at the holder's current position.
 */
package com.fendario.moodistory.ui.analytics.custom_time_range.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.fendario.moodistory.R
import com.fendario.moodistory.data.model.CustomTimeRange
import com.fendario.moodistory.databinding.ItemCustomTimeRangeBinding
import com.fendario.moodistory.util.date.DateUtil

import java.time.LocalDate

class CustomTimeRangeAdapter(
    private val size: Int,
    private val timeRangeList: List<CustomTimeRange>
) : RecyclerView.Adapter<CustomTimeRangeAdapter.ViewHolder>() {

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding = ItemCustomTimeRangeBinding.bind(view)

        init {
            binding.root.setOnClickListener {
                // The position is NO_POSITION while a row is being removed or not yet laid out, so
                // indexing the list then would fail.
                if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                onItemClick(timeRangeList[bindingAdapterPosition])
            }
        }
    }

    var onItemClick: ((CustomTimeRange) -> Unit) = { }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_custom_time_range, parent, false)
        return ViewHolder(view)
    }

    /**
     * Caps the row count at size: with size 3, a list of 5 shows 3 rows and a list of 2 shows 2.
     */
    override fun getItemCount() = if (timeRangeList.size < size) timeRangeList.size else size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val timeRange = timeRangeList[position]
        // LocalDate.parse expects ISO-8601 year-month-day text and throws DateTimeParseException
        // on anything else.
        val startDate = LocalDate.parse(timeRange.startDate)
        val endDate = LocalDate.parse(timeRange.endDate)

        holder.binding.timeRange.text = "${DateUtil.getFullDateMediumNoYearFormattedLD(startDate)} - ${DateUtil.getFullDateMediumNoYearFormattedLD(endDate)}"
    }
}
