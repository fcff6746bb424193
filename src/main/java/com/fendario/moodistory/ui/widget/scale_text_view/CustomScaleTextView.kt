/*
 * Shows text whose drawing, animation progress, listener and letter spacing all go to a ScaleText
 * helper, and swaps any requested typeface for a bold font resource. The superclass constructor
 * can call setLetterSpacing before this class's initializers run, so whichever comes first creates
 * the helper. init() must then be called separately to bind the helper and set a single-line,
 * ellipsized layout.
 */
package com.fendario.moodistory.ui.widget.scale_text_view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import androidx.core.content.res.ResourcesCompat
import com.hanks.htextview.base.AnimationListener
import com.hanks.htextview.base.HTextView
import com.fendario.moodistory.R

class CustomScaleTextView(
    context: Context,
    private val attrs: AttributeSet?,
    defStyle: Int
) : HTextView(context, attrs, defStyle) {

    private lateinit var scaleText: ScaleText

    private var animate = true

    init {
        if (!::scaleText.isInitialized) {
            scaleText = ScaleText()
        }
    }

    override fun setAnimationListener(listener: AnimationListener) {
        scaleText.setTextAnimationListener(listener)
    }

    override fun setTypeface(tf: Typeface?) {
        // The passed typeface is ignored, so the bold font resource is always applied.
        super.setTypeface(ResourcesCompat.getFont(context, R.font.montserrat_bold))
    }

    override fun onDraw(canvas: Canvas) {
        // super.onDraw is not called, so only the helper paints.
        scaleText.onDraw(canvas)
    }

    override fun setProgress(progress: Float) {
        scaleText.setAnimationProgress(progress)
    }

    override fun animateText(text: CharSequence?) {
        animate = true
        scaleText.animateText(text)
    }

    override fun setLetterSpacing(letterSpacing: Float) {
        // May be called from the super constructor before the field is initialized
        if (!::scaleText.isInitialized) {
            scaleText = ScaleText()
        }
        scaleText.setLetterSpacing(letterSpacing)
    }

    fun init() {
        scaleText.init(this, attrs, 0)
        setMaxLines(1)
        setEllipsize(TextUtils.TruncateAt.END)
    }
}
