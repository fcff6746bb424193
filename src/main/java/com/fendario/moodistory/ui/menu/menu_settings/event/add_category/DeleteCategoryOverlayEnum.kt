/*
 * Three category-delete overlay choices, each pairing a title string resource with an icon
 * drawable resource. Both delete variants share the confirm icon, and cancel uses the close icon.
 */
package com.fendario.moodistory.ui.menu.menu_settings.event.add_category

import com.fendario.moodistory.R

enum class DeleteCategoryOverlayEnum(val titleResId: Int, val iconResId: Int) {
    CATEGORY_DELETE_ALL(R.string.yes_delete_all_category_data, R.drawable.ic_confirm_unselected),
    CATEGORY_DELETE_ONLY(
        R.string.yes_delete_all_category_keep_events,
        R.drawable.ic_confirm_unselected
    ),
    CATEGORY_CANCEL(R.string.cancel, R.drawable.ic_close_unselected)
}
