package com.fendario.moodistory.ui.selector.event_selector.view

import android.view.View

/**
 * Implemented by adapters whose headers StickHeaderItemDecoration pins over the list.
 */
interface StickyHeaderInterface {
    /**
     * Position of the header of the section that holds itemPosition.
     */
    fun getHeaderPositionForItem(itemPosition: Int): Int

    fun getHeaderLayout(headerPosition: Int): Int

    fun bindHeaderData(header: View?, headerPosition: Int)

    fun isHeader(itemPosition: Int): Boolean
}
