/*
 * Places a pulsing finger and a hint image over a target view elsewhere in the same window, and
 * keeps them on it as layouts change. show registers a global layout listener on the target, and
 * both the listener and show call updateLocation. updateLocation turns the target's window
 * position into margins relative to this view's own window position, which onLayout caches. Only
 * one target is tracked at a time, because show and detaching both remove the listener from the
 * previous target. After each pass, the pulse animator restarts itself after a pause, as long as
 * the view is attached and visible and that animator is still the current one.
 */
package com.fendario.moodistory.ui.widget.finger

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.fendario.moodistory.databinding.LayoutFingerBinding

class FingerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding: LayoutFingerBinding =
        LayoutFingerBinding.inflate(LayoutInflater.from(context), this, true)

    var animator: ValueAnimator? = null
    /**
     * This view's window position. It is refreshed only when a layout changes its bounds, and it
     * stays 0,0 until the first such layout.
     */
    private val location = IntArray(2)

    var currentView: View? = null
    private val currentViewLocationOnScreen = IntArray(2)
    /**
     * The listener registered on currentView, kept so it can later be removed from that same
     * target.
     */
    private var currentViewTreeObserver: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * The target's bounds in this view's coordinates, rewritten by each updateLocation call.
     */
    private val rectF = RectF()
    private var isTouchInsideView = false

    companion object {
        private const val ANIMATION_DURATION = 800L
        /**
         * A fraction of the finger image's width, used both to align the finger over the target
         * point and as its rotation pivot.
         */
        private const val FINGER_INDEX = 0.3870967742f
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (changed) {
            getLocationInWindow(location)
        }
    }

    private fun startAnimation(isReverted: Boolean = false) {
        // One pass runs from 0 to 1 and back in 800 ms. The hint grows from 90% to 100% size and
        // fades up to 0.3 alpha while the finger shrinks to 80%, and then both return.
        animator = ValueAnimator.ofFloat(0f, 1f, 0f).apply {
            addUpdateListener {
                (it.animatedValue as Float).let { value ->
                    binding.imvHint.scaleX = 0.9f + value * 0.1f
                    binding.imvHint.scaleY = 0.9f + value * 0.1f
                    binding.imvHint.alpha = 0f + value * 0.3f
                    // scaleX here is this container's own, so the finger's horizontal mirroring
                    // follows the sign of this view's scale.
                    binding.imvFinger.scaleX = if (scaleX >= 0) 1f - value * 0.2f else -(1f - value * 0.2f)
                    binding.imvFinger.scaleY = 1f - value * 0.2f
                }
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(p0: Animator) {
                }

                override fun onAnimationEnd(p0: Animator) {
                    // The identity checks let only the current animator continue. show cancels the
                    // old animator, whose end callback still sees it as current and queues a
                    // restart. By the time the delay has passed, startAnimation has replaced it,
                    // so the second check drops that restart.
                    if (isAttachedToWindow && animator === p0) {
                        // Waits ANIMATION_DURATION between passes, so pulses are 800 ms apart.
                        postDelayed({

                            if (visibility == VISIBLE && animator === p0) {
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
        // Stops tracking the target, so its layouts no longer reposition this view's images.
        currentView?.viewTreeObserver?.removeOnGlobalLayoutListener(currentViewTreeObserver)
        currentView = null
    }

    /**
     *
     * @param view - a view to which finger should point to
     * @param horizontalOffset - a horizontal offset for hint in relation to view
     * @param rotation - a rotation for finger in degrees
     * @param padding - a padding for finger, so you can calculate it by your own and avoid
     *                  treating every target view as a button in the case of padding
     */
    fun show(
        view: View,
        horizontalOffset: Float = 0.5f,
        rotation: Float = 0f,
        padding: Int = 0,
        isReverted: Boolean = false
    ) {
        // Made visible first, because the restart check in the end listener requires VISIBLE for
        // the pulse to repeat.
        isVisible = true
        // Removes the listener from any previous target before switching, so at most one target
        // moves the finger.
        currentView?.viewTreeObserver?.removeOnGlobalLayoutListener(currentViewTreeObserver)
        currentView = view

        if (isReverted) binding.imvFinger.scaleX
        // Runs on every layout of the target's tree, so the finger follows the target when it
        // moves or resizes.
        val viewTreeObserver = ViewTreeObserver.OnGlobalLayoutListener {
            updateLocation(rotation, horizontalOffset)
        }
        currentView?.viewTreeObserver?.addOnGlobalLayoutListener(viewTreeObserver)
        currentViewTreeObserver = viewTreeObserver

        // Top padding lowers the visible finger below the target's vertical middle, where its top
        // margin places it.
        binding.imvFinger.setPadding(
            0, padding, 0, 0
        )

        // Positions the images at once, without waiting for the target's next layout.
        updateLocation(rotation, horizontalOffset)

        // Ends any running pulse, so only one animator drives the images.
        animator?.cancel()
        startAnimation()
    }

    private fun updateLocation(rotation: Float, horizontalOffset: Float) {
        val currentView = this.currentView ?: return
        // Both positions are window coordinates, so subtracting location gives coordinates inside
        // this view.
        currentView.getLocationInWindow(currentViewLocationOnScreen)
        rectF.set(
            (currentViewLocationOnScreen[0] - location[0]).toFloat(),
            (currentViewLocationOnScreen[1] - location[1]).toFloat(),
            (currentViewLocationOnScreen[0] - location[0] + currentView.width).toFloat(),
            (currentViewLocationOnScreen[1] - location[1] + currentView.height).toFloat()
        )
        // Centres the hint on the point at horizontalOffset across the target, at its vertical
        // middle. A target at window x 100 with width 200 and offset 0.5, with this view at x 0
        // and a 60 px hint, gives a leftMargin of 100 + 100 - 0 - 30 = 170.
        binding.imvHint?.apply {
            val oldMargins = (layoutParams as ConstraintLayout.LayoutParams).run { leftMargin to topMargin }
            (layoutParams as ConstraintLayout.LayoutParams).let {
                //Treat currentView position as a center
                it.leftMargin = (currentViewLocationOnScreen[0] +
                        currentView.width * horizontalOffset -
                        location[0] -
                        binding.imvHint.width / 2).toInt()
                // Uses integer arithmetic. A target at y 500 with height 80, this view at y 50 and
                // a 60 px hint give 500 + 40 - 50 - 30 = 460.
                it.topMargin = currentViewLocationOnScreen[1] +
                        currentView.height / 2 -
                        location[1] -
                        binding.imvHint.height / 2
            }
            // The new margins apply only after a layout pass. Unchanged margins request none, else
            // every layout would request the next one.
            if ((layoutParams as ConstraintLayout.LayoutParams).run { leftMargin to topMargin } != oldMargins) requestLayout()
        }

        binding.imvFinger?.apply {
            // Rotation is cleared while the margins are set, then reapplied at the end around the
            // new pivot.
            this.rotation = 0f
            val oldMargins = (layoutParams as ConstraintLayout.LayoutParams).run { leftMargin to topMargin }
            (layoutParams as ConstraintLayout.LayoutParams).let {
                //Treat currentView position as a center
                //move left by a finger indexation to start from the index
                it.leftMargin = (currentViewLocationOnScreen[0] +
                        currentView.width * horizontalOffset -
                        location[0] -
                        binding.imvFinger.width * FINGER_INDEX).toInt()
                // The finger's top edge, not its centre, sits on the target's vertical middle.
                // Only the padding set in show moves the finger lower.
                it.topMargin = currentViewLocationOnScreen[1] +
                        currentView.height / 2 -
                        location[1]
            }
            // Requests a layout only on change, under the same rule as for the hint.
            if ((layoutParams as ConstraintLayout.LayoutParams).run { leftMargin to topMargin } != oldMargins) requestLayout()

            // The pivot is the aligned point on the top edge, so rotating swings the finger around
            // the spot that sits on the target.
            pivotX = binding.imvFinger.width * FINGER_INDEX
            pivotY = 0f
            this.rotation = rotation
        }
    }

    fun hide() = Unit
}
