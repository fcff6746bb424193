/*
 * Pairs a label string resource with an icon resource for each choice in the entry-deletion
 * overlay; both confirm choices use the same icon.
 */
package com.fendario.moodistory.ui.details.delete

import com.fendario.moodistory.R

enum class DeleteEntryOverlayEnum(
    val titleResId: Int,
    val iconResId: Int
) {
    ENTRY_OK_DELETE(R.string.ok_delete, R.drawable.ic_confirm_unselected),
    ENTRY_YES_DELETE(R.string.yes_delete, R.drawable.ic_confirm_unselected),
    ENTRY_CANCEL(R.string.cancel, R.drawable.ic_close_unselected)
}
