package com.fendario.moodistory.ui.widget.scale_text_view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/**
 * A FrameLayout kept square: its side is the smaller of the width and height it is given.
 */
class FrameViewSquad @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val side = View.MeasureSpec.makeMeasureSpec(minOf(measuredWidth, measuredHeight), View.MeasureSpec.EXACTLY)
        super.onMeasure(side, side)
    }
}
