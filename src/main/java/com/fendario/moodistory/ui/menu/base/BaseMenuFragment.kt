/*
 * Gives menu fragments a toolbar that slides to y=0 over 350 ms or jumps above the screen by the
 * theme's action bar height. Subclasses supply the toolbar view, and the host activity is reached
 * by casting to MainActivity.
 */
package com.fendario.moodistory.ui.menu.base

import android.util.TypedValue
import android.view.View

import com.fendario.moodistory.ui.MainActivity
import com.fendario.moodistory.ui.base.BaseFragment

abstract class BaseMenuFragment : BaseFragment() {

    abstract val toolbar: View

    protected fun showToolbarContainer() {
        toolbar.animate()
            .y(0f)
            .setDuration(350)
            .start()
    }

    protected fun hideToolbarContainer() {
        val tv = TypedValue()
        // If actionBarSize does not resolve, the toolbar keeps its current position.
        if (mainActivity.theme.resolveAttribute(
                android.R.attr.actionBarSize,
                tv,
                true
            )
        ) {
            val actionBarHeight = TypedValue.complexToDimensionPixelSize(
                tv.data,
                resources.displayMetrics
            )
            toolbar.y = -actionBarHeight.toFloat()
        }
    }

    protected val mainActivity: MainActivity
        get() = activity as MainActivity
}
