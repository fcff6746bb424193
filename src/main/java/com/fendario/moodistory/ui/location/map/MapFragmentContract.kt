/*
 * Map operations MapFragment calls on its base: location layer, marker color and position, camera
 * focus and callback registration.
 */
package com.fendario.moodistory.ui.location.map

import com.google.android.gms.maps.model.LatLng

interface MapFragmentContract {

    fun setLocationEnabled(isLocationEnable: Boolean)

    fun setMapCallback(callback: MapCallback)

    fun focusCamera(latLng: LatLng)

    fun setMarkerOptions(color: Int)

    fun setMarker(latLng: LatLng)
}
