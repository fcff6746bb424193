/*
 * Shows one toggle per weekday, labelled with the first letter of its short name and ordered from
 * a chosen first day, and marks the days found in a selected list. setFirstDayOfWeek replaces the
 * order without notifying the RecyclerView, so the rows only appear after a later refresh such as
 * setSelectedWeekdayList. A tap flips only the view's selected state and reports the weekday
 * number through onItemClick, so the caller must keep the selection itself.
 */
package com.fendario.moodistory.ui.menu.menu_settings.reminder.create_reminder.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fendario.moodistory.R
import com.fendario.moodistory.databinding.ItemCreateReminderWeekdayBinding
import com.fendario.moodistory.util.weekday.WeekdayHelper
import java.text.DateFormatSymbols

class WeekdayAdapter() :
        RecyclerView.Adapter<WeekdayAdapter.ViewHolder>() {

    private var weekdays = emptyList<Int>()

    private var selectedWeekdayList = emptyList<Int>()

    var onItemClick: (Int) -> Unit = { }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding = ItemCreateReminderWeekdayBinding.bind(view)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_create_reminder_weekday, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return weekdays.size
    }

    fun setFirstDayOfWeek(firstDayOfWeek: Int) {
        weekdays = WeekdayHelper.getWeekdayList(firstDayOfWeek)
    }

    fun setSelectedWeekdayList(weekdayList: List<Int>) {
        selectedWeekdayList = weekdayList
        notifyDataSetChanged()
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val weekday = weekdays[position]

        holder.binding.root.let {
            // The weekday is used directly as an index into shortWeekdays, which follows the
            // Calendar constants, so a value of 2 (MONDAY) gives "Mon" and the label "M".
            it.text = DateFormatSymbols.getInstance().shortWeekdays[weekday].first().toString()

            it.isSelected = weekday in selectedWeekdayList

            it.setOnClickListener {
                // Only the visual state changes here; selectedWeekdayList is not updated until the
                // caller passes a new list.
                it.isSelected = !it.isSelected
                onItemClick(weekday)
            }
        }
    }

}
