/*
 * Animates an image from a small on-screen view into an enlarged overlay in the main activity's
 * layout, and back again. prepareAndExpandImage places the overlay container at the source view's
 * screen position and waits for a layout if needed. It then grows the container in width and
 * height and slides it to a vertical spot kept inside the root, while a dim background fades in.
 * collapseImage reverses this, shrinking the container toward fixed dimension resources and the
 * saved start y before hiding it. Each direction first cancels the opposite direction's animators,
 * which are held in fields, so a new tap or close can interrupt a half-finished transition.
 */
package com.fendario.moodistory.ui.view_image

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.view.View
import android.view.ViewPropertyAnimator
import com.fendario.moodistory.R
import com.fendario.moodistory.databinding.ActivityMainBinding
import com.fendario.moodistory.extension.toPx
import com.fendario.moodistory.ui.MainActivity

class ImageHelper(
        val activity: MainActivity,
        val binding: ActivityMainBinding
) {

    /**
     * Container y when the expansion starts and the clamped y it moves to; collapse slides back to
     * startY, which stays 0 until the first expansion.
     */
    private var startY = 0
    private var endY = 0

    /**
     * Held so each direction can cancel the opposite direction's fade before it starts its own.
     */
    private var showImageContainerBgAnimator: ViewPropertyAnimator? = null
    private var hideImageContainerBgAnimator: ViewPropertyAnimator? = null

    /**
     * Held for the same reason, for the size and position sets.
     */
    private var expandViewSet: AnimatorSet? = null
    private var collapseViewSet: AnimatorSet? = null


    fun prepareAndExpandImage(view: View, bitmap: Bitmap) {
        // Stops the fade-out and any collapse still running, so they do not drive the same views
        // against the new expansion.
        hideImageContainerBgAnimator?.cancel()
        collapseViewSet?.cancel()


        // Screen coordinates of the tapped view, applied unchanged as the container's x and y.
        val xy = IntArray(2).apply {
            view.getLocationOnScreen(this)
        }

        val x = xy[0].toFloat()
        val y = xy[1].toFloat()

        binding.imageContainer.x = x
        binding.imageContainer.y = y

        binding.image.setImageBitmap(bitmap)
        // This must come after the cancels above, because a cancelled collapse set still calls its
        // end listener, which sets the container GONE.
        binding.imageContainer.visibility = View.VISIBLE


        // expandImage reads the container's current width, so it runs at once only when a valid
        // layout exists; otherwise a one-shot layout listener defers it to the next layout pass.
        if (binding.imageContainer.isLaidOut && !binding.imageContainer.isLayoutRequested) {
            expandImage(bitmap, y)
        } else {
            binding.imageContainer.addOnLayoutChangeListener(
                object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int,
                                                bottom: Int, oldLeft: Int, oldTop: Int,
                                                oldRight: Int, oldBottom: Int) {
                        // Removed first so the later layouts caused by the size animators do not
                        // start the expansion again.
                        v.removeOnLayoutChangeListener(this)

                        expandImage(bitmap, y)
                    }
                })
        }

    }

    fun collapseImage() {
        showImageContainerBgAnimator?.cancel()
        expandViewSet?.cancel()

        // The three animators are added with separate play calls and no ordering, so they run
        // together with the 250 ms duration. Their start values are read now, so a collapse that
        // interrupts an expansion continues from wherever the expansion stopped.
        collapseViewSet = AnimatorSet().apply {
            play(collapseImageWithHeightAnimator())
            play(collapseImageWithWidthAnimation())
            play(moveCollapseImageWithAnimation())

            duration = 250

            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    binding.imageContainer.visibility = View.GONE
                }

            })

            start()
        }

        hideImageContainerBg()
    }


    private fun expandImage(bitmap: Bitmap, y: Float) {
        // The target height follows the bitmap's aspect ratio at 1.6 times the container's width.
        // For example, a 300 px wide container and a 1200x800 bitmap give ratio 1.5, width 480 and
        // height 320.
        val ratio = bitmap.width.toFloat() / bitmap.height.toFloat()
        val desiredWidth = binding.imageContainer.width * 1.6f
        val desiredHeight = (desiredWidth / ratio).toInt()

        // The move animator is built from the container's height before any step of the height
        // animator has run.
        expandViewSet = AnimatorSet().apply {
            play(expandImageWithWidthAnimation(desiredWidth.toInt()))
            play(expandImageWithHeightAnimation(desiredHeight))
            play(moveExpandImageWithAnimation(desiredHeight, y))

            duration = 250
            start()
        }

        showImageContainerBg()
    }


    /**
     * Clickability is turned on when the fade-in starts and turned off only when the fade-out
     * ends, so it stays on for the whole time the background is shown.
     */
    private fun showImageContainerBg() {
        showImageContainerBgAnimator = binding.imageContainerBg.animate()
                .alpha(0.25f)
                .setDuration(250)
                .withStartAction {
                    binding.mainImageContainer.isClickable = true
                }

        showImageContainerBgAnimator?.setListener(
            object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    binding.imageContainerBg.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animator) {}

                // A cancelled fade-in, as when collapseImage starts, hides the background at once.
                override fun onAnimationCancel(animation: Animator) {
                    binding.imageContainerBg.visibility = View.GONE
                }

                override fun onAnimationRepeat(animation: Animator) {}
            }
        )


        showImageContainerBgAnimator?.start()
    }


    /**
     * Visibility drops to GONE both on end and on cancel, so an interrupted fade-out does not
     * leave the dim layer visible.
     */
    private fun hideImageContainerBg() {
        hideImageContainerBgAnimator = binding.imageContainerBg.animate()
                .alpha(0f)
                .setDuration(250)
                .withEndAction {
                    binding.mainImageContainer.isClickable = false
                }

        hideImageContainerBgAnimator?.setListener(
            object : Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator) {
                    binding.imageContainerBg.visibility = View.GONE
                }

                override fun onAnimationStart(animation: Animator) {}

                override fun onAnimationCancel(animation: Animator) {
                    binding.imageContainerBg.visibility = View.GONE
                }

                override fun onAnimationRepeat(animation: Animator) {}
            }
        )

        hideImageContainerBgAnimator?.start()
    }


    /**
     * Each step writes layoutParams and requests a layout, because changing params alone does not
     * re-measure the view.
     */
    private fun expandImageWithHeightAnimation(toHeight: Int) =
        ValueAnimator.ofInt(binding.imageContainer.height, toHeight)
                .apply {
                    addUpdateListener {
                        binding.imageContainer.layoutParams.apply {
                            height = it.animatedValue as Int
                            binding.imageContainer.requestLayout()
                        }
                    }

                }


    private fun moveExpandImageWithAnimation(toHeight: Int, y: Float): ValueAnimator {
        binding.imageContainer.y = y

        // Center of the container at its small size, used as the center of the enlarged box before
        // clamping; height / 2 and toHeight.div(2) use integer division.
        val centerVertical = binding.imageContainer.height / 2 + y

        val marginBorderLimit = 20.toPx()
        // Bottom edge of the root in its parent's coordinates, minus the margin.
        val bottomLimit = binding.root.run { this.y + this.height } - marginBorderLimit

        // Bottom overflow is checked first, so a box too tall for both limits is aligned to the
        // bottom. Example: with margin 60, root y 0 and height 2000, y 100, current height 200 and
        // toHeight 320, the center is 200. The top, 40, is under 60 and the bottom, 360, is within
        // 1940, so the box moves to 60.
        val firstMarginTopHit = centerVertical - toHeight.div(2) < marginBorderLimit
        val firstMarginBottomHit = centerVertical + toHeight.div(2) > bottomLimit

        // keep the expanded image inside the root bounds with a margin
        val moveTo =

            if(firstMarginBottomHit) bottomLimit - toHeight
            else if(firstMarginTopHit) marginBorderLimit
            else centerVertical - toHeight.div(2)

        // startY is kept so collapse can slide back to it.
        startY = y.toInt()
        endY = moveTo.toInt()

        // Starts from y, which was just reassigned above.
        return ValueAnimator.ofInt(binding.imageContainer.y.toInt(), endY)
                .apply {
                    addUpdateListener {
                        binding.imageContainer.y = (it.animatedValue as Int).toFloat()
                    }
                }
    }

    /**
     * Uses the container's y at call time, so a collapse continues from a partly moved position.
     */
    private fun moveCollapseImageWithAnimation() =
            ValueAnimator.ofInt(binding.imageContainer.y.toInt(), startY)
                    .apply {
                        addUpdateListener {
                            binding.imageContainer.y = (it.animatedValue as Int).toFloat()
                        }
                    }


    /**
     * Only writes layoutParams.width; the requestLayout from the height animator running in the
     * same set makes the new width take effect.
     */
    private fun expandImageWithWidthAnimation(toWidth: Int) =
        ValueAnimator.ofInt(binding.imageContainer.width, toWidth)
                .apply {
                    addUpdateListener {
                        binding.imageContainer.layoutParams.apply {
                            this.width = it.animatedValue as Int
                        }
                    }

                }


    /**
     * getDimension returns pixels as a float, and toInt drops the fraction.
     */
    private fun collapseImageWithHeightAnimator() =
            ValueAnimator.ofInt(binding.imageContainer.height,
                    activity.resources.getDimension(R.dimen.imageContainer_height).toInt())
                    .apply {
                        addUpdateListener {
                            binding.imageContainer.layoutParams.apply {
                                height = it.animatedValue as Int
                                binding.imageContainer.requestLayout()
                            }
                        }
                    }


    private fun collapseImageWithWidthAnimation() =
            ValueAnimator.ofInt(binding.imageContainer.width,
                    activity.resources.getDimension(R.dimen.imageContainer_width).toInt())
                    .apply {
                        addUpdateListener {
                            binding.imageContainer.layoutParams.apply {
                                width = it.animatedValue as Int
                            }
                        }
                    }


    /**
     * Looks up the platform status bar height resource by name; getIdentifier returns 0 when no
     * such resource exists, which yields 0 here.
     */
    private fun getStatusBarHeight(): Int {
        val resourceId: Int = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if(resourceId > 0) {
            activity.resources.getDimensionPixelSize(resourceId)
        } else 0
    }

}
