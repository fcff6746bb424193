// Stand-in for the Google Maps SDK's model classes (com.google.android.gms.maps.model), written for
// this project: the map renderer can't run here, so these only carry the values the app sets.
package com.google.android.gms.maps.model

import android.graphics.Bitmap

data class LatLng(@JvmField val latitude: Double, @JvmField val longitude: Double)

data class CameraPosition(@JvmField val target: LatLng, @JvmField val zoom: Float)

class BitmapDescriptor internal constructor(val bitmap: Bitmap)

object BitmapDescriptorFactory {
    @JvmStatic
    fun fromBitmap(image: Bitmap): BitmapDescriptor = BitmapDescriptor(image)
}

class MarkerOptions {
    var position: LatLng? = null
        private set
    var icon: BitmapDescriptor? = null
        private set

    fun position(latLng: LatLng): MarkerOptions = apply { position = latLng }

    fun icon(iconDescriptor: BitmapDescriptor?): MarkerOptions = apply { icon = iconDescriptor }
}

class Marker internal constructor(val position: LatLng?, val icon: BitmapDescriptor?)
