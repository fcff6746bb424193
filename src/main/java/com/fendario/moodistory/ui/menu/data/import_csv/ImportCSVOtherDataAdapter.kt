/*
 * Lists the columns found during a CSV import that are not used as mood data, one row per
 * OtherData, each with a title, a sample value and an on/off switch. The switch flips the row's
 * isEnabled flag on the object held in data and then rebinds that row. configure then fades the
 * row's text to full or 0.3 opacity to match the flag. Assigning a new list redraws every row.
 */
package com.fendario.moodistory.ui.menu.data.import_csv

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fendario.moodistory.R
import com.fendario.moodistory.data.model.OtherData
import com.fendario.moodistory.databinding.ItemCsvOtherDataBinding
import java.util.Locale

class ImportCSVOtherDataAdapter : RecyclerView.Adapter<ImportCSVOtherDataAdapter.ViewHolder>() {

    /**
     * Only reassigning the list refreshes the rows; changing an item's fields in place must be
     * followed by its own notify call.
     */
    var data: List<OtherData> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemCsvOtherDataBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.configure(data[position], position == (data.size - 1))
    }

    inner class ViewHolder(val binding: ItemCsvOtherDataBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.switchCompat.setOnClickListener {
                // This changes the OtherData object in place, so whoever built the list can read
                // each column's final choice from it directly.
                data[layoutPosition].isEnabled = !data[layoutPosition].isEnabled
                // A rebind is needed because configure is where the checked state and the fade are
                // applied from the new flag.
                notifyItemChanged(layoutPosition)
            }

            // Japanese layout drops the top margin of the description block
            if (Locale.getDefault().language == "ja") {
                // This runs once per holder at creation, so the locale is read when the holder is
                // built, not on each bind.
                val params = binding.layoutDescription.layoutParams as ViewGroup.MarginLayoutParams
                params.topMargin = 0
                binding.layoutDescription.layoutParams = params
            }
        }

        fun configure(data: OtherData, isLast: Boolean) {
            binding.title.text = "${itemView.context.resources.getString(R.string.column).uppercase()} ‘${data.title}’"
            binding.description.text = "${itemView.context.resources.getString(R.string.sample_content)}: ${data.sampleData}"
            binding.switchCompat.isChecked = data.isEnabled

            // The animation runs on every bind, even when the flag has not changed, and goes from
            // the view's current alpha to the target over 500 ms.
            if (data.isEnabled) {
                binding.title.animate().alpha(1f).setDuration(500).start()
                binding.description.animate().alpha(1f).setDuration(500).start()
                binding.subDescription.animate().alpha(1f).setDuration(500).start()
            } else {
                binding.title.animate().alpha(0.3f).setDuration(500).start()
                binding.description.animate().alpha(0.3f).setDuration(500).start()
                binding.subDescription.animate().alpha(0.3f).setDuration(500).start()
            }
        }
    }

}
