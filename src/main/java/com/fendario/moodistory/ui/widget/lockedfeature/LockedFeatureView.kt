/*
 * Shows two horizontal lists of feature labels that auto-scroll in opposite directions, turning
 * around at each end, and stay in step while the user drags either one. One ValueAnimator drives a
 * 0..1 fraction of the first list's scroll range, and each update places the first list at that
 * fraction and the second at its complement. The scroll listeners cancel the animator when a drag
 * starts, mirror the dragged list onto the other in proportion and record the direction. They
 * restart the animation 500 ms after the drag settles. The animator's end callback builds the next
 * leg in the opposite direction, so the flags and animation1 are shared across these callbacks.
 */
package com.fendario.moodistory.ui.widget.lockedfeature

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.fendario.moodistory.R
import com.fendario.moodistory.databinding.ViewLockedContentBinding

class LockedFeatureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {
    private val binding: ViewLockedContentBinding
    /**
     * Current leg of the auto-scroll, or null while stopped; onAnimationEnd chains a new leg only
     * while this is non-null.
     */
    private var animation1: ValueAnimator? = null

    /**
     * Set while the user drags the matching list. They hold off the restart and stop a listener
     * from mirroring scrolls it receives from the other list's scrollBy, which keeps the two
     * listeners from feeding each other.
     */
    private var isDraggingLockedContent1 = false
    private var isDraggingLockedContent2 = false
    /**
     * True when the current or next leg moves the first list toward offset 0.
     */
    private var isRevertingAnimation = false
    /**
     * Set once the first list has no scroll range; the update and scroll callbacks then return
     * early.
     */
    private var dontAnimate = false

    /**
     * Starts whatever leg animation1 holds at run time; onAnimationEnd posts it and
     * cancelAnimationLockedContent removes it.
     */
    private val runnableStartAnimation = Runnable {
        if (animation1 != null) {
            animation1!!.start()
        }
    }

