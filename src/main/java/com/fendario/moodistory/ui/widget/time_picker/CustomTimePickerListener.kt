/*
 * Callback that receives the picker's new LocalTime after each user edit.
 */
package com.fendario.moodistory.ui.widget.time_picker

import java.time.LocalTime

fun interface CustomTimePickerListener {
    fun onTimeChanged(time: LocalTime)
}
