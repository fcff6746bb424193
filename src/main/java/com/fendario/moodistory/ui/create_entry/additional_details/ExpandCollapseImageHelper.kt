/*
 * Animates the chosen photo's container on the additional-details screen between a small slot over
 * the add-photo area and a large, near full-screen size. Each public method adds a one-shot
 * pre-draw listener to the image container, so the sizes it reads come from a finished layout. It
 * then runs a 400 ms ValueAnimator that rewrites the container's layout params on every frame. The
 * height methods also move the container's y and scale the card's bottom margin through
 * setImageCardContainerMargin, while the width methods size the width by the image ratio passed
 * in.
 */
package com.fendario.moodistory.ui.create_entry.additional_details

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.annotation.DimenRes
import com.fendario.moodistory.R
import com.fendario.moodistory.databinding.FragmentAdditionalDetailsBinding
import com.fendario.moodistory.extension.getDimen
import timber.log.Timber

class ExpandCollapseImageHelper(val fragment: AdditionalDetailsFragment) {
    /**
     * Read once, when the helper is built. Every method reads this field, so it must be reassigned
     * if the fragment's binding changes.
     */
    var binding: FragmentAdditionalDetailsBinding = fragment.binding

    private fun requireContext(): Context = fragment.requireContext()

    /**
     * This is worked out on each read, so it gives the view model's state at the moment it is
     * checked, not at construction.
     */
    private val isBitmapSelected: Boolean
        get() = fragment.viewModel.isBitmapSelected()

