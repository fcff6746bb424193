/*
 * Groups toolbar, settings, reminder and switch-alpha constants under commented sections, as Long,
 * Int, Boolean and Float values.
 */
package com.fendario.moodistory.util.constants

object MenuSettingsConst {
    /** TOOLBAR ANIMATION */
    const val TOOLBAR_ANIMATION_DURATION = 350L

    /** SETTINGS ANIMATION */
    const val ANIMATION_SLIDE_RIGHT_DURATION = 600L

    /** REMINDERS */
    const val DEFAULT_REMINDER_TONE_FILE_RES = -2
    const val RANDOM_REMINDER_TONE_ID = 1
    const val DEFAULT_REMINDER_TONE_ID = 2
    const val DEFAULT_VIBRATION_ONLY = false
    const val MAX_REMINDERS_COUNT = 12

    /** ANIMATION */
    const val SWITCH_ALPHA_ANIMATION_DURATION = 200L
    /**
     * Alpha values lie in 0 to 1: 0.3 is 30% opacity and 1 is fully opaque.
     */
    const val SWITCH_UNSELECTED_ALPHA = 0.3f
    const val SWITCH_SELECTED_ALPHA = 1f
}
