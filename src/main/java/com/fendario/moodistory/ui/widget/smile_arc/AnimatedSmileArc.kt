/*
 * Draws a single stroked arc whose curvature follows a mood rating: it bows downward into a smile
 * for high values, upward into a frown for low ones, and flattens into a straight line near the
 * middle. setMaxMoodRate must run before setMoodRating so ratings can be scaled to a 0–100 value.
 * The first scaled rating is drawn at once, and each later one is animated from the previous
 * target by one reused ValueAnimator. onDraw derives the arc's bounding oval and start angle from
 * the current animated value held in moodRate.
 */
package com.fendario.moodistory.ui.widget.smile_arc

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import com.fendario.moodistory.R

class AnimatedSmileArc(
    context: Context?,
    attrs: AttributeSet?
) : View(context, attrs) {

    companion object {
        private const val SMILE_FUNNY_START_ANGLE = 0f
        private const val SMILE_SAD_START_ANGLE = 180f
        private const val SWEEP_ANGLE = 180f
        private const val MAX_ANIMATOR_VALUE = 100f
        private const val MAX_ANIMATOR_VALUE_DIV2 = 50f
        private const val ANIMATION_DURATION = 350L
    }

    private var animator: ValueAnimator? = null

    private var moodRate: Float = 0f

    private val paint: Paint = Paint()
    /**
     * Holds the highest rating index (count minus one), so ratings 0..count-1 map onto 0..100.
     */
    private var maxMoodRate = 0

    private var oldMoodRate = -1
    private var oldCurrentValue = -1f
    /**
     * -1 marks that no rating has been scaled yet; the first scaled rating is shown without
     * animation.
     */
    private var currentValue = -1f

    private var strokeWidthDiv2 = 1f

    init {
        initPaint()
    }

    private fun initPaint() {
        paint.isAntiAlias = true
        paint.isDither = true
        paint.color = Color.WHITE
        paint.style = Paint.Style.STROKE
        paint.strokeJoin = Paint.Join.ROUND
        paint.strokeCap = Paint.Cap.ROUND
        paint.strokeWidth = context.resources.getDimensionPixelSize(R.dimen.animatedArc_width).toFloat()
        strokeWidthDiv2 = paint.strokeWidth / 2
    }

    fun setMaxMoodRate(maxMoodRate: Int) {
        this.maxMoodRate = maxMoodRate - 1
    }

    fun setMoodRating(moodRate: Int) {
        val currentValue = this.currentValue
        if (currentValue == -1f) {
            if (this.maxMoodRate > 0) {
                // Example: setMaxMoodRate(5) stores 4, so rating 3 becomes 100 / 4 * 3 = 75. If
                // the stored maximum is 0 or less, currentValue stays -1 and the next call takes
                // this branch again.
                this.currentValue = MAX_ANIMATOR_VALUE / maxMoodRate * moodRate
            }
            this.moodRate = this.currentValue
            oldMoodRate = moodRate
            invalidate()
        } else {
            oldCurrentValue = currentValue
            oldMoodRate = moodRate
            if (this.maxMoodRate > 0) {
                this.currentValue = MAX_ANIMATOR_VALUE / maxMoodRate * moodRate
            }
            startAnimation(currentValue, this.currentValue)
        }
    }

    private fun startAnimation(startValue: Float, finishValue: Float) {
        if (animator == null) {
            animator = ValueAnimator()
            val valueAnimator = animator
            valueAnimator?.interpolator = LinearInterpolator()
            valueAnimator?.duration = ANIMATION_DURATION
            valueAnimator?.addUpdateListener { animation ->
                moodRate = animation.animatedValue as Float
                invalidate()
            }
        }
        // A running animation is cancelled, and the new one starts from the previous target rather
        // than from the frame on screen.
        animator?.run {
            if (isRunning) cancel()
            setFloatValues(startValue, finishValue)
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val rectF = getRectF()
        // Example with height 100 and half stroke 4: at value 75 the oval spans y 28..72 and an
        // arc is drawn. At 50 the top, 52, lies below the bottom, 48, so the negative height
        // selects the flat line.
        if (rectF.height() > 0) {
            canvas.drawArc(rectF, getStartAngle(), SWEEP_ANGLE, false, paint)
        } else {
            // The line is inset by half the stroke so the round caps stay inside the view.
            canvas.drawLine(
                strokeWidthDiv2,
                (height / 2).toFloat(),
                width - strokeWidthDiv2,
                (height / 2).toFloat(),
                paint
            )
        }
    }

    /**
     * The oval runs from height minus h down to h, so it stays vertically centred and grows taller
     * as h rises above half the height.
     */
    private fun getRectF(): RectF {
        return RectF(strokeWidthDiv2, (height - getMoodRateHeight()), (width - strokeWidthDiv2),
            getMoodRateHeight())
    }

    /**
     * A value and its mirror across 50 give the same height (25 and 75 both give 0.75 of the
     * usable height), so only the start angle tells smile from frown.
     */
    private fun getMoodRateHeight(): Float {
        val moodRateHeight = (height - strokeWidthDiv2)
        return if (moodRate >= MAX_ANIMATOR_VALUE_DIV2) {
            (moodRate * moodRateHeight / MAX_ANIMATOR_VALUE)
        } else {
            (moodRateHeight - (moodRate * moodRateHeight / MAX_ANIMATOR_VALUE))
        }
    }

    /**
     * Sweeping 180 degrees clockwise from 0 draws the lower half of the oval (a smile); from 180
     * it draws the upper half (a frown).
     */
    private fun getStartAngle(): Float {
        return if (moodRate >= MAX_ANIMATOR_VALUE_DIV2) {
            SMILE_FUNNY_START_ANGLE
        } else {
            SMILE_SAD_START_ANGLE
        }
    }
}
