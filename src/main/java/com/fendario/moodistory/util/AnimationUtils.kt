/*
 * Expands or collapses a view by animating its layout height between zero and its measured height.
 * The public show and hide methods make the view visible and measure it with specs built from its
 * layout params. They then take a ValueAnimator from a private helper, which rewrites
 * layoutParams.height on every frame. When the animation ends or is cancelled the helper resets
 * the height to WRAP_CONTENT, and a hide also sets the view GONE on end. The caller's
 * AnimationListener is attached after that internal listener.
 */
package com.fendario.moodistory.util

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.LinearLayout

object AnimationUtils {
    /**
     * Animates the height from fromHeight to toHeight. With isApplyAnimator, the height goes back
     * to WRAP_CONTENT on end or cancel, so the view is not left fixed at the last animated pixel
     * value.
     */
    private fun animationShowUpFromTop(
        view: View,
        fromHeight: Int,
        toHeight: Int,
        duration: Long,
        isApplyAnimator: Boolean = true
    ): ValueAnimator {
        view.visibility = View.VISIBLE
        val animator: ValueAnimator = ValueAnimator
            .ofInt(fromHeight, toHeight)
            .setDuration(duration)
        animator.addUpdateListener { animation ->
            var lp = view.layoutParams
            // animatedValue is an Int because the animator was built with ofInt. Reassigning
            // layoutParams and calling requestLayout make each new height take effect.
            lp.height = animation.animatedValue as Int
            view.layoutParams = lp
            view.requestLayout()
        }
        if (isApplyAnimator) {
            animator.addListener(
                object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        var lp = view.layoutParams
                        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        view.layoutParams = lp
                        view.requestLayout()
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        var lp = view.layoutParams
                        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        view.layoutParams = lp
                        view.requestLayout()
                    }

                    override fun onAnimationRepeat(animation: Animator) {}
                }
            )
        }
        return animator
    }


    /**
     * The same height animation as animationShowUpFromTop, except that on end the view is set GONE
     * before its height returns to WRAP_CONTENT. On cancel it stays VISIBLE at WRAP_CONTENT size.
     */
    private fun animationHideFromBottom(
        view: View,
        fromHeight: Int,
        toHeight: Int,
        duration: Long,
        isApplyAnimator: Boolean = true
    ): ValueAnimator {
        // Kept visible during the collapse so that the shrinking height is drawn.
        view.visibility = View.VISIBLE
        val animator: ValueAnimator = ValueAnimator
            .ofInt(fromHeight, toHeight)
            .setDuration(duration)
        animator.addUpdateListener { animation ->
            var lp = view.layoutParams
            lp.height = animation.animatedValue as Int
            view.layoutParams = lp
            view.requestLayout()
        }
        if (isApplyAnimator) {
            animator.addListener(
                object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        view.visibility = View.GONE
                        var lp = view.layoutParams
                        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        view.layoutParams = lp
                        view.requestLayout()
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        var lp = view.layoutParams
                        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        view.layoutParams = lp
                        view.requestLayout()
                    }

                    override fun onAnimationRepeat(animation: Animator) {

                    }
                }
            )
        }
        return animator
    }

    /**
     * Measures the view at its natural size and grows it from 0 to that height. For example, a
     * view measuring 240 px animates from 0 to 240 and then switches to WRAP_CONTENT. The listener
     * gets each intermediate height through onUpdate and is told of start and end, while cancel is
     * ignored for the caller.
     */
    fun animationShowUpView(
        view: View, duration: Long,
        listener: AnimationListener<Int>? = null
    ) {
        view.visibility = View.VISIBLE
        // Fills view.measuredHeight, which becomes the animation's target height.
        measure(view)
        val animator: ValueAnimator =
            animationShowUpFromTop(view, 0, view.measuredHeight, duration)
        animator
            .addUpdateListener { animation: ValueAnimator ->
                listener?.onUpdate(
                    view,
                    animation.animatedValue as Int
                )
            }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                listener?.onAnimationStart(view)
            }

            override fun onAnimationEnd(animation: Animator) {
                listener?.onAnimationEnd(view)
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        animator.start()
    }

    /**
     * Collapses the view from its measured height to 0. With isApplyAnimator false, neither the
     * internal reset-and-GONE listener nor the caller's callbacks are attached, so the view stays
     * VISIBLE at height 0. onUpdate is never wired here.
     */
    fun animationHideView(
        view: View, duration: Long,
        listener: AnimationListener<Int>? = null,
        isApplyAnimator: Boolean = true
    ) {
        view.visibility = View.VISIBLE
        measure(view)
        val animator: ValueAnimator =
            animationHideFromBottom(view, view.measuredHeight, 0, duration, isApplyAnimator)
        if (isApplyAnimator) {
            animator
                .addListener(
                    object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {
                            listener?.onAnimationStart(view)
                        }

                        // A cancel is reported to the caller as an end. Because Animator.cancel is
                        // followed by an end callback, a cancelled hide reaches
                        // listener.onAnimationEnd twice.
                        override fun onAnimationCancel(animation: Animator) {
                            listener?.onAnimationEnd(view)
                        }

                        override fun onAnimationRepeat(animation: Animator) {
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            listener?.onAnimationEnd(view)
                        }
                    }
                )
        }
        animator.start()
    }

    /**
     * Measures the view the way a parent would, building each spec from its layout param.
     * WRAP_CONTENT becomes UNSPECIFIED with size 0, a fixed size becomes EXACTLY that size, and
     * MATCH_PARENT becomes EXACTLY the parent's current measured size. The MATCH_PARENT branches
     * therefore need a parent that is a View and has already been measured.
     */
    private fun measure(view: View) {
        val lp: ViewGroup.LayoutParams = view.layoutParams
        val width: Int
        val height: Int
        val widthSpec: Int = when (lp.width) {
            ViewGroup.LayoutParams.WRAP_CONTENT -> {
                width = 0
                View.MeasureSpec.UNSPECIFIED
            }
            ViewGroup.LayoutParams.MATCH_PARENT -> {
                var widthParent: ViewParent? = view.parent
                if (widthParent is LinearLayout) {
                    // Margins are subtracted only across a vertical LinearLayout's stacking axis.
                    // For example, a parent width of 400 with left and right margins of 16 gives
                    // 400 − 16 − 16 = 368.
                    if (widthParent.orientation == LinearLayout.VERTICAL) {
                        val layoutParams: ViewGroup.MarginLayoutParams =
                            view.layoutParams as ViewGroup.MarginLayoutParams
                        width =
                            (view.parent as View).measuredWidth -
                                    layoutParams.leftMargin - layoutParams.rightMargin
                    } else {
                        width = (view.parent as View).measuredWidth
                    }
                } else {
                    width = (view.parent as View).measuredWidth
                }
                View.MeasureSpec.EXACTLY
            }
            else -> {
                width = lp.width
                View.MeasureSpec.EXACTLY
            }
        }
        val heightSpec: Int = when (lp.height) {
            ViewGroup.LayoutParams.WRAP_CONTENT -> {
                height = 0
                View.MeasureSpec.UNSPECIFIED
            }
            ViewGroup.LayoutParams.MATCH_PARENT -> {
                val parent: ViewParent? = view.parent
                if (parent is LinearLayout) {
                    // Mirrors the width case: inside a horizontal LinearLayout the height loses
                    // its top and bottom margins, for example 300 − 8 − 8 = 284.
                    if (parent.orientation == LinearLayout.HORIZONTAL) {
                        val layoutParams: ViewGroup.MarginLayoutParams =
                            view.layoutParams as ViewGroup.MarginLayoutParams
                        height =
                            (view.parent as View).measuredHeight -
                                    layoutParams.topMargin -
                                    layoutParams.bottomMargin
                    } else {
                        height = (view.parent as View).measuredHeight
                    }
                } else {
                    height = (view.parent as View).measuredHeight
                }
                View.MeasureSpec.EXACTLY
            }
            else -> {
                height = lp.height
                View.MeasureSpec.EXACTLY
            }
        }
        // Sets only measuredWidth and measuredHeight; no layout pass happens here.
        view.measure(
            View.MeasureSpec.makeMeasureSpec(width, widthSpec),
            View.MeasureSpec.makeMeasureSpec(height, heightSpec)
        )
    }
}
