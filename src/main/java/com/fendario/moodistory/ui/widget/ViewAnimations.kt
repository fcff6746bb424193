package com.fendario.moodistory.ui.widget

import android.view.View

/**
 * Shows the view and animates its alpha from fromAlpha to toAlpha.
 */
fun View.fadeIn(duration: Long = 300, fromAlpha: Float = 0f, toAlpha: Float = 1f) {
    alpha = fromAlpha
    visibility = View.VISIBLE
    animate().alpha(toAlpha).setDuration(duration).start()
}
