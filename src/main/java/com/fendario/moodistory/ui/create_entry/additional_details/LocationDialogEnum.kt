/*
 * Pairs each location-dialog choice with its title string and icon drawable, so the options can be
 * drawn from the enum's values.
 */
package com.fendario.moodistory.ui.create_entry.additional_details

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.fendario.moodistory.R

enum class LocationDialogEnum(
    @StringRes val titleResId: Int,
    @DrawableRes val iconResId: Int
) {
    OPEN_POPUP(R.string.open_popup, R.drawable.ic_confirm_unselected),
    DO_NOT_ENABLE(R.string.do_not_enable, R.drawable.ic_close_unselected)
}
