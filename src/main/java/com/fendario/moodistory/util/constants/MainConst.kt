/*
 * Holds Int, Long and Float constants; the app-bar values sit in the nested AppBar object and are
 * read as MainConst.AppBar.NAME.
 */
package com.fendario.moodistory.util.constants

object MainConst {
    const val WAVE_ANIMATION_DURATION = 500L
    /**
     * As a factor of 1.6, a 100 px side would become 160 px.
     */
    const val IMAGE_LENGTH_ENLARGEMENT_FACTOR = 1.6f //  equals how much image width/height should be enlarged
    const val EXPAND_IMAGE_ANIM_DURATION = 250L
    const val COLLAPSE_IMAGE_ANIM_DURATION = 250L
    const val MARGIN_FOR_IMAGE_PREVIEW_DP = 20

    const val STATUS_BAR_COLOR_CHANGE_ANIM_DURATION = 250L
    const val STATUS_BAR_COLOR_DELAY_DURATION = 600L
    const val STATUS_BAR_COLOR_CHANGE_ANIM_DURATION_VAR2 = 200L

    object AppBar {
        /**
         * Both unknown markers share -100000, far below the -900 minimum.
         */
        const val UNKNOWN_APP_BAR_HEIGHT = -100000
        const val MIN_APP_BAR_EXPANDING = -900
        const val UNKNOWN_APP_BAR_EXPANDING = -100000
        const val SET_APP_BAR_EXPANDING_ANIMATION_DURATION = 400L
    }
}
