/*
 * Callback that RecyclerTouchEvent invokes when a tap lands outside every item.
 */
package com.fendario.moodistory.ui.selector.event_selector.view

interface OutsideClickListener {
    fun onOutsideClick()
}
