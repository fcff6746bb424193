package com.fendario.moodistory.extension

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.core.widget.NestedScrollView

/**
 * Use this class to lock scrolling to enable specific UI behaviour.
 */
class LockableNestedScrollView : NestedScrollView {
    /**
     * Scrolling is enabled by default.
     */
    private var scrollable = true

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Call this method to enable or disable scrolling of the NestedScrollView
     */
    fun setScrollingEnabled(enabled: Boolean) {
        // Takes effect from the next touch-down; a gesture already in progress keeps scrolling.
        scrollable = enabled
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean = when (ev.action) {
        // Only ACTION_DOWN is refused when locked. Returning false for it means the view gets no
        // later events from that gesture.
        MotionEvent.ACTION_DOWN -> scrollable && super.onTouchEvent(ev)
        else -> super.onTouchEvent(ev)
    }

    /**
     * This method is called by the OS while scrolling or touching for long enough
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Don't do anything with intercepted touch events if
        // we are not scrollable
        return scrollable && super.onInterceptTouchEvent(ev)
    }
}
