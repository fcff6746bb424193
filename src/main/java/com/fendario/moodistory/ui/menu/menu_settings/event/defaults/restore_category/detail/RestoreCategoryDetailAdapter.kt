/*
 * Lists default events of one category that can be restored, one row per pair. In each pair,
 * `second` is the default event and `first`, when present, is the event as it stands now. Every
 * row shows the default event under the category given to the constructor. A row with a current
 * event also shows that event's name, category and icon next to an arrow and hides the restore
 * icon; otherwise only the restore icon is shown.
 */
package com.fendario.moodistory.ui.menu.menu_settings.event.defaults.restore_category.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.fendario.moodistory.data.model.Event
import com.fendario.moodistory.data.model.EventCategory
import com.fendario.moodistory.databinding.ItemRestoreCategoryDetailBinding
import com.fendario.moodistory.extension.setIconResource
import com.fendario.moodistory.ui.widget.scale_text_view.FrameViewSquad

import java.util.ArrayList

class RestoreCategoryDetailAdapter(private val categoryDefault: EventCategory?) :
    RecyclerView.Adapter<RestoreCategoryDetailAdapter.ViewHolder>() {

    inner class ViewHolder(binding: ItemRestoreCategoryDetailBinding) :
        RecyclerView.ViewHolder(binding.root) {

        var layoutViewChange: ConstraintLayout = binding.layoutViewChange
        var eventIconChanged: AppCompatImageView = binding.eventIconChanged
        var eventTitleChanged: TextView = binding.eventTitleChanged
        var categoryTitleChanged: TextView = binding.categoryTitleChanged
        var imvNext: AppCompatImageView = binding.imvNext
        var eventIcon: AppCompatImageView = binding.eventIcon
        var eventTitle: TextView = binding.eventTitle
        var categoryTitle: TextView = binding.categoryTitle
        var imvRestore: AppCompatImageView = binding.imvRestore
        var viewAddEvent: FrameViewSquad = binding.viewAddEvent
        var tvEventNameIcon: AppCompatTextView = binding.tvEventNameIcon

        init {
            binding.root.setOnClickListener {

            }
        }
    }

    /**
     * Each pair is ordered as (current event or null, default event). Reassigning this list
     * rebinds every row.
     */
    var dataList: ArrayList<Pair<Event?, Event?>> = arrayListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemRestoreCategoryDetailBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val changed = dataList[position].first
        val restoredEvent = dataList[position].second

        // A missing default event gives an empty title and passes an empty string to
        // `setIconResource`.
        holder.eventTitle.text = restoredEvent?.name ?: ""
        // Every row shows the same category, and the text is null when no category was supplied.
        holder.categoryTitle.text = categoryDefault?.ecNameLocalized
        holder.eventIcon.setIconResource(restoredEvent?.icon ?: "")

        // Both branches set all three visibilities because holders are recycled. Without this, a
        // row last bound with a current event would keep its arrow and hidden restore icon.
        if (changed == null) {
            holder.layoutViewChange.visibility = View.GONE
            holder.imvNext.visibility = View.GONE
            holder.imvRestore.visibility = View.VISIBLE
        } else {
            holder.imvRestore.visibility = View.GONE
            holder.layoutViewChange.visibility = View.VISIBLE
            holder.imvNext.visibility = View.VISIBLE
            holder.eventTitleChanged.text = changed.name
            holder.categoryTitleChanged.text = changed.categoryName
            if (changed.icon.isEmpty()) {
                // No icon: show the first character of the name instead
                holder.eventIconChanged.setImageResource(0)
                holder.eventIconChanged.visibility = View.INVISIBLE
                holder.viewAddEvent.visibility = View.VISIBLE
                // The code takes a whole code point rather than a `Char`, so an emoji or other
                // surrogate pair stays intact. For example, " 😀 Run" trims to "😀 Run" and shows
                // "😀".
                holder.tvEventNameIcon.text =
                    String(Character.toChars(changed.name.trim().codePointAt(0)))
            } else {
                // Visibility is set both ways because the view may come from a row that showed the
                // letter placeholder.
                holder.eventIconChanged.setIconResource(changed.icon)
                holder.eventIconChanged.visibility = View.VISIBLE
                holder.viewAddEvent.visibility = View.INVISIBLE
            }
        }
    }
}
