/*
 * Gives each overlay button choice a string title and a drawable icon. Both yes choices use the
 * confirm icon, and NO uses the close icon.
 */
package com.fendario.moodistory.ui.menu.drive

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.fendario.moodistory.R

enum class LogoutAccountOverlayEnum(@StringRes val titleResId: Int, @DrawableRes val iconResId: Int) {
    YES_LOGOUT(R.string.yes_logout, R.drawable.ic_confirm_unselected),
    YES(R.string.yes, R.drawable.ic_confirm_unselected),
    NO(R.string.no, R.drawable.ic_close_unselected)
}
