/*
 * Transition styles that setAnimation turns into enter, exit and pop animation resources.
 */
package com.fendario.moodistory.extension

enum class NavigationAnimation {
    ANIMATION_FADE_IN_OUT,
    ANIMATION_SLIDE_BOTTOM,
    ANIMATION_SLIDE_RIGHT,
    ANIMATION_SLIDE_LEFT,
    ANIMATION_MIN_MAX,
    ANIMATION_FADE_IN_OUT_LONGER
}
