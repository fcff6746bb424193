/*
 * Names three dialog choices, each constructed with a distinct integer code.
 */
package com.fendario.moodistory.ui.widget.mood_during_day

enum class MoodDuringDayDialogEnum(type: Int) {
    CONFIGURE(0),
    HIDE(1),
    OK(2)
}
