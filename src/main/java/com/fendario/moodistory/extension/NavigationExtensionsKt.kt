/*
 * Maps a NavigationAnimation to four FragNav custom animations on the given builder, in enter,
 * exit, pop-enter, pop-exit order. It returns the same builder for chaining, and null leaves it
 * unchanged.
 */
package com.fendario.moodistory.extension

import com.fendario.moodistory.R
import com.ncapdevi.fragnav.FragNavTransactionOptions

/**
 * Helper to set up navigation animation.
 */
fun FragNavTransactionOptions.Builder.setAnimation(animation: NavigationAnimation?): FragNavTransactionOptions.Builder {
    if (animation == null) {
        return this
    }
    // Each constant has its own branch, so a new constant needs one here to get animations.
    when (animation) {
        // The same to/from transparent pair serves both push and pop.
        NavigationAnimation.ANIMATION_FADE_IN_OUT -> {
            this.customAnimations(
                R.anim.anim_to_transparent,
                R.anim.anim_from_transparent,
                R.anim.anim_to_transparent,
                R.anim.anim_from_transparent
            )
        }
        // Mirror of SLIDE_LEFT, using the same four resources with the in/out pairs swapped
        // between push and pop.
        NavigationAnimation.ANIMATION_SLIDE_RIGHT -> {
            this.customAnimations(
                R.anim.anim_slide_in_left, //enter
                R.anim.anim_slide_out_left, // exit
                R.anim.anim_slide_in_right, // popENTER
                R.anim.anim_slide_out_right
            ) // popExit

        }
        NavigationAnimation.ANIMATION_SLIDE_LEFT -> {
            this.customAnimations(
                R.anim.anim_slide_in_right, //enter
                R.anim.anim_slide_out_right, // exit
                R.anim.anim_slide_in_left, // popENTER
                R.anim.anim_slide_out_left
            ) // popExit
        }
        // Push uses the top slide resources, and pop uses the bottom ones.
        NavigationAnimation.ANIMATION_SLIDE_BOTTOM -> {
            this.customAnimations(
                R.anim.anim_slide_in_top,
                R.anim.anim_slide_out_top,
                R.anim.anim_slide_in_bottom,
                R.anim.anim_slide_out_bottom
            )
        }
        // Maximize on entering and minimize on exiting, for push and pop alike.
        NavigationAnimation.ANIMATION_MIN_MAX -> {
            this.customAnimations(
                R.anim.anim_scale_maximize,
                R.anim.anim_scale_minimize,
                R.anim.anim_scale_maximize,
                R.anim.anim_scale_minimize
            )
        }
        // Same as FADE_IN_OUT but with the longer transparency resources.
        NavigationAnimation.ANIMATION_FADE_IN_OUT_LONGER -> {
            this.customAnimations(
                R.anim.anim_to_transparent_longer,
                R.anim.anim_from_transparent_longer,
                R.anim.anim_to_transparent_longer,
                R.anim.anim_from_transparent_longer
            )
        }
    }
    return this
}
