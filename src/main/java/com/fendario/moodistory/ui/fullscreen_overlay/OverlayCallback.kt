package com.fendario.moodistory.ui.fullscreen_overlay

/**
 * Implementers receive the clicked item's number; no range is fixed here.
 */
interface OverlayCallback {
    fun onItemClick(itemNumber: Int)
}
