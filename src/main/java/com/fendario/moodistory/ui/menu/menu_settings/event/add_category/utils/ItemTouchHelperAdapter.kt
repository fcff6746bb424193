/*
 * Receives move and dismiss requests from ReorderHelperCallback by adapter position.
 */
package com.fendario.moodistory.ui.menu.menu_settings.event.add_category.utils

interface ItemTouchHelperAdapter {
    fun onItemMove(fromPosition: Int, toPosition: Int): Boolean
    fun onItemDismiss(position: Int)
}
