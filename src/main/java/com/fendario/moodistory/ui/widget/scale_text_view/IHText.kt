/*
 * Contract for a text-animation helper bound to an HTextView through init, which then draws,
 * animates new text and notifies a listener.
 */
package com.fendario.moodistory.ui.widget.scale_text_view

import android.graphics.Canvas
import android.util.AttributeSet
import com.hanks.htextview.base.AnimationListener
import com.hanks.htextview.base.HTextView

interface IHText {
    fun setTextAnimationListener(listener: AnimationListener?)
    fun onDraw(canvas: Canvas?)
    fun animateText(text: CharSequence?)
    fun init(hTextView: HTextView?, attrs: AttributeSet?, defStyle: Int)
}
