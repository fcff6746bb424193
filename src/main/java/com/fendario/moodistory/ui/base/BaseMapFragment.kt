/*
 * Google map fragment driven by a MapCallback: the map is requested at construction, and once
 * ready it wires long-press selection, hides the callback's foreground and starts its data
 * observation, then serves camera, marker and my-location requests. The zoom that focusCamera uses
 * is set by setLocationEnabled from the granted permission and whether a marker is showing.
 */
package com.fendario.moodistory.ui.base

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.fendario.moodistory.R
import com.fendario.moodistory.ui.MainActivity
import com.fendario.moodistory.ui.location.map.MapCallback
import com.fendario.moodistory.ui.location.map.MapFragmentContract

open class BaseMapFragment : SupportMapFragment(), OnMapReadyCallback, MapFragmentContract {

    companion object {
        const val COARSE_AND_NO_LOCATION_ZOOM_LEVEL = 14f // guessing user location approximately
        const val DEFAULT_ZOOM_LEVEL = 18f // zooming close enough to user location
    }

    /**
     * Must be set through setMapCallback before the map becomes ready, since onMapReady calls it
     * unchecked.
     */
    private lateinit var callback: MapCallback
    /**
     * Null until onMapReady; until then the safe calls make camera, marker and location requests
     * do nothing.
     */
    private var googleMap: GoogleMap? = null

    private var isMarkerShowing: Boolean = false
    private var zoomLevelToUse: Float = DEFAULT_ZOOM_LEVEL
    /**
     * Reused for every marker: setMarkerOptions sets its icon and setMarker its position, so a new
     * icon applies only to markers added afterwards.
     */
    private val markerOptions = MarkerOptions()

    /** False where the map only shows a place (no confirm): a long press there selects nothing. */
    var isSelectableByLongPress = true

    init {
        getMapAsync(this)
    }

    override fun setMapCallback(callback: MapCallback) {
        this.callback = callback
    }

    override fun setMarkerOptions(color: Int) {
        markerOptions
            .icon(bitmapDescriptorFromVector(R.drawable.ic_map_marker, color))
    }

    override fun focusCamera(latLng: LatLng) {
        // Never zoom out further than the current camera zoom
        val zoomLevel = googleMap?.cameraPosition?.zoom?.coerceAtLeast(zoomLevelToUse) ?: zoomLevelToUse
        googleMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoomLevel))
    }

    // Sets marker to the specified position.
    // The default implementation removes all exist markers and set a new one at the specified position.
    override fun setMarker(latLng: LatLng) {
        // The position is stored even before the map is ready, but no marker is added then and
        // isMarkerShowing stays false.
        markerOptions.position(latLng)
        googleMap?.let { map ->
            map.clear() // Currently only sets one marker at a time
            map.addMarker(markerOptions)
            isMarkerShowing = true
        }
    }

    override fun setLocationEnabled(isLocationEnable: Boolean) {
        // Fine permission always picks the close zoom; coarse picks it only when a marker is
        // showing. With neither granted, nothing changes.
        if (ContextCompat.checkSelfPermission(mainActivity, Manifest.permission.ACCESS_FINE_LOCATION)
            == PackageManager.PERMISSION_GRANTED
        ) {
            zoomLevelToUse = DEFAULT_ZOOM_LEVEL
            googleMap?.isMyLocationEnabled = isLocationEnable
        } else if (ContextCompat.checkSelfPermission(mainActivity, Manifest.permission.ACCESS_COARSE_LOCATION)
            == PackageManager.PERMISSION_GRANTED
        ) {
            zoomLevelToUse = if (isMarkerShowing) DEFAULT_ZOOM_LEVEL else COARSE_AND_NO_LOCATION_ZOOM_LEVEL
            googleMap?.isMyLocationEnabled = isLocationEnable
        }
    }

    override fun onMapReady(gmap: GoogleMap) {
        googleMap = gmap
        // Attached only if the flag is true when the map becomes ready; later changes to the flag
        // have no effect.
        if (isSelectableByLongPress) googleMap?.setOnMapLongClickListener { latLng -> callback.setSelectedLocation(latLng) }
        callback.hideMapForeground()
        callback.observeData()
        gmap.uiSettings.isMyLocationButtonEnabled = false
    }

    private fun bitmapDescriptorFromVector(
        @DrawableRes vectorResId: Int,
        @ColorInt tintColor: Int
    ): BitmapDescriptor? {
        return ContextCompat.getDrawable(requireContext(), vectorResId)?.run {
            // MULTIPLY blends the tint into the drawable, which is then drawn at its intrinsic
            // size into a new ARGB bitmap; null if the resource can't be loaded.
            setColorFilter(PorterDuffColorFilter(tintColor, PorterDuff.Mode.MULTIPLY))
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
            val bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888)
            draw(Canvas(bitmap))
            BitmapDescriptorFactory.fromBitmap(bitmap)
        }
    }

    /**
     * The cast throws if the fragment is detached or hosted by another activity.
     */
    private val mainActivity: MainActivity
        get() = activity as MainActivity
}
