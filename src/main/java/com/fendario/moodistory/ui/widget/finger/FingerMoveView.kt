/*
 * Swings a finger image endlessly left and right across this view. startAnimation posts the first
 * step, so it runs only after the view has been laid out and its width is known. The first
 * animator carries the finger from the centre to the right end. Each animator's end listener then
 * builds the next one in the opposite direction. Every step starts 300 ms after it is posted, and
 * the animator and runnable fields hold the latest step so that detaching can cancel it.
 */
package com.fendario.moodistory.ui.widget.finger

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.animation.PathInterpolatorCompat
import com.fendario.moodistory.databinding.LayoutFingerMoveBinding
import com.fendario.moodistory.extension.dpToPx

class FingerMoveView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var animator: ValueAnimator? = null
    private var runnable: Runnable? = null

    val binding: LayoutFingerMoveBinding =
        LayoutFingerMoveBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The margin kept clear on each side: the finger travels over the view's width minus twice
     * this value.
     */
    val padding = 30f.dpToPx(resources.displayMetrics)

    companion object {
        private const val ANIMATION_DURATION = 800L
    }

    fun startAnimation() {
        post {
            startInitialAnimation()
        }
    }

    private fun startInitialAnimation() {
        animator = ValueAnimator.ofFloat(
            0.5f,
            1f
        ).apply {
            addUpdateListener {
                (it.animatedValue as Float).let { value ->
                    val childWidth = width - padding * 2
                    // Maps value 0..1 to an offset around the centre. With width 400 px and
                    // padding 90 px, childWidth is 220, so 0 gives -110, 0.5 gives 0 and 1 gives
                    // 110.
                    binding.imvFinger.translationX = value * childWidth - childWidth / 2
                    // Tilts from -17° at the left end, through 0° at the centre, to 17° at the
                    // right end.
                    binding.imvFinger.rotation = (value - 0.5f) * 34
                }
            }
            duration = 1000
            interpolator = PathInterpolatorCompat.create(0.16f, 1f, 0.3f, 1f)
            repeatCount = 0
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(p0: Animator) {
                }

                override fun onAnimationEnd(p0: Animator) {
                    // Hands over to the alternating loop, which starts with the return from right
                    // to left.
                    continueAnimation(true)
                }

                override fun onAnimationCancel(p0: Animator) {
                }

                override fun onAnimationRepeat(p0: Animator) {
                }
            })
        }
        runnable = Runnable {
            animator?.start()
        }
        // Kept in runnable so that onDetachedFromWindow can remove the start while it is still
        // pending.
        postDelayed(runnable!!, 300)
    }

    private fun continueAnimation(isReverted: Boolean) {
        // isReverted true runs from 1 to 0 (right to left), and false runs from 0 to 1. The end
        // listener flips it, so the finger keeps swinging.
        animator = ValueAnimator.ofFloat(
            if (isReverted) 1f else 0f,
            if (!isReverted) 1f else 0f
        ).apply {
            addUpdateListener {
                (it.animatedValue as Float).let { value ->
                    val childWidth = width - padding * 2
                    binding.imvFinger.translationX = value * childWidth - childWidth / 2
                    binding.imvFinger.rotation = (value - 0.5f) * 34
                }
            }
            duration = 1000
            interpolator = PathInterpolatorCompat.create(0.16f, 1f, 0.3f, 1f)
            repeatCount = 0
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(p0: Animator) {
                }

                override fun onAnimationEnd(p0: Animator) {
                    continueAnimation(!isReverted)
                }

                override fun onAnimationCancel(p0: Animator) {
                }

                override fun onAnimationRepeat(p0: Animator) {
                }
            })
        }
        runnable = Runnable {
            animator?.start()
        }
        postDelayed(runnable!!, 300)
    }

    private fun stopAnimation() {
        binding.imvFinger.clearAnimation()
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator?.cancel()
        // Removes a start that is still waiting out its 300 ms delay.
        runnable?.let { removeCallbacks(it) }
    }
}
