/*
 * Groups compile-time Long timing values for reference by name; no state or methods.
 */
package com.fendario.moodistory.util.constants

object AdditionalDetailsConst {
    const val BTN_ANIMATION_DURATION = 300L
    const val BTN_ANIMATION_START_DELAY = 100L

    const val CONTAINERS_ANIMATION_DURATION = 350L
    const val REMOVE_IMAGE_ANIMATION_DURATION = 400L
}
