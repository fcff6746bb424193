/*
 * Shows one button row per index across three parallel arrays: a string resource for the title, a
 * drawable resource for the icon and a flag that swaps the icon for a premium badge. A tap on a
 * row is reported through onItemClick with the row's adapter position, so the host decides what
 * each index means.
 */
package com.fendario.moodistory.ui.fullscreen_overlay.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.fendario.moodistory.R
import com.fendario.moodistory.databinding.ItemOverlayButtonBinding

class OverlayButtonAdapter(
    private val titleIdList: IntArray,
    private val iconIdList: IntArray,
    private val showPremiumBadgeList: BooleanArray
) :
    RecyclerView.Adapter<OverlayButtonAdapter.ViewHolder>() {
    /**
     * Starts as a no-op so taps before the host assigns a handler do nothing; it receives
     * bindingAdapterPosition, which is RecyclerView.NO_POSITION (-1) if the holder is no longer
     * bound.
     */
    var onItemClick: (Int) -> Unit = { _ -> }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding = ItemOverlayButtonBinding.bind(view)

        init {
            binding.root.setOnClickListener {
                onItemClick(bindingAdapterPosition)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_overlay_button, parent, false)
        return ViewHolder(view)
    }

    /**
     * Only titles set the count, so iconIdList and showPremiumBadgeList need at least this many
     * entries or binding throws ArrayIndexOutOfBoundsException.
     */
    override fun getItemCount(): Int = titleIdList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        with(holder.binding) {
            btnTitle.text = holder.itemView.context.resources.getString(titleIdList[position])
            btnIcon.setImageResource(iconIdList[position])

            // Both branches set both visibilities because recycled holders keep the state of their
            // previous row; INVISIBLE keeps the icon's space so the badge sits in the same layout
            // slot.
            if (showPremiumBadgeList[position]) {
                imvCreateProUser.badgeText.visibility = View.VISIBLE
                btnIcon.visibility = View.INVISIBLE
            } else {
                imvCreateProUser.badgeText.visibility = View.GONE
                btnIcon.visibility = View.VISIBLE
            }

        }
    }

}
