/*
 * Single-method item-click callback; as a fun interface, a lambda can implement it.
 */
package com.fendario.moodistory.ui.fullscreen_overlay

fun interface OverlayCallback {
    fun onItemClick(itemNumber: Int)
}
