/*
 * Shows one cell per weekday, ordered by WeekdayHelper for firstDayOfWeek, and marks a cell
 * selected when its weekday number appears in selectedWeekdays. Both inputs are fixed at
 * construction, so each reminder row needs its own instance.
 */
package com.fendario.moodistory.ui.menu.menu_settings.reminder.reminder.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fendario.moodistory.R
import com.fendario.moodistory.databinding.ItemWeekdayBinding
import com.fendario.moodistory.util.weekday.WeekdayHelper

class WeekdayAdapter(
    private val selectedWeekdays: String,
    private val firstDayOfWeek: Int
) :
    RecyclerView.Adapter<WeekdayAdapter.ViewHolder>() {
    /**
     * Weekday numbers in display order; the cell at position p is matched against weekdays[p].
     */
    private val weekdays = WeekdayHelper.getWeekdayList(firstDayOfWeek)

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding: ItemWeekdayBinding = ItemWeekdayBinding.bind(view)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_weekday, parent, false
        )
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return weekdays.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val weekdayNum = weekdays[position]
        val itemBinding = holder.binding.root
        // The label is derived from position and firstDayOfWeek, while selection is derived from
        // weekdays[position].
        itemBinding.text = WeekdayHelper.getWeekday(position, firstDayOfWeek)

        // An empty string means no day is selected; splitting it would give one empty token that
        // toInt cannot parse.
        if (selectedWeekdays == "") {
            itemBinding.isSelected = false
        } else {
            // selectedWeekdays holds space-separated weekday numbers
            val isSelected = selectedWeekdays
                .split(" ")
                .map {
                    // Each token must parse as an Int; for "1 3 5", the cells whose weekday number
                    // is 1, 3 or 5 are selected.
                    it.toInt()
                }
                .contains(weekdayNum)
            itemBinding.isSelected = isSelected
        }
    }
}
