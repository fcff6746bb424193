package com.fendario.moodistory.ui.widget.data

import com.fendario.moodistory.R

/**
 * Overlay options for the data and drive screens, passed in declaration order (OK_CONTINUE first).
 */
enum class DataDriveDialogEnum(val titleResId: Int, val iconResId: Int) {
    OK_CONTINUE(R.string.ok_continue, R.drawable.ic_confirm_unselected),
    CANCEL(R.string.cancel, R.drawable.ic_close_unselected)
}
