/*
 * Feeds an alert dialog's RecyclerView from a list of (Int, String) pairs, showing each string as
 * an action title. A badge appears beside titles that match certain string resources while
 * isProUser is false. Taps are reported through onItemClick with the row position, and assigning
 * isProUser rebinds every row so the badges follow the new value.
 */
package com.fendario.moodistory.ui.widget.dialog.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.fendario.moodistory.R
import com.fendario.moodistory.databinding.ItemAlertDialogBinding

class AlertDialogActionAdapter(private var actionList: List<Pair<Int, String>>) :
    RecyclerView.Adapter<AlertDialogActionAdapter.ViewHolder>() {

    /**
     * Defaults to a no-op, so taps before a caller assigns a handler are ignored.
     */
    var onItemClick: ((position: Int) -> Unit) = { _ -> }
    var isProUser: Boolean = false
        set(value) {
            field = value
            // Every row is rebound because each row's badge visibility depends on this flag.
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_alert_dialog, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return actionList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = actionList[position]
        holder.binding.actionTitle.text = item.second

        // Rows are matched by their displayed text against localized strings from the item's
        // context; the Int in the pair is not used. For example, a title equal to R.string.hide
        // shows the badge while isProUser is false, and once it is true every row falls through to
        // GONE.
        if (item.second == holder.itemView.context.getString(R.string.share_as_pdf) && !isProUser) {
            holder.binding.imvProUser.badgeText.visibility = View.VISIBLE
        } else if (item.second == holder.itemView.context.getString(R.string.hide) && !isProUser) {
            holder.binding.imvProUser.badgeText.visibility = View.VISIBLE
        } else if (item.second == holder.itemView.context.getString(R.string.sort_by_quantity_ascending)
            && !isProUser
            || item.second == holder.itemView.context.getString(R.string.sort_by_mood_descending)
            && !isProUser
            || item.second == holder.itemView.context.getString(R.string.sort_by_mood_ascending)
            && !isProUser
        ) {
            holder.binding.imvProUser.badgeText.visibility = View.VISIBLE
        } else {
            // GONE is set explicitly because a recycled holder may still show VISIBLE from the row
            // it displayed before.
            holder.binding.imvProUser.badgeText.visibility = View.GONE
        }

        holder.binding.root.setOnClickListener {
            // The lambda captures the position at bind time rather than asking the holder for its
            // current position.
            onItemClick(position)
        }
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The binding is created once per holder from the inflated view, so later binds reuse it.
         */
        val binding = ItemAlertDialogBinding.bind(view)
    }
}
