/*
 * Shows a set of mood index labels whose opacity pulses in a wave while the view is attached. The
 * container's weight sum comes from the mood count, six by default. On attach each child of the
 * container gets an endless alpha animation between 1 and 0.2, each starting 200 ms after the one
 * before. On detach every animator in the list is cancelled.
 */
package com.fendario.moodistory.ui.widget.tutorial

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout

import com.fendario.moodistory.databinding.ViewMoodIndexBinding

class MoodIndexView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = ViewMoodIndexBinding.inflate(LayoutInflater.from(context), this, true)

    companion object {
        private const val ANIMATION_DURATION = 1_000L
    }

    init {
        init(6)
    }

    fun init(mood: Int) {
        // Children's weights are measured against this sum: init(3) sets it to 3f.
        binding.layoutContainer.weightSum = mood.toFloat()
    }

    private val animations = mutableListOf<Animator>()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The inflated layout is this view's child, so the animation starts on each attach, and
        // each attach adds new animators to the list.
        if (childCount > 0) startAnimation()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animations.forEach { it.cancel() }
    }

    private fun startAnimation() {
        // first 3rd indexes are from start always greater than others
        binding.textViewIndex1.alpha = 1f
        binding.textViewIndex2.alpha = 1 - 0.2f
        binding.textViewIndex3.alpha = 1 - 0.4f
        binding.textViewIndex4.alpha = 1 - 0.6f
        binding.textViewIndex5.alpha = 1 - 0.8f
        // Starting alphas fall in steps of 0.2 down to 0.2, with the last two both at 0.2.
        binding.textViewIndex6.alpha = 1 - 0.8f

        val container = binding.layoutContainer
        var animDelay = 0L

        for (i in 0 until container.childCount) {
            val child = container.getChildAt(i)

            val anim: Animator = ObjectAnimator
                .ofFloat(child, "alpha", 1f, 1f - 0.8f).apply {
                    repeatCount = ValueAnimator.INFINITE
                    repeatMode = ValueAnimator.REVERSE
                    duration = ANIMATION_DURATION
                    interpolator = LinearInterpolator()
                    startDelay = animDelay
                    start()
                }

            animations.add(anim)

            // Child n, counting from 0, starts after n × 200 ms, so the fourth child starts after
            // 600 ms.
            animDelay += 200
        }
    }

}
