/*
 * Renders a grid of icon names for an event and tracks which one is selected. An empty-string
 * entry becomes an "add event" cell that shows the event name and its first character. Any other
 * entry shows its icon, with a pro badge unless the user is pro or the icon equals iconNameParent.
 * Taps follow the same rule: allowed entries update selectedIconName and go to onItemClick, and
 * the rest trigger onProUserItemClick. Every property setter calls notifyDataSetChanged, so any
 * change redraws all cells.
 */
package com.fendario.moodistory.ui.menu.menu_settings.event.add_event.edit_event.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.fendario.moodistory.R
import com.fendario.moodistory.databinding.ItemEventSelectorEventByCategoryBinding
import com.fendario.moodistory.extension.setIconResource

class EditIconsAdapter : RecyclerView.Adapter<EditIconsAdapter.ViewHolder>() {
    /**
     * Nullable on purpose: only true counts as pro, so null behaves like false in both binding and
     * clicks.
     */
    var isProUser: Boolean? = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    var onProUserItemClick: (() -> Unit)? = null
    /**
     * This icon stays free for non-pro users, with no badge and selectable on tap.
     */
    var iconNameParent = ""
    var icons: List<String> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var selectedIconName: String = ""
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var eventName: String? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var headerBgColorCode: String? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    private val emojiPattern = Regex(
        "[\\uD83D\\uDE00-\\uD83D\\uDE4F]|[\\uD83C\\uDF00-\\uD83D\\uDDFF]" +
                "|[\\uD83D\\uDE80-\\uD83D\\uDEFF]|[\\uD83E\\uDD00-\\uD83E\\uDDFF]" +
                "|[\\uD83D\\uDF00-\\uD83D\\uDF7F]|[\\uD83D\\uDF80-\\uD83D\\uDF9F]" +
                "|[\\uD83E\\uDE00-\\uD83E\\uDEFF]|[\\uD83E\\uDD00-\\uD83E\\uDD8F]" +
                "|[\\uD83E\\uDDA0-\\uD83E\\uDEAF]|[\\uD83E\\uDED0-\\uD83E\\uDEFF]" +
                "|[\\uD83C\\uDFFB-\\uD83C\\uDFFF]"
    )

    var onItemClick: ((String) -> Unit)? = null

    private fun splitFirstEmoji(input: String): Pair<String, String> {
       return Pair("", input)
    }

    inner class ViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        val binding = ItemEventSelectorEventByCategoryBinding.bind(view)

        /**
         * 0 is a fully transparent ARGB colour, so unselected cells show no background.
         */
        var unselectedColor: Int = 0
        var selectedColor: Int

        init {
            selectedColor = ContextCompat.getColor(
                binding.root.context,
                R.color.event_selector_background_color_opacity_30
            )

            view.setOnClickListener {
                // Setting selectedIconName below also redraws the list, which moves the highlight
                // to the tapped cell.
                if (isProUser == true) {
                    selectedIconName = icons[layoutPosition]
                    onItemClick?.invoke(icons[layoutPosition])
                } else if (icons[layoutPosition].isNullOrBlank() || icons[layoutPosition] == iconNameParent) {
                    selectedIconName = icons[layoutPosition]
                    onItemClick?.invoke(icons[layoutPosition])
                } else {
                    onProUserItemClick?.invoke()
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layout = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_event_selector_event_by_category, parent, false)
        return ViewHolder(layout)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val iconName = icons[position]

        holder.binding.apply {
            // An empty name marks the "add event" placeholder cell, not a real icon.
            if (iconName.isEmpty()) {
                if (eventName.isNullOrBlank()) {
                    viewAddEvent.visibility = View.VISIBLE

                    eventTitle.visibility = View.GONE
                    eventIcon.visibility = View.GONE

                    tvEventNameIcon.text = ""
                } else {
                    viewAddEvent.visibility = View.VISIBLE

                    eventTitle.visibility = View.VISIBLE
                    eventIcon.visibility = View.GONE

                    // Takes the first Unicode code point after trimming, not the first char, so an
                    // emoji made of a surrogate pair is kept whole. For example, " Run" trims to
                    // "Run", giving code point 82, which rebuilds as "R". The '#' fallback applies
                    // only if eventName is null.
                    val codePoint = eventName?.trim()?.codePointAt(0) ?: '#'.code
                    val chars = Character.toChars(codePoint)
                    val emoji = String(chars)

                    eventTitle.text = eventName
                    headerBgColorCode?.let {
                        // Color.parseColor expects a string such as "#RRGGBB" and throws
                        // IllegalArgumentException on anything it cannot parse.
                        tvEventNameIcon.setTextColor(Color.parseColor(it))
                    }
                    tvEventNameIcon.text = emoji
                }

                imvProUser.badgeText.visibility = View.GONE
            } else {
                viewAddEvent.visibility = View.GONE

                eventIcon.visibility = View.VISIBLE
                eventIcon.setIconResource(iconName)
                eventTitle.visibility = View.GONE

                // Uses the same rule as the click handler, so a cell shows a badge exactly when
                // tapping it opens the pro prompt.
                if (isProUser != true && iconNameParent != iconName) {
                    imvProUser.badgeText.visibility = View.VISIBLE
                    headerBgColorCode?.let {
                        imvProUser.badgeText.setTextColor(Color.parseColor(it))
                    }
                } else {
                    imvProUser.badgeText.visibility = View.GONE
                }
            }


        }

        // This check runs for every cell, including the placeholder. With the default empty
        // selectedIconName, the empty entry is the one highlighted.
        if (selectedIconName == iconName) {
            holder.binding.root.setBackgroundColor(holder.selectedColor)
        } else {
            holder.binding.root.setBackgroundColor(holder.unselectedColor)
        }
    }

    override fun getItemCount() = icons.size
}
