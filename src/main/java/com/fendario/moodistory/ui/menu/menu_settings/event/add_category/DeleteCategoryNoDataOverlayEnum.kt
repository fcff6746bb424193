/*
 * Two overlay choices, delete or cancel, each pairing a title string resource with an icon
 * drawable resource.
 */
package com.fendario.moodistory.ui.menu.menu_settings.event.add_category

import com.fendario.moodistory.R

enum class DeleteCategoryNoDataOverlayEnum(val titleResId: Int, val iconResId: Int){
    CATEGORY_DELETE(R.string.yes_delete, R.drawable.ic_confirm_unselected),
    CATEGORY_CANCEL(R.string.cancel, R.drawable.ic_close_unselected)
}
