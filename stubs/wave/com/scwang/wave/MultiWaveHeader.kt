// Stand-in for the MultiWaveHeader library's view (com.scwang.wave), written for this project: a
// view that fills its lower part with a moving sine wave.
package com.scwang.wave

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import kotlin.math.PI
import kotlin.math.sin

open class MultiWaveHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /** How fast the wave moves, in wave lengths per 10 seconds; 0 stops it. */
    var velocity = 1f
        set(value) {
            field = value
            invalidate()
        }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val path = Path()
    private var phase = 0f
    private var lastFrameTime = 0L

    init {
        // The wave colour is the android:color attribute of the view, white when absent.
        val typedArray = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.color), defStyleAttr, 0)
        paint.color = typedArray.getColor(0, Color.WHITE)
        typedArray.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val now = SystemClock.uptimeMillis()
        if (lastFrameTime != 0L) phase += velocity * (now - lastFrameTime) / 10_000f
        lastFrameTime = now
        phase %= 1f

        val w = width.toFloat()
        val h = height.toFloat()
        if (w <= 0f || h <= 0f) return
        // The wave swings over the upper third of the view around its middle.
        val amplitude = h / 6
        path.rewind()
        path.moveTo(0f, h)
        var x = 0f
        while (x <= w) {
            path.lineTo(x, amplitude + amplitude * sin(2 * PI * (x / w + phase)).toFloat())
            x += STEP
        }
        path.lineTo(w, amplitude + amplitude * sin(2 * PI * (1 + phase)).toFloat())
        path.lineTo(w, h)
        path.close()
        canvas.drawPath(path, paint)
        if (velocity != 0f) postInvalidateOnAnimation() else lastFrameTime = 0L
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        lastFrameTime = 0L
    }

    companion object {
        private const val STEP = 8f
    }
}
