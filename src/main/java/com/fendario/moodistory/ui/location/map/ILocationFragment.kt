/*
 * MapFragment casts its parent fragment to this to hide the map foreground.
 */
package com.fendario.moodistory.ui.location.map

interface ILocationFragment {
    fun hideMapForeground()

}
