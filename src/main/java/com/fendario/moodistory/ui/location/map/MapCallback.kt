/*
 * MapFragment passes these hooks to setMapCallback; each forwards to the fragment, its parent or a
 * view model.
 */
package com.fendario.moodistory.ui.location.map

import com.google.android.gms.maps.model.LatLng

interface MapCallback {

    fun observeData()

    fun hideMapForeground()

    fun setSelectedLocation(latLng: LatLng)

}
