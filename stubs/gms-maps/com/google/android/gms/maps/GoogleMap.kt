// Stand-in for the Google Maps SDK's map (com.google.android.gms.maps), written for this project.
// The map renderer can't run here: this map draws nothing; it keeps its camera, markers, the
// my-location flag and the long-press listener, so the app's own map code runs.
package com.google.android.gms.maps

import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

class CameraUpdate internal constructor(val target: LatLng, val zoom: Float)

object CameraUpdateFactory {
    @JvmStatic
    fun newLatLngZoom(latLng: LatLng, zoom: Float): CameraUpdate = CameraUpdate(latLng, zoom)
}

class UiSettings {
    var isMyLocationButtonEnabled: Boolean = true
}

fun interface OnMapReadyCallback {
    fun onMapReady(googleMap: GoogleMap)
}

class GoogleMap internal constructor() {

    fun interface OnMapLongClickListener {
        fun onMapLongClick(latLng: LatLng)
    }

    var cameraPosition: CameraPosition = CameraPosition(LatLng(0.0, 0.0), 2f)
        private set
    val uiSettings = UiSettings()
    var isMyLocationEnabled: Boolean = false
    val markers = mutableListOf<Marker>()
    var onMapLongClickListener: OnMapLongClickListener? = null
        private set

    fun animateCamera(update: CameraUpdate) {
        cameraPosition = CameraPosition(update.target, update.zoom)
    }

    fun clear() = markers.clear()

    fun addMarker(options: MarkerOptions): Marker =
        Marker(options.position, options.icon).also { markers.add(it) }

    fun setOnMapLongClickListener(listener: OnMapLongClickListener?) {
        onMapLongClickListener = listener
    }
}
