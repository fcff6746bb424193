/*
 * Lets a PhotoView be dragged by one finger and closes the viewer on a long press. Each touch
 * event first moves the view or updates the press timing, then goes on to the base attacher for
 * its own handling. Dragging only applies at scale 1 and reports the view's y to the listener. On
 * release the view animates back to the origin while y keeps being reported.
 */
package com.fendario.moodistory.ui.widget.touchable_photo_view

import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator

import com.github.chrisbanes.photoview.PhotoView
import com.github.chrisbanes.photoview.PhotoViewAttacher
import com.fendario.moodistory.ui.view_image.ViewImageFragment

class TouchablePhotoViewAttacher(
    val frag: ViewImageFragment,
    view: PhotoView,
    val listener: TouchablePhotoViewDyListener
) : PhotoViewAttacher(view), View.OnTouchListener {

    companion object {
        private const val RETURN_VIEW_ANIM_DURATION = 200L
    }

    private var event: MotionEvent? = null

    /**
     * Raw screen position of the last ACTION_DOWN; the drag offset is measured from it, so each
     * gesture starts the view from the origin.
     */
    private var dx = 0f
    private var dy = 0f

    /**
     * True from a down until the first move; a move at any scale or finger count clears it.
     */
    private var isLongPress = false
    private var onLongPressStart = System.currentTimeMillis()
    private val CONST_LONG_PRESS_DURATION = 500L

    private val closeActionHandler = Handler(Looper.getMainLooper())

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        this.event = event
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                dx = event.rawX
                dy = event.rawY
                isLongPress = true
                onLongPressStart = System.currentTimeMillis()
            }

            MotionEvent.ACTION_MOVE -> {
                // Calculate the x and y pos of the view
                var newX = view.x
                var newY = view.y

                // If 1 finger is on the touch screen, we move down the view.
                // The scale condition makes sure that the view is not dragged while zoomed.
                if (event.pointerCount == 1 && scale == 1f) {
                    // Move the target view's new x and y pos base on the touch's down and move pos
                    newX = event.rawX - dx
                    // Down at rawY 300 then a move to rawY 420 puts the view at y 120 and sends
                    // 120 to changeDy.
                    newY = event.rawY - dy

                    view.x = newX
                    view.y = newY
                    listener.changeDy(newY)
                }

                isLongPress = false
                closeActionHandler.removeCallbacksAndMessages(null)
            }

            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_UP -> {
                // Only the y animation reports each frame, so the listener follows the view back
                // to 0.
                if (view.x != 0f || view.y != 0f) {
                    view.animate()
                        .x(0f)
                        .setInterpolator(DecelerateInterpolator())
                        .setDuration(RETURN_VIEW_ANIM_DURATION)
                        .start()
                    view.animate()
                        .y(0f)
                        .setInterpolator(DecelerateInterpolator())
                        .setDuration(RETURN_VIEW_ANIM_DURATION)
                        .setUpdateListener {
                            listener.changeDy(view.y)
                        }
                        .start()
                }

                // Closes only when no move came since the down and over 500 ms passed: a release
                // 600 ms after the down closes, one at 400 ms does not.
                if (isLongPress && System.currentTimeMillis() - onLongPressStart > CONST_LONG_PRESS_DURATION) {
                    frag.closeScreen()
                }
            }
        }
        return super.onTouch(view, event)
    }

}
