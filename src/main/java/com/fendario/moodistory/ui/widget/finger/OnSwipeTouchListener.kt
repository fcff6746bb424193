/*
 * Turns touch events on a view into left or right swipe callbacks by passing each event to a
 * gesture detector whose fling handler classifies the gesture. Subclasses override the two swipe
 * hooks, and a hook's return value becomes the touch handler's result for that fling.
 */
package com.fendario.moodistory.ui.widget.finger

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

open class OnSwipeTouchListener: View.OnTouchListener {

    private val gestureDetector = GestureDetector(GestureListener())

    companion object {
        // Both limits are compared against absolute values: distance in pixels and fling velocity
        // in pixels per second.
        private const val SWIPE_THRESHOLD = 100
        private const val SWIPE_VELOCITY_THRESHOLD = 100
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return gestureDetector.onTouchEvent(event)
    }

    open fun onSwipeLeft(): Boolean {
        return false
    }

    open fun onSwipeRight(): Boolean {
        return false
    }

    private inner class GestureListener : GestureDetector.SimpleOnGestureListener() {

        override fun onFling(
            e1: MotionEvent?,
            e2: MotionEvent,
            velocityX: Float,
            velocityY: Float
        ): Boolean {
            if(e1 == null) {
                return false
            }
            var result = false
            try {
                val diffY = e2.y - e1.y
                val diffX = e2.x - e1.x
                // The larger axis wins. For example, diffX -150, diffY 40 and velocityX -800 call
                // onSwipeLeft, while a mostly vertical fling returns false.
                if (abs(diffX) > abs(diffY)) {
                    if (abs(diffX) > SWIPE_THRESHOLD && abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                        result = if (diffX > 0) {
                            onSwipeRight()
                        } else {
                            onSwipeLeft()
                        }
                    }
                } else {
                    if (abs(diffY) > SWIPE_THRESHOLD && abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                        // vertical swipes are not handled
                    }
                }
            } catch (exception: Exception) {
                // Any exception is printed and the fling reports false.
                exception.printStackTrace()
            }
            return result
        }
    }

}
