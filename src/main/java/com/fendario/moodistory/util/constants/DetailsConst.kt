/*
 * Holds two Long animation durations and an Int slide distance.
 */
package com.fendario.moodistory.util.constants

object DetailsConst {
    const val EXPAND_IMAGE_ANIM_DURATION = 250L
    const val ANIMATE_DURATION = 200L
    const val ANIMATION_SLIDE_DISTANCE = 80
}
