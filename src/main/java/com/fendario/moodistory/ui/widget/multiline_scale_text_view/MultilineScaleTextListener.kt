/*
 * Callback pair for the start and end of a multiline text animation.
 */
package com.fendario.moodistory.ui.widget.multiline_scale_text_view

interface MultilineScaleTextListener{
    fun onStart()
    fun onEnd()
}
