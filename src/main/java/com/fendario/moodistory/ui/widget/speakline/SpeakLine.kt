package com.fendario.moodistory.ui.widget.speakline

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import com.fendario.moodistory.R

class SpeakLine(context: Context?, attrs: AttributeSet?) : View(context, attrs) {

    private val paint = Paint()

    private var startX = 0f
    private var startY = 0f
    private var finishX = 0f
    private var finishY = 0f

    private var currentX = 0f
    private var currentY = 0f

    fun startAction() {
        initProperties()
        startAnimation()
    }

    /**
     * Initialize properties
     */
    private fun initProperties() {
        startX = context.resources.getDimensionPixelSize(R.dimen.speakLineView_margin_x).toFloat()
        // Width and height are read here, so call this only after the view has been laid out;
        // before that both are 0 and the finish point lands at negative X.
        startY = height.toFloat() - context.resources.getDimensionPixelSize(R.dimen.speakLineView_margin_y)
        finishX = width.toFloat() - context.resources.getDimensionPixelSize(R.dimen.speakLineView_margin_x)
        finishY = context.resources.getDimensionPixelSize(R.dimen.speakLineView_margin_y).toFloat()

        paint.apply {
            isAntiAlias = true
            isDither = true
            color = Color.WHITE
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            strokeWidth = context.resources.getDimensionPixelSize(R.dimen.speakLine_stroke_width).toFloat()
        }
    }

    /**
     * Start animation
     * For the duration we set 350 milliseconds
     * Add update listener to alter the coordinates of the currently drawn line
     * Adjust coordinates of line everytime the animation is updated
     */
    private fun startAnimation() {
        // The animator runs 0 to ANIMATION_MAX, so step / ANIMATION_MAX is the fraction done, from
        // 0 to 1.
        val animator: ValueAnimator = ValueAnimator.ofFloat(0f, ANIMATION_MAX)
        animator.duration = ANIMATION_DURATION
        animator.addUpdateListener { elapsedAnimation ->
            // elapsedAnimation value will be float numbers between 0 and max number which we defined at start of ValueAnimator
            val step = elapsedAnimation.animatedValue as Float

            // Move currentX and currentY from the start point towards the finish point
            // by the fraction of the animation elapsed so far
            currentX = startX + (finishX - startX) * (step / ANIMATION_MAX)
            // Example: step 25 gives a quarter of the way; the line grows from bottom left towards
            // top right.
            currentY = startY + (finishY - startY) * (step / ANIMATION_MAX)
            invalidate()    // redraw currentX and currentY
        }
        animator.start()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Until startAction runs, start and current are all 0.
        canvas.drawLine(startX, startY, currentX, currentY, paint)
    }

    companion object {
        private const val ANIMATION_DURATION = 350L
        private const val ANIMATION_MAX = 100f
    }
}
