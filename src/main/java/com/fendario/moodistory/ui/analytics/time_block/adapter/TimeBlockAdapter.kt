/*
 * Shows time blocks as rows, each with a formatted start-to-end time, a one-based counter and a
 * separator, and dims rows and ignores taps while rows are disabled. Assigning the list, the pro
 * flag or the enable flag redraws every row, and onBindViewHolder reads all three on each bind.
 * Taps pass through the view holder to onItemClick, which gets the one-based row number and the
 * block.
 */
package com.fendario.moodistory.ui.analytics.time_block.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.NonNull
import androidx.recyclerview.widget.RecyclerView
import com.fendario.moodistory.R
import com.fendario.moodistory.data.model.TimeBlock
import com.fendario.moodistory.databinding.ItemTimeBlockBinding
import com.fendario.moodistory.util.date.DateUtil
import java.time.LocalTime

class TimeBlockAdapter : RecyclerView.Adapter<TimeBlockAdapter.ViewHolder>() {

    /**
     * Only assigning a new list redraws the rows; changing this list in place does not, because
     * only the setter calls notifyDataSetChanged.
     */
    var timeBlockList: MutableList<TimeBlock> = mutableListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Receives the one-based row number (a tap at position 0 passes 1) and the tapped block; by
     * default it does nothing.
     */
    var onItemClick: (index: Int, TimeBlock) -> Unit = {_, _ -> }

    var isProUser: Boolean = false
        set(value) {
            field = value

            notifyDataSetChanged()
        }

    var isRowEnable: Boolean = true
        set(value) {
            field = value

            notifyDataSetChanged()
        }

    @NonNull
    override fun onCreateViewHolder(@NonNull parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_time_block, parent, false)

        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(@NonNull holder: ViewHolder, position: Int) {
        val context = holder.itemView.context
        val block = timeBlockList[position]

        holder.binding.apply {
            // startTime and endTime must be text that LocalTime.parse accepts, or binding the row
            // throws DateTimeParseException.
            timeRange.text = "${
                DateUtil.getTimeFormatted(
                    context,
                    LocalTime.parse(block.startTime)
                )
            } - ${DateUtil.getTimeFormatted(context, LocalTime.parse(block.endTime))}"

            counter.text = context.getString(R.string.time_block_counter, position + 1)

            // Only the last row hides its separator: with 3 items, position 2 gives 3 == size;
            // INVISIBLE still keeps its space.
            delimiter.visibility = if (timeBlockList.size == (position + 1)) View.INVISIBLE else View.VISIBLE

            // The alpha animates over 500 ms on every bind, so rebinding after isRowEnable changes
            // fades rows between full and 0.3 opacity instead of jumping.
            if (isRowEnable) {
                timeRange.animate().alpha(1f).setDuration(500).start()
                counter.animate().alpha(1f).setDuration(500).start()
                delimiter.animate().alpha(1f).setDuration(500).start()
            } else {
                timeRange.animate().alpha(0.3f).setDuration(500).start()
                counter.animate().alpha(0.3f).setDuration(500).start()
                delimiter.animate().alpha(0.3f).setDuration(500).start()
            }
        }

        // The badge shows only for users who are not pro.
        if (isProUser) {
            holder.binding.imvProUser.badgeText.visibility = View.GONE
        } else {
            holder.binding.imvProUser.badgeText.visibility = View.VISIBLE
        }
    }

    override fun getItemCount(): Int {
        return timeBlockList.size
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding = ItemTimeBlockBinding.bind(view)

        init {
            binding.root.setOnClickListener {
                val position = bindingAdapterPosition
                // bindingAdapterPosition is NO_POSITION while a row is unbound or being removed,
                // and indexing the list with -1 would throw; rows tapped while disabled do
                // nothing.
                if (isRowEnable && position != RecyclerView.NO_POSITION) {
                    onItemClick.invoke(position + 1, timeBlockList[position])
                }
            }
        }
    }
}
