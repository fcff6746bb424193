/*
 * Draws one stroked line across the view's width with a triangular peak at indicatorPos, which
 * marks a position. Setting indicatorPos rebuilds the path and redraws the view. A size change
 * also rebuilds the path, because the right end of the line depends on width. onMeasure keeps the
 * width given by the parent but forces the height to the fixed dp value.
 */
package com.fendario.moodistory.ui.widget.mood_scale

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.fendario.moodistory.extension.dpToPx
import kotlin.math.roundToInt
import kotlin.math.tan

class ThemeIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val height = 15f.dpToPx(resources.displayMetrics)
    private val strokeWidth = 4f.dpToPx(resources.displayMetrics)
    /**
     * Horizontal half-width of the peak. It is the vertical rise from baseline to apex, (height -
     * strokeWidth), times the tangent of a fixed angle. Here height means this dp-derived field,
     * not the view's laid-out height.
     */
    private val indicatorDistance = (((height - strokeWidth) * tan(0.8975979010256552))).toFloat()

    private val path = Path()

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).also {
        it.style = Paint.Style.STROKE
        it.strokeWidth = strokeWidth
        it.color = 0x44FFFFFF
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawPath(path, paint)
    }

    var indicatorPos: Float = 0f
        set(value) {
            field = value
            updatePath()
            invalidate()
        }

    /**
     * The baseline sits at height - strokeWidth / 2 and the apex at strokeWidth / 2, so the stroke
     * stays inside the view. When the peak's left foot would fall at or before x = 0, the path
     * starts at that foot even if it is off-screen, and no flat segment is drawn from 0. For
     * example, indicatorPos 10 with a half-width of 25 starts the path at x = -15.
     */
    private fun updatePath() {
        path.reset()
        if (indicatorPos - indicatorDistance > 0) {
            path.moveTo(
                0f,
                height - strokeWidth / 2
            )
            path.lineTo(
                indicatorPos - indicatorDistance,
                height - strokeWidth / 2
            )
        } else {
            path.moveTo(
                indicatorPos - indicatorDistance,
                height - strokeWidth / 2
            )
        }
        path.lineTo(
            indicatorPos,
            strokeWidth / 2
        )

        path.lineTo(
            indicatorPos + indicatorDistance,
            height - strokeWidth / 2
        )

        if (indicatorPos + indicatorDistance < width) {
            path.lineTo(
                width.toFloat(),
                height - strokeWidth / 2
            )
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updatePath()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(
            measuredWidth,
            height.roundToInt()
        )
    }
}
