/*
 * Declares two no-argument callbacks, onItemSelected and onItemClear, for view holders to
 * implement.
 */
package com.fendario.moodistory.ui.menu.menu_settings.event.add_category.utils

interface ItemTouchHelperViewHolder {
    fun onItemSelected()
    fun onItemClear()
}
