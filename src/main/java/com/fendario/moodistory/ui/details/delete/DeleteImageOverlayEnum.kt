/*
 * Lists the image-deletion overlay's choices, each holding a label string resource and an icon
 * resource.
 */
package com.fendario.moodistory.ui.details.delete

import com.fendario.moodistory.R

enum class DeleteImageOverlayEnum(
    val titleResId: Int,
    val iconResId: Int
) {
    IMAGE_YES_DELETE(R.string.yes_delete, R.drawable.ic_confirm_unselected),
    IMAGE_CANCEL(R.string.cancel, R.drawable.ic_close_unselected)
}
