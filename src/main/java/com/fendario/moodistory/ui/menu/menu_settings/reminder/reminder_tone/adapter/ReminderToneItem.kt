/*
 * Row model for the tone list: the tone plus display flags the adapter reads.
 */
package com.fendario.moodistory.ui.menu.menu_settings.reminder.reminder_tone.adapter

import com.fendario.moodistory.data.model.ReminderTone

data class ReminderToneItem(
    val value: ReminderTone,
    val hasSound: Boolean = false,
    val isRandom: Boolean = false,
    val isSelected: Boolean = false
)