    fun expandImageWithHeightAnimation() {
        Timber.d("expandImageWithHeightAnimation")

        // The local copy keeps the listener and animator on the binding that existed when the call
        // was made, even if the field is reassigned later.
        val binding = this.binding
        val viewTreeObserver: ViewTreeObserver = binding.imageContainer.viewTreeObserver
        viewTreeObserver.addOnPreDrawListener(
            object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    // Removing the listener first makes it fire only once; left in place, every
                    // later frame would start a new animation. Returning true lets the current
                    // frame draw.
                    binding.imageContainer.viewTreeObserver.removeOnPreDrawListener(this)

                    // Animates from the photo slot height minus two extra margins to the root
                    // height minus the bottom notice margin.
                    val heights = intArrayOf(
                        (binding.addPhotoContainer.height - getDimen(R.dimen.selectedImage_extra_margin) * 2).toInt(),
                        (binding.root.height - getDimen(R.dimen.noticeContainers_margin_bottom)).toInt(),

                        )
                    // Both ends are captured once, so the move is a straight interpolation: with
                    // posY 100, finalY 400 and a fraction of 0.5, y becomes 250.
                    val posY = binding.imageContainer.y
                    val finalY = binding.addLocationContainer.y

                    ValueAnimator.ofInt(*heights).also { valueAnimator -> // Animation properties
                        valueAnimator.addUpdateListener { animator ->
                            binding.imageContainer.y = posY + animator.animatedFraction * (finalY - posY)
                            binding.imageContainer.layoutParams.height = animator.animatedValue as Int
                            // Changing layoutParams.height in place does not trigger a new measure
                            // by itself, so the layout is requested on every frame.
                            binding.imageContainer.requestLayout()
                            setImageCardContainerMargin(animator.animatedFraction, isExpandedMode = true)
                        }
                        valueAnimator.duration = IMAGE_ANIMATION_DURATION
                        valueAnimator.start()
                    }

                    return true
                }
            }
        )
    }

    /**
     * Returns the dimension in pixels as a Float. This goes through Fragment.requireContext, which
     * throws if the fragment is not attached.
     */
    private fun getDimen(@DimenRes dimenResourceId: Int): Float {
        return requireContext().getDimen(dimenResourceId)
    }

    fun expandImageWithWidthAnimation(imageRatio: Float) {
        Timber.d("expandImageWithWidthAnimation")

        val binding = this.binding
        val viewTreeObserver = binding.imageContainer.viewTreeObserver
        viewTreeObserver.addOnPreDrawListener(
            object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    binding.imageContainer.viewTreeObserver.removeOnPreDrawListener(this)

                    // The end width is the root height, minus the bottom notice margin, minus half
                    // the more button, times imageRatio. For example, with a root of 1000, a
                    // margin of 16 and a button of 48, that is 960 × 0.75 = 720.
                    val widths = intArrayOf(
                        (binding.addPhotoContainer.width - getDimen(R.dimen.selectedImage_extra_margin) * 2).toInt(),
                        ((binding.root.height - getDimen(R.dimen.noticeContainers_margin_bottom) - getDimen(R.dimen.moreBtn_height) / 2) * imageRatio).toInt()
                    )

                    ValueAnimator.ofInt(*widths).also { valueAnimator ->
                        valueAnimator.addUpdateListener { animator ->
                            binding.imageContainer.layoutParams.width = animator.animatedValue as Int
                        }
                        valueAnimator.duration = IMAGE_ANIMATION_DURATION
                        valueAnimator.start()
                    }
                    return true
                }
            }
        )
    }

    fun collapseImageWithHeightAnimation() {
        Timber.d("collapseImageWithHeightAnimation")

        val binding = this.binding
        val viewTreeObserver = binding.imageContainer.viewTreeObserver
        viewTreeObserver.addOnPreDrawListener(
            object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    binding.imageContainer.viewTreeObserver.removeOnPreDrawListener(this)

                    // These are the expand heights in reverse order, so the container shrinks from
                    // nearly the full root height back to the photo slot.
                    val heights = intArrayOf(
                        (binding.root.height - getDimen(R.dimen.noticeContainers_margin_bottom)).toInt(),
                        (binding.addPhotoContainer.height - getDimen(R.dimen.selectedImage_extra_margin) * 2).toInt(),

                        )

                    val posY = binding.imageContainer.y
                    // The target lies one extra margin inside the add-photo area. That matches the
                    // collapsed height, which takes the same margin off both sides.
                    val finalY = binding.addPhotoContainer.y + getDimen(R.dimen.selectedImage_extra_margin)

                    ValueAnimator.ofInt(*heights).also { valueAnimator ->
                        valueAnimator.addUpdateListener { animator ->
                            binding.imageContainer.y = posY + animator.animatedFraction * (finalY - posY)
                            binding.imageContainer.layoutParams.height = animator.animatedValue as Int
                            binding.imageContainer.requestLayout()
                            setImageCardContainerMargin(animator.animatedFraction, isExpandedMode = false)
                        }

                        valueAnimator.addListener(
                            object : Animator.AnimatorListener {
                                override fun onAnimationStart(animation: Animator) {
                                    // If no bitmap remains selected, the image removal starts
                                    // alongside the collapse instead of after it.
                                    if (!isBitmapSelected) fragment.animateRemoveImage()
                                }

                                override fun onAnimationEnd(animation: Animator) {}
                                override fun onAnimationCancel(animation: Animator) {}
                                override fun onAnimationRepeat(animation: Animator) {}
                            }
                        )

                        valueAnimator.duration = IMAGE_ANIMATION_DURATION
                        valueAnimator.start()
                    }
                    return true
                }
            }
        )
    }

    fun collapseImageWithWidthAnimation(imageRatio: Float) {
        Timber.d("collapseImageWithWidthAnimation")

        val binding = this.binding
        val viewTreeObserver = binding.imageContainer.viewTreeObserver
        viewTreeObserver.addOnPreDrawListener(
            object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    binding.imageContainer.viewTreeObserver.removeOnPreDrawListener(this)

                    // These are the expand widths reversed: from the ratio-based width back to the
                    // add-photo width minus a margin on each side.
                    val widths = intArrayOf(
                        ((binding.root.height - getDimen(R.dimen.noticeContainers_margin_bottom) - getDimen(R.dimen.moreBtn_height) / 2) * imageRatio).toInt(),
                        (binding.addPhotoContainer.width - getDimen(R.dimen.selectedImage_extra_margin) * 2).toInt()
                    )

                    ValueAnimator.ofInt(*widths).also { valueAnimator ->
                        valueAnimator.addUpdateListener { animator ->
                            binding.imageContainer.layoutParams.width = animator.animatedValue as Int
                            binding.imageContainer.requestLayout()
                        }
                        valueAnimator.duration = IMAGE_ANIMATION_DURATION
                        valueAnimator.start()
                    }
                    return true
                }
            }
        )
    }

    /**
     * While expanding, the bottom margin grows from 0 to half the more button's height; while
     * collapsing, it shrinks back. With a 48 px button at fraction 0.25, that gives 6 px when
     * expanding and 18 px when collapsing.
     */
    private fun setImageCardContainerMargin(animatedFraction: Float, isExpandedMode: Boolean) {
        val multiplier = if (isExpandedMode) animatedFraction else 1 - animatedFraction
        val params = binding.imageCardContainer.layoutParams as ViewGroup.MarginLayoutParams
        params.bottomMargin = (getDimen(R.dimen.moreBtn_height) / 2 * multiplier).toInt()
        // Assigning the params back to the view makes it apply the new margin.
        binding.imageCardContainer.layoutParams = params
    }

    companion object {
        /**
         * One shared length is used by all four animations, so paired height and width animations
         * finish together.
         */
        private const val IMAGE_ANIMATION_DURATION = 400L
    }
}
