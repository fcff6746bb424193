package com.fendario.moodistory.ui.widget.finger

/**
 * Type of the onboarding target for different features
 */
enum class OnboardType {
    /**
     * Constant order fixes ordinal(). Reordering changes the ordinal of every constant after the
     * change.
     */
    ADD_TAB,
    SETTING_TAB,
    CAL_TAB,
    HOME_TAB,
    ANA_TAB,
    THREE_TAB,
    HOME_SLIDE_TAB,
    ONLY_TAP_TO_CONTINUE,
    NONE
}
