/*
 * Holds one Long duration and one Long start delay.
 */
package com.fendario.moodistory.util.constants

object LocationConst {
    const val FOREGROUND_ANIMATION_DURATION = 350L
    const val FOREGROUND_ANIMATION_START_DELAY = 250L
}
