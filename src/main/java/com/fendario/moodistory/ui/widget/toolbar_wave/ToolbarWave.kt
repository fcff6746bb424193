/*
 * Speeds up and slows down the two wave views in the toolbar header by animating their velocity.
 * accelerateWave and decelerateWave each run a ValueAnimator from the solid wave's current
 * velocity to a target, and every frame is written to both the solid and the shadow wave so they
 * stay in step. The state field makes a repeated call in the same direction do nothing, and the
 * animator field lets a new transition cancel one that is still running.
 */
package com.fendario.moodistory.ui.widget.toolbar_wave

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.fendario.moodistory.databinding.WidgetToolbarWaveBinding

class ToolbarWave : FrameLayout {

    private val binding =
        WidgetToolbarWaveBinding.inflate(LayoutInflater.from(context), this, true)

    private var state: State = State.DECELERATED
    /**
     * Read once after inflation, so it relies on binding being declared above it; both targets
     * come from it, e.g. a starting velocity of 1.5 gives 30 when accelerated.
     */
    private var initialVelocity = binding.waveHeaderSolid.velocity
    private var waveAnimator: ValueAnimator? = null

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    fun accelerateWave() {
        if (state != State.ACCELERATED) {
            state = State.ACCELERATED
            val animator = ValueAnimator.ofFloat(
                binding.waveHeaderSolid.velocity,
                initialVelocity * FAST_VELOCITY_SCALE
            )
            animator.duration = ACCELERATE_ANIMATION_DURATION
            animator.addUpdateListener {
                binding.waveHeaderSolid.velocity = it.animatedValue as Float
                binding.waveHeaderShadow.velocity = it.animatedValue as Float
            }
            // Cancelling first stops an interrupted transition from writing velocities alongside
            // the new one; since the new animator starts from the current velocity, the change
            // stays smooth.
            waveAnimator?.cancel()
            waveAnimator = animator
            animator.start()
        }
    }

    fun decelerateWave() {
        if (state != State.DECELERATED) {
            state = State.DECELERATED
            val animator = ValueAnimator.ofFloat(
                binding.waveHeaderSolid.velocity,
                initialVelocity
            )
            animator.duration = DECELERATE_ANIMATION_DURATION
            animator.addUpdateListener {
                binding.waveHeaderSolid.velocity = it.animatedValue as Float
                binding.waveHeaderShadow.velocity = it.animatedValue as Float
            }
            waveAnimator?.cancel()
            waveAnimator = animator
            animator.start()
        }
    }

    private enum class State {
        ACCELERATED, DECELERATED
    }

    companion object{
        const val FAST_VELOCITY_SCALE = 20 // 2000%
        const val ACCELERATE_ANIMATION_DURATION = 100L
        const val DECELERATE_ANIMATION_DURATION = 300L
    }

}
