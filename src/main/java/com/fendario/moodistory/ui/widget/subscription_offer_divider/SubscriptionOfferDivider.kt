/*
 * Inflates a divider layout into this LinearLayout and lets callers replace the text shown in its
 * middle.
 */
package com.fendario.moodistory.ui.widget.subscription_offer_divider

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.fendario.moodistory.databinding.LayoutSubsHorizontalLineWTextBinding

/**
 * Horizontal divider line with a text in the middle
 */
class SubscriptionOfferDivider(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Attaching to this view at construction makes middleText available before any
     * setHorizontalText call.
     */
    private val binding = LayoutSubsHorizontalLineWTextBinding.inflate(LayoutInflater.from(context), this, true)

    fun setHorizontalText(txt: String) {
        binding.middleText.text = txt
    }
}
