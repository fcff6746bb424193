/*
 * Receives the dragged photo view's vertical offset whenever it changes.
 */
package com.fendario.moodistory.ui.widget.touchable_photo_view

interface TouchablePhotoViewDyListener {
    fun changeDy(dy: Float)
}
