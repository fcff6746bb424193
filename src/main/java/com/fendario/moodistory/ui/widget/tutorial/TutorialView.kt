/*
 * Draws a dimmed overlay with a rounded see-through cut-out over a chosen target view, and passes
 * on to the target any touches inside its bounds. show registers a global layout listener on the
 * target that recomputes the cut-out in this view's coordinates and redraws. release removes that
 * listener before a new target is set and on detach. onLayout keeps this view's own window
 * position current, and both the cut-out and the touch tests subtract it from the target's
 * position. Touches that start outside the target call onOutsideViewClick instead.
 */
package com.fendario.moodistory.ui.widget.tutorial

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import com.fendario.moodistory.R
import com.fendario.moodistory.extension.dpToPx

class TutorialView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val overlayColor = ContextCompat.getColor(context, R.color.text_black_color_opacity_40)
    var isMultiTouchEnabled = false

    private val viewPaint: Paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }
    private val location = IntArray(2)
    private val currentViewLocationOnScreen = IntArray(2)
    private val rectF = RectF()
    private var radius = 0f
    private var currentView: View? = null
    private var currentViewTreeObserver: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * Reads the first attribute of the TutorialView styleable as the multi-touch flag; recycle
     * runs even if reading fails.
     */
    init {
        context.theme.obtainStyledAttributes(
            attrs, R.styleable.TutorialView, 0, 0
        ).apply {
            try {
                isMultiTouchEnabled = getBoolean(0, false)
            } finally {
                recycle()
            }
        }

        // The CLEAR paint in onDraw erases the overlay where the cut-out is, and this view draws
        // in software for that.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    var onOutsideViewClick: () -> Unit = {}

    fun show(
        view: View,
        cornerRadius: Float = 17f.dpToPx(resources.displayMetrics),
        isRounded: Boolean = false,
        marginStart: Float = 0f,
        marginTop: Float = 0f,
        marginEnd: Float = 0f,
        marginBottom: Float = 0f,
        setToVisible: Boolean = true
    ) {
        // Drops the listener on any earlier target first, so only one target is tracked at a time.
        release()

        if (setToVisible) isVisible = true
        currentView = view

        radius = cornerRadius
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            currentView?.getLocationInWindow(currentViewLocationOnScreen)
            currentView?.let { currentView ->
                if (isRounded) {
                    // Assign a radius so that the border is round.
                    val radius = currentView.width.coerceAtMost(currentView.height) / 2f
                    this.radius = radius
                }

                val offsetX =
                    (currentViewLocationOnScreen[0] - location[0]).toFloat()
                val offsetY =
                    (currentViewLocationOnScreen[1] - location[1]).toFloat()
                // With the target at window (100, 400), this view at (0, 80), a 200×120 target and
                // no margins, the cut-out is (100, 320, 300, 440), and when rounded its radius is
                // 60.
                rectF.set(
                    offsetX + marginStart,
                    offsetY + marginTop,
                    offsetX + currentView.width - marginEnd,
                    offsetY + currentView.height - marginBottom
                )
            }
            invalidate()
        }
        // Until the target's next layout pass the cut-out keeps its previous bounds.
        currentView?.viewTreeObserver?.addOnGlobalLayoutListener(listener)
        currentViewTreeObserver = listener
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        getLocationInWindow(location)
    }

    fun hide() {
        isVisible = false
    }

    private fun release() {
        currentViewTreeObserver?.let { currentView?.viewTreeObserver?.removeOnGlobalLayoutListener(it) }
        currentView = null
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        release()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        canvas.drawColor(overlayColor)
        canvas.drawRoundRect(rectF, radius, radius, viewPaint)
    }

    private var isTouchInsideView = false
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.let {
            // Without multi-touch, other actions such as pointer down and cancel are consumed here
            // and go nowhere.
            if (!isMultiTouchEnabled && event.action != MotionEvent.ACTION_DOWN
                && event.action !=  MotionEvent.ACTION_UP
                && event.action !=  MotionEvent.ACTION_MOVE
            ) return true

            if (event.action == MotionEvent.ACTION_DOWN) {
                // Inside is judged on the target's full bounds, not on the margin-shrunk cut-out;
                // with no target the previous result stays.
                currentView?.let { currentView ->
                    val isInsideViewX = event.x >= (currentViewLocationOnScreen[0] - location[0])
                            && event.x <= ((currentViewLocationOnScreen[0] - location[0]) + currentView.width)

                    val isInsideViewY = event.y >= (currentViewLocationOnScreen[1] - location[1])
                            && event.y <= ((currentViewLocationOnScreen[1] - location[1]) + currentView.height)

                    isTouchInsideView = isInsideViewX && isInsideViewY
                }
            }
            if (isTouchInsideView) {
                // The translated copy gives the target its own coordinates. The copy keeps every
                // pointer of the event, and it is recycled after dispatch.
                val eventCopy = MotionEvent.obtain(event)
                eventCopy.offsetLocation(
                    -(currentViewLocationOnScreen[0] - location[0]).toFloat(),
                    -(currentViewLocationOnScreen[1] - location[1]).toFloat()
                )
                currentView?.dispatchTouchEvent(eventCopy)
                eventCopy.recycle()
            } else {
                // Runs for every event of a gesture that began outside, so moves and the release
                // call it again.
                onOutsideViewClick.invoke()
            }

        }
        // Every event is consumed, so nothing under the overlay receives touches.
        return true
    }

}
