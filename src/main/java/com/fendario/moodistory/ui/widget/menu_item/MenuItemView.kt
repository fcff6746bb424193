/*
 * Displays a settings row whose icon, title and description come from XML attributes, and dims
 * these parts when the row is disabled.
 */
package com.fendario.moodistory.ui.widget.menu_item

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.view.isVisible

import com.fendario.moodistory.R
import com.fendario.moodistory.databinding.LayoutMenuSettingsItemBinding

import java.util.Locale

class MenuItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding = LayoutMenuSettingsItemBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // In a Japanese locale the description gets no top margin.
        if (Locale.getDefault().language == "ja") {
            val layoutParams = binding.titleDescription.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.topMargin = 0
            binding.titleDescription.layoutParams = layoutParams
        }

        if (attrs != null) {
            // The styled attributes use defStyleAttr as the default style, and the array is
            // recycled once read.
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MenuItemView, defStyleAttr, 0)

            binding.imageView.setImageDrawable(typedArray.getDrawable(R.styleable.MenuItemView_icon))
            binding.title.text = typedArray.getString(R.styleable.MenuItemView_title)
            binding.titleDescription.text = typedArray.getString(R.styleable.MenuItemView_titleDescription)

            // hide
            binding.imvProUser.badgeText.isVisible = false

            typedArray.recycle()
        }
    }

    /**
     * Enabled rows show title and icon fully opaque and the description at half. Disabled rows
     * halve each of these, to 0.5, 0.25 and 0.5.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        if (isEnabled) {
            binding.title.alpha = 1f
            binding.titleDescription.alpha = 0.5f

            binding.imageView.alpha = 1f
        } else {
            binding.title.alpha = 0.5f
            binding.titleDescription.alpha = 0.25f

            binding.imageView.alpha = 0.5f
        }
    }
}
