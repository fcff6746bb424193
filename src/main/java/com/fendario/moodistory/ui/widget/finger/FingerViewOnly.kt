/*
 * Pulses a finger and a hint image in place, without tracking any target. Attaching starts the
 * loop and detaching cancels it. Each pass queues the next one 800 ms after it ends, but only
 * while the view is attached and visible and the finished animator is still the one held in the
 * field. startAnimation and stop both clear that field before cancelling, because cancelling also
 * fires onAnimationEnd.
 */
package com.fendario.moodistory.ui.widget.finger

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.fendario.moodistory.R
import com.fendario.moodistory.databinding.LayoutFingerOnlyBinding

class FingerViewOnly @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding: LayoutFingerOnlyBinding =
        LayoutFingerOnlyBinding.inflate(LayoutInflater.from(context), this, true)

    var animator: ValueAnimator? = null

    /**
     * Set by show and read on every animation frame. When true, it mirrors the finger
     * horizontally.
     */
    private var isFingerReverted = false

    companion object {
        private const val ANIMATION_DURATION = 800L
    }

    private fun startAnimation(isReverted: Boolean = false) {
        // Clearing the field before cancelling makes the old animator's end callback see that it
        // is no longer current, so it queues no extra pass.
        val previous = animator
        animator = null
        previous?.cancel()
        animator = ValueAnimator.ofFloat(0f, 1f, 0f).apply {
            addUpdateListener {
                (it.animatedValue as Float).let { value ->
                    binding.imvHint.scaleX = 0.9f + value * 0.1f
                    binding.imvHint.scaleY = 0.9f + value * 0.1f
                    binding.imvHint.alpha = 0f + value * 0.3f
                    // The sign turns negative when exactly one of these holds: this view's own
                    // scaleX is negative, or isFingerReverted is true. For example, with scaleX 1
                    // and reverted, value 0.5 gives -0.9.
                    binding.imvFinger.scaleX = if ((scaleX >= 0) != isFingerReverted) 1f - value * 0.2f else -(1f - value * 0.2f)
                    binding.imvFinger.scaleY = 1f - value * 0.2f
                }
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(p0: Animator) {
                }

                override fun onAnimationEnd(p0: Animator) {
                    if (isAttachedToWindow && p0 == animator) {
                        postDelayed({

                            // Checked again after the delay, because stop, a new start or hiding
                            // may have happened in the meantime.
                            if (visibility == VISIBLE && p0 == animator) {
                                startAnimation(!isReverted)
                            }
                        }, ANIMATION_DURATION)
                    }
                }

                override fun onAnimationCancel(p0: Animator) {
                }

                override fun onAnimationRepeat(p0: Animator) {
                }
            })

            duration = ANIMATION_DURATION
        }
        animator?.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator?.cancel()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Every attach starts a fresh pulse, including after an earlier stop.
        startAnimation()
    }

    /**
     * Just stop the animation.
     */
    fun stop() {
        // cancel() still runs onAnimationEnd. The animator is cleared first, so that no further
        // pulse is queued.
        val previous = animator
        animator = null
        previous?.cancel()
    }

    /**
     * Sets a dark finger color by default.
     */
    fun setFingerStyle(isDark: Boolean = true) {
        // With the default true nothing changes, so the finger keeps whichever drawable it
        // currently shows.
        if (!isDark) {
            binding.imvFinger.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_finger_lighted_solider
                )
            )
        }
    }

    /**
     * Starts the finger animation.
     */
    fun show(
        isReverted: Boolean = false
    ) {
        // Takes effect on the very next frame, since the update listener reads it each time;
        // startAnimation also replaces any running pulse.
        isFingerReverted = isReverted
        startAnimation()
    }
}
