/*
 * Shows app icon color choices in a RecyclerView, each as a rounded diagonal gradient with a check
 * mark on the selected component and a pro badge on locked items. The list starts from
 * AppIconViewModel.appComponents(), and setting isProUser or selectedComponent redraws every row.
 * Taps go to onItemClick with the tapped ColorIcon, except that for non-pro users every row after
 * the first goes to onProUserClick instead. The first row also reports its measured width through
 * itemWidth once it is laid out.
 */
package com.fendario.moodistory.ui.menu.menu_settings.customize.adapter

import android.annotation.SuppressLint
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.graphics.ColorUtils
import androidx.core.view.doOnLayout
import androidx.recyclerview.widget.RecyclerView

import com.fendario.moodistory.R
import com.fendario.moodistory.data.model.ColorIcon
import com.fendario.moodistory.data.pref.PrefManager
import com.fendario.moodistory.databinding.ItemColorAppIconBinding
import com.fendario.moodistory.extension.getDimen
import com.fendario.moodistory.extension.toColorInt
import com.fendario.moodistory.ui.menu.menu_settings.customize.app_icon.AppIconViewModel

@SuppressLint("NotifyDataSetChanged")
internal class ColorAppIconAdapter(
    val itemWidth: (Int) -> Unit,
    val onItemClick: (ColorIcon) -> Unit,
    val onProUserClick: () -> Unit
) : RecyclerView.Adapter<ColorAppIconAdapter.ViewHolder>() {

    var colorList: List<ColorIcon> = AppIconViewModel.appComponents()
    var isProUser: Boolean = false
        set(value) {
            field = value
            // Rebinding every row is needed because the pro flag changes the badge and click path
            // of all rows but the first.
            notifyDataSetChanged()
        }
    var selectedComponent: String = PrefManager.DEFAULT_COMPONENT
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_color_app_icon, parent, false)
        return ViewHolder(view, parent)
    }

    override fun getItemCount(): Int {
        return colorList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.apply {
            // The gradient runs bottom-right to top-left, from the full color to the same color at
            // alpha 220 of 255; row 0 gets a flat fill because both stops match.
            val gDrawable = GradientDrawable(
                GradientDrawable.Orientation.BR_TL,
                intArrayOf(
                    colorList[position].colorCode.toColorInt(),
                    if (position == 0) colorList[position].colorCode.toColorInt()
                    else ColorUtils.setAlphaComponent(colorList[position].colorCode.toColorInt(), 220)
                )
            )
            gDrawable.cornerRadius = holder.itemView.context.getDimen(R.dimen.space12).toFloat()
            gDrawable.gradientType = GradientDrawable.LINEAR_GRADIENT
            bgColor.background = gDrawable
            if (selectedComponent == colorList[position].component) imvSelected.visibility = View.VISIBLE
            else imvSelected.visibility = View.GONE
            if (position == 0) {
                // The width is read after layout because it is not measured at bind time; this
                // runs again on each rebind of row 0.
                holder.binding.root.doOnLayout {
                    itemWidth.invoke(it.measuredWidth)
                }
            }
            if (!isProUser && position > 0) imvProUser.badgeText.visibility = View.VISIBLE
            else imvProUser.badgeText.visibility = View.GONE
        }
    }

    inner class ViewHolder(view: View, val parent: ViewGroup) : RecyclerView.ViewHolder(view) {
        val binding = ItemColorAppIconBinding.bind(view)

        init {
            binding.apply {
                root.setOnClickListener {
                    // layoutPosition is read at click time, not bind time, so a recycled holder
                    // resolves the item it currently shows.
                    if (!isProUser && layoutPosition > 0) onProUserClick.invoke()
                    else onItemClick(colorList[layoutPosition])
                }
            }
        }
    }

}
