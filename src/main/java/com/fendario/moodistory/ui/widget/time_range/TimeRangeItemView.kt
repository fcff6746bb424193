/*
 * A row with a title and a premium badge, used by TimeRange for the gated options. The title comes
 * from an XML attribute, and selection is passed on to the title view.
 */
package com.fendario.moodistory.ui.widget.time_range

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.fendario.moodistory.R
import com.fendario.moodistory.databinding.LayoutTimeRangeItemBinding

class TimeRangeItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val binding: LayoutTimeRangeItemBinding =
        LayoutTimeRangeItemBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(
                it,
                R.styleable.TimeRangeItemView,
                defStyleAttr,
                0
            )

            // Index 0 is the first attribute of the TimeRangeItemView styleable. The badge starts
            // hidden only when the view is built with attributes.
            binding.title.text = typedArray.getString(0)
            binding.timerangePBadge.badgeText.visibility = View.GONE

            typedArray.recycle()
        }
    }

    fun setPremiumBadgeVisibility(isVisible: Boolean) {
        if (isVisible) {
            binding.timerangePBadge.badgeText.visibility = View.VISIBLE
        } else {
            binding.timerangePBadge.badgeText.visibility = View.GONE
        }
    }

    /**
     * Sets selection on the inner title rather than on this layout, so only state-based styling on
     * the title reacts.
     */
    fun setIsSelected(isSelected: Boolean) {
        binding.title.isSelected = isSelected
    }
}
