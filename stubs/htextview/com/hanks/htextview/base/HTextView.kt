// Stand-in for the HTextView library's base HTextView (com.hanks.htextview.base), written for
// this project: a TextView whose subclasses animate a change of text.
package com.hanks.htextview.base

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

abstract class HTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextView(context, attrs, defStyleAttr) {

    /** Told when an animateText run has finished. */
    abstract fun setAnimationListener(listener: AnimationListener)

    /** Shows the animation at progress, 0 (not started) to 1 (done). */
    abstract fun setProgress(progress: Float)

    /** Sets the text and animates it in. */
    abstract fun animateText(text: CharSequence?)
}
