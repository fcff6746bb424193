/*
 * A settings row that pairs a title and a description with a switch, and dims the two texts while
 * the switch is off. Its initial text and checked state come from the view's XML attributes. Every
 * path that changes the switch ends in the same alpha rule: 1 when checked and 0.3 when unchecked.
 * A toggle made by the user reaches onCheckedChangeListener, while setChecked and
 * setCheckedWitDelay only update the visuals.
 */
package com.fendario.moodistory.ui.widget.menu_item

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import com.fendario.moodistory.R
import com.fendario.moodistory.databinding.LayoutMenuSettingsSwitchItemBinding
import com.fendario.moodistory.extension.withDelay
import java.util.Locale

class SwitchMenuItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Stays null until a caller assigns it, and changes are dropped while it is null.
     */
    var onCheckedChangeListener: ((isChecked: Boolean) -> Unit)? = null

    val binding = LayoutMenuSettingsSwitchItemBinding
        .inflate(LayoutInflater.from(context), this, true)

    init {
        // The locale is read once, at construction, so only rows built under a Japanese default
        // locale lose the description's top margin.
        if (Locale.getDefault().language == "ja") {
            binding.description.layoutParams =
                (binding.description.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    topMargin = 0
                }
        }

        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(
                attrs, R.styleable.SwitchMenuItemView, defStyleAttr, 0
            )
            // Styleable indices: 0 = checked state, 1 = title, 2 = description
            binding.title.text = typedArray.getString(1)
            binding.description.text =
                typedArray.getString(2)
            // The row falls back to unchecked when the attribute is missing.
            binding.switchCompat.isChecked =
                typedArray.getBoolean(0, false)

            if (binding.switchCompat.isChecked) {
                binding.title.alpha = 1F
                binding.description.alpha = 1F
            } else {
                binding.title.alpha = 0.3f
                binding.description.alpha = 0.3f
            }

            // Every value is read before this call, because the TypedArray must not be used after
            // it is recycled.
            typedArray.recycle()
        }

        binding.switchCompat.setOnCheckedChangeListener { compoundButton, isChecked ->
            binding.title.clearAnimation()
            binding.description.clearAnimation()

            // Fades both texts over 500 ms, for example from 0.3 to 1 when the switch turns on.
            if (isChecked) {
                binding.title.animate().alpha(1F).setDuration(500).start()
                binding.description.animate().alpha(1F).setDuration(500).start()
            } else {
                binding.title.animate().alpha(0.3f).setDuration(500).start()
                binding.description.animate().alpha(0.3f).setDuration(500).start()
            }

            // Only report changes made by the user, not programmatic ones
            if (compoundButton.isPressed) {
                onCheckedChangeListener?.invoke(isChecked)
            }
        }


        // Also runs when attrs is null, so the alpha matches whatever state the switch was
        // inflated with.
        updateCheckStated()
    }

    /**
     * Reports the switch's checked state instead of the view's own selected flag.
     */
    override fun isSelected(): Boolean {
        return binding.switchCompat.isChecked
    }

    fun setChecked(isChecked: Boolean) {
        // If the state changes, the listener above still starts the fade, but the switch is
        // normally not pressed here, so no callback fires.
        binding.switchCompat.isChecked = isChecked
        updateCheckStated()
    }

    fun setCheckedWitDelay(isChecked: Boolean) {
        // Does the same as setChecked, but the change runs inside withDelay instead of right away.
        withDelay {
            binding.switchCompat.isChecked = isChecked
            updateCheckStated()
        }
    }

    /**
     * Shared by init and both setters so that the static alpha rule lives in one place.
     */
    private fun updateCheckStated() {
        if (binding.switchCompat.isChecked) {
            binding.title.alpha = 1F
            binding.description.alpha = 1F
        } else {
            binding.title.alpha = 0.3f
            binding.description.alpha = 0.3f
        }
    }
}
