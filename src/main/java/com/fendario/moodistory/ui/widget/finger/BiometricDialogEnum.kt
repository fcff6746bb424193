/*
 * Pairs each dialog button choice with a string resource for its title and a drawable resource for
 * its icon.
 */
package com.fendario.moodistory.ui.widget.finger

import com.fendario.moodistory.R

enum class BiometricDialogEnum(val titleResId: Int, val iconResId: Int) {
    GO_TO_SETTINGS(R.string.go_to_settings, R.drawable.ic_confirm_unselected), CANCEL(
        R.string.cancel,
        R.drawable.ic_close_unselected
    ),
    OK(R.string.ok, R.drawable.ic_confirm_unselected),
}
