// Stand-in for the PhotoView library's PhotoViewAttacher (com.github.chrisbanes.photoview),
// written for this project: pinch and double-tap zoom, and panning while zoomed, on an ImageView
// through its image matrix.
package com.github.chrisbanes.photoview

import android.graphics.Matrix
import android.graphics.RectF
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.ImageView

open class PhotoViewAttacher(private val imageView: ImageView) : View.OnTouchListener, View.OnLayoutChangeListener {

    private val baseMatrix = Matrix()
    private val suppMatrix = Matrix()
    private val drawMatrix = Matrix()
    private val values = FloatArray(9)

    private val scaleDetector = ScaleGestureDetector(imageView.context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            zoomTo(scale * detector.scaleFactor, detector.focusX, detector.focusY)
            return true
        }
    })

    private val gestureDetector = GestureDetector(imageView.context, object : GestureDetector.SimpleOnGestureListener() {
        // No fling follows a pan here, unlike PhotoView, which keeps the picture moving after a
        // fast swipe.
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            if (scale <= MIN_SCALE || scaleDetector.isInProgress) return false
            suppMatrix.postTranslate(-distanceX, -distanceY)
            applyMatrix()
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            // Double tap switches between 1 and 2 at once here. PhotoView steps through its
            // minimum, medium and maximum scale (1, 1.75 and 3 by default) and animates each
            // change.
            zoomTo(if (scale < DOUBLE_TAP_SCALE) DOUBLE_TAP_SCALE else MIN_SCALE, e.x, e.y)
            return true
        }
    })

    /** The zoom of the picture over its fitted size; 1 when not zoomed. */
    val scale: Float
        get() {
            suppMatrix.getValues(values)
            return values[Matrix.MSCALE_X]
        }

    init {
        (imageView as? PhotoView)?.let { view ->
            view.attacher?.let { view.removeOnLayoutChangeListener(it) }
            view.attacher = this
        }
        imageView.scaleType = ImageView.ScaleType.MATRIX
        imageView.setOnTouchListener(this)
        imageView.addOnLayoutChangeListener(this)
        update()
    }

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (imageView.drawable == null) return false
        scaleDetector.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)
        return true
    }

    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) update()
    }

    /** Fits the picture to the view again and drops any zoom. */
    internal fun update() {
        val drawable = imageView.drawable
        val viewWidth = (imageView.width - imageView.paddingLeft - imageView.paddingRight).toFloat()
        val viewHeight = (imageView.height - imageView.paddingTop - imageView.paddingBottom).toFloat()
        baseMatrix.reset()
        if (drawable != null && drawable.intrinsicWidth > 0 && drawable.intrinsicHeight > 0 && viewWidth > 0 && viewHeight > 0) {
            baseMatrix.setRectToRect(
                RectF(0f, 0f, drawable.intrinsicWidth.toFloat(), drawable.intrinsicHeight.toFloat()),
                RectF(0f, 0f, viewWidth, viewHeight),
                Matrix.ScaleToFit.CENTER
            )
        }
        suppMatrix.reset()
        applyMatrix()
    }

    private fun zoomTo(target: Float, focusX: Float, focusY: Float) {
        val newScale = target.coerceIn(MIN_SCALE, MAX_SCALE)
        if (newScale == MIN_SCALE) {
            suppMatrix.reset()
        } else {
            val factor = newScale / scale
            suppMatrix.postScale(factor, factor, focusX, focusY)
        }
        applyMatrix()
    }

    /** Keeps the zoomed picture over the view: centred where smaller, edge to edge where larger. */
    private fun applyMatrix() {
        val drawable = imageView.drawable
        val viewWidth = (imageView.width - imageView.paddingLeft - imageView.paddingRight).toFloat()
        val viewHeight = (imageView.height - imageView.paddingTop - imageView.paddingBottom).toFloat()
        if (drawable != null && viewWidth > 0 && viewHeight > 0) {
            drawMatrix.set(baseMatrix)
            drawMatrix.postConcat(suppMatrix)
            val rect = RectF(0f, 0f, drawable.intrinsicWidth.toFloat(), drawable.intrinsicHeight.toFloat())
            drawMatrix.mapRect(rect)
            suppMatrix.postTranslate(correction(rect.left, rect.right, viewWidth), correction(rect.top, rect.bottom, viewHeight))
        }
        drawMatrix.set(baseMatrix)
        drawMatrix.postConcat(suppMatrix)
        imageView.imageMatrix = drawMatrix
    }

    private fun correction(start: Float, end: Float, size: Float): Float = when {
        end - start <= size -> (size - (end - start)) / 2 - start
        start > 0 -> -start
        end < size -> size - end
        else -> 0f
    }

    companion object {
        private const val MIN_SCALE = 1f
        private const val DOUBLE_TAP_SCALE = 2f
        private const val MAX_SCALE = 3f
    }
}
