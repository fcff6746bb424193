/*
 * Binds ReminderToneItem rows to item_reminder_tone views and routes taps by pro status. Non-pro
 * users can pick only the rows at positions 0 and 2. Every other row shows a pro badge, and
 * tapping it calls onProUserClick instead of onItemClick. Both setReminderToneList and the
 * isProUser setter rebind every row, so badges and click routing follow the latest list and flag.
 */
package com.fendario.moodistory.ui.menu.menu_settings.reminder.reminder_tone.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fendario.moodistory.R
import com.fendario.moodistory.databinding.ItemReminderToneBinding

class ReminderToneAdapter(
    val onItemClick: (ReminderToneItem) -> Unit = {},
    val onProUserClick: () -> Unit = {}
) :
    RecyclerView.Adapter<ReminderToneAdapter.ViewHolder>() {

    private var reminderToneList: List<ReminderToneItem> = listOf()

    var isProUser: Boolean = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding: ItemReminderToneBinding = ItemReminderToneBinding.bind(view)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_reminder_tone, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = reminderToneList.size

    fun setReminderToneList(reminderToneList: List<ReminderToneItem>) {
        this.reminderToneList = reminderToneList
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val context = holder.itemView.context
        val resources = context.resources
        val item = reminderToneList[position]
        val binding = holder.binding

        binding.title.text = resources.getString(item.value.toneNameResId)
        binding.randomIc.visibility = if (item.isRandom) View.VISIBLE else View.GONE
        binding.selectIc.visibility = if (item.isSelected) View.VISIBLE else View.GONE

        // INVISIBLE rather than GONE hides the divider under the last row while keeping its space.
        binding.delimiter.visibility =
            if (position == reminderToneList.lastIndex) View.INVISIBLE else View.VISIBLE

        if (isProUser) {
            binding.imvProUser.badgeText.visibility = View.GONE
        } else {
            // For example, a non-pro user sees no badge on rows 0 and 2 and a badge on rows 1, 3
            // and beyond.
            if (position == 0 || position == 2) {
                binding.imvProUser.badgeText.visibility = View.GONE
            } else {
                binding.imvProUser.badgeText.visibility = View.VISIBLE
            }
        }

        // The listener captures the position and item from bind time. A change to the list or the
        // flag replaces it by rebinding all rows.
        binding.root.setOnClickListener {
            if (isProUser) {
                onItemClick(item)
            } else {
                if (position == 0 || position == 2) {
                    onItemClick(item)
                } else {
                    onProUserClick()
                }
            }
        }
    }
}