    init {
        binding = ViewLockedContentBinding.inflate(LayoutInflater.from(context), this, true)
        // The COL constants are Long literals above Int range, so toInt() keeps only their low 32
        // bits.
        binding.rvLockedContent1.adapter = LockedContentAdapter(
            listOf(
                LockedContent(context.getString(R.string.featGDriveAutoBackup), COL0.toInt()),
                LockedContent(context.getString(R.string.featLock), COL1.toInt()),
                LockedContent(context.getString(R.string.featRemindersSmart), COL3.toInt()),
                LockedContent(context.getString(R.string.featEventCategories), COL4.toInt()),
                LockedContent(context.getString(R.string.featMoreThemes), COL5.toInt()),
                LockedContent(context.getString(R.string.featChangeAppIcon), COL0.toInt()),
                LockedContent(context.getString(R.string.featCustomTimeRanges), COL1.toInt()),
                LockedContent(context.getString(R.string.featAnalysisNeg), COL3.toInt()),
                LockedContent(context.getString(R.string.featYearInPixels), COL4.toInt())
            )
        )
        binding.rvLockedContent2.adapter = LockedContentAdapter(
            listOf(
                LockedContent(context.getString(R.string.featAnalysisPos), COL3.toInt()),
                LockedContent(context.getString(R.string.featFullAnalysis), COL4.toInt()),
                LockedContent(context.getString(R.string.featTimeOfDay), COL5.toInt()),
                LockedContent(context.getString(R.string.featCustomThemes), COL0.toInt()),
                LockedContent(context.getString(R.string.featMoreIcons), COL1.toInt()),
                LockedContent(context.getString(R.string.featCSVexport), COL3.toInt()),
                LockedContent(context.getString(R.string.featCSVimport), COL4.toInt()),
                LockedContent(context.getString(R.string.featPDFexport), COL5.toInt()),
                LockedContent(context.getString(R.string.featRemindersMore), COL0.toInt())
            )
        )
        binding.rvLockedContent1.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    isDraggingLockedContent1 = true
                    cancelAnimationLockedContent()
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (isDraggingLockedContent1) {
                        isDraggingLockedContent1 = false
                        // The restart waits 500 ms after the drag and any fling that follows
                        // settle to idle.
                        postDelayed({ startAnimationLockedContent() }, 500)
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (dontAnimate) return
                if (isDraggingLockedContent1) {
                    val total1 = binding.rvLockedContent1.computeHorizontalScrollRange()
                    val extend1 = binding.rvLockedContent1.computeHorizontalScrollExtent()
                    val total2 = binding.rvLockedContent2.computeHorizontalScrollRange()
                    val extend2 = binding.rvLockedContent2.computeHorizontalScrollExtent()
                    val diff1 = total1 - extend1
                    val diff2 = total2 - extend2
                    // Moves the second list the same fraction of its own range in the opposite
                    // direction. With diff1 1000, diff2 2000 and dx 10, it scrolls by -20.
                    binding.rvLockedContent2.scrollBy((-(dx * 1.0f / diff1) * diff2).toInt(), 0)
                }

                // This also runs when the second list is dragged, because that list's listener
                // scrolls this one. Here dx is this list's movement, so the next leg continues the
                // way the first list was last pushed.
                if (isDraggingLockedContent1 || isDraggingLockedContent2) {
                    isRevertingAnimation = dx < 0
                }
            }
        })
        binding.rvLockedContent2.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    isDraggingLockedContent2 = true
                    cancelAnimationLockedContent()
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (isDraggingLockedContent2) {
                        isDraggingLockedContent2 = false
                        postDelayed({ startAnimationLockedContent() }, 500)
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (dontAnimate) return
                if (isDraggingLockedContent2) {
                    val total1 = binding.rvLockedContent1.computeHorizontalScrollRange()
                    val extend1 = binding.rvLockedContent1.computeHorizontalScrollExtent()
                    val total2 = binding.rvLockedContent2.computeHorizontalScrollRange()
                    val extend2 = binding.rvLockedContent2.computeHorizontalScrollExtent()
                    val diff1 = total1 - extend1
                    val diff2 = total2 - extend2
                    // Mirrors the first list's listener, scaling from the second list's range back
                    // to the first's.
                    binding.rvLockedContent1.scrollBy((-(dx * 1.0f / diff2) * diff1).toInt(), 0)
                }
            }
        })
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Begins the auto-scroll as soon as the view joins a window.
        startAnimationLockedContent()
    }

    private fun startAnimationLockedContent() {
        // Posted, so the checks below run on a later pass of the UI thread rather than inside the
        // caller.
        post {
            if (dontAnimate || isDraggingLockedContent1 || isDraggingLockedContent2) return@post
            // cancelAnimationLockedContent can fire onAnimationEnd, which flips
            // isRevertingAnimation through initAnimation, so the direction is saved and restored
            // around it.
            val reverting = isRevertingAnimation
            cancelAnimationLockedContent()
            isRevertingAnimation = reverting
            val total1 = binding.rvLockedContent1.computeHorizontalScrollRange()
            val extend1 = binding.rvLockedContent1.computeHorizontalScrollExtent()
            val diff1 = total1 - extend1

            // At an end the leg is turned around: reverting at offset 0 becomes forward, and
            // forward at the full range becomes reverting.
            if (isRevertingAnimation && binding.rvLockedContent1.computeHorizontalScrollOffset() == 0) {
                isRevertingAnimation = false
            } else if (!isRevertingAnimation && binding.rvLockedContent1.computeHorizontalScrollOffset() == diff1) {
                isRevertingAnimation = true
            }
            initAnimation(isRevertingAnimation)
            if (animation1 != null) {
                animation1!!.start()
            }
        }
    }

    override fun onDetachedFromWindow() {
        cancelAnimationLockedContent()
        super.onDetachedFromWindow()
    }

    private fun cancelAnimationLockedContent() {
        if (animation1 != null) {
            // Cancelling a running animator also calls onAnimationEnd, which builds a new leg and
            // posts runnableStartAnimation. Clearing the field and removing the callback
            // afterwards drops both.
            animation1!!.cancel()
        }
        animation1 = null
        removeCallbacks(runnableStartAnimation)
    }

    private fun initAnimation(reverting: Boolean) {
        isRevertingAnimation = reverting
        val maxScroll = (binding.rvLockedContent1.computeHorizontalScrollRange()
                - binding.rvLockedContent1.computeHorizontalScrollExtent())
        // With nothing to scroll, no animator is created and dontAnimate stops later runs.
        if (maxScroll == 0) {
            dontAnimate = true
            return
        }
        val scrollOffset = binding.rvLockedContent1.computeHorizontalScrollOffset()
        // Duration scales with the remaining distance so the speed stays the same. For example,
        // maxScroll 1000, offset 250 and forward give 750 * 80000 / 1000 = 60000 ms.
        val duration = (if (reverting) scrollOffset else maxScroll - scrollOffset).toLong() * ANIMATION_DURATION / maxScroll
        // Starts from the current fraction, 0.25 in that example, so a resumed leg continues from
        // wherever a drag left the list.
        animation1 = ValueAnimator.ofFloat(scrollOffset * 1.0f / maxScroll, if (reverting) 0f else 1f)
        animation1!!.setDuration(duration)
        animation1!!.setInterpolator(LinearInterpolator())
        animation1!!.addUpdateListener(this)
        animation1!!.addListener(this)
    }

    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        // Reads the animated value inside the posted task and scrolls each list by the gap between
        // its target and its current offset, so rounding does not build up over the updates.
        post {
            if (dontAnimate) return@post
            val total1 = binding.rvLockedContent1.computeHorizontalScrollRange()
            val extend1 = binding.rvLockedContent1.computeHorizontalScrollExtent()
            val diff1 = total1 - extend1
            binding.rvLockedContent1.scrollBy(
                ((valueAnimator.animatedValue as Float) * diff1).toInt() -
                        binding.rvLockedContent1.computeHorizontalScrollOffset(),
                0
            )
            val total2 = binding.rvLockedContent2.computeHorizontalScrollRange()
            val extend2 = binding.rvLockedContent2.computeHorizontalScrollExtent()
            val diff2 = total2 - extend2
            // The second list takes the complement fraction, so it moves opposite to the first: at
            // 0.25 with diff2 2000, its target offset is 1500.
            binding.rvLockedContent2.scrollBy(
                ((1 - (valueAnimator.animatedValue as Float)) * diff2).toInt() -
                        binding.rvLockedContent2.computeHorizontalScrollOffset(),
                0
            )
        }
    }

    override fun onAnimationEnd(anim: Animator) {
        if (animation1 != null) {
            // Chains the next leg in the other direction, started 10 ms later through
            // runnableStartAnimation; a null field means the animation was stopped, so nothing is
            // chained.
            initAnimation(!isRevertingAnimation)
            postDelayed(runnableStartAnimation, 10)
        }
    }

    override fun onAnimationCancel(anim: Animator) {}
    override fun onAnimationRepeat(anim: Animator) {}
    override fun onAnimationStart(anim: Animator) {}

    companion object {
        const val COL0 = 0xFFFD6C6E
        const val COL1 = 0xFFED998F
        const val COL3 = 0xFF009C85
        const val COL4 = 0xFF93C765
        const val COL5 = 0xFF639E5A
        /**
         * Milliseconds for a full end-to-end leg; shorter legs get a proportional share.
         */
        const val ANIMATION_DURATION: Long = 80000
    }
}
