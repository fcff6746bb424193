/*
 * Pairs each button of the reminder permission overlay with its title string and icon drawable.
 */
package com.fendario.moodistory.ui.menu.menu_settings.reminder.reminder

import com.fendario.moodistory.R

enum class ReminderOverlayEnum(val titleResId: Int, val iconResId: Int) {
    OPEN_POP_UP(R.string.open_pop_up, R.drawable.ic_confirm_unselected),
    CANCEL(R.string.cancel, R.drawable.ic_close_unselected)
}
