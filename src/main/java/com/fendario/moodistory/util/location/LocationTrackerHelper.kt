/*
 * Gets the device's coordinate once, trying the fused provider's cached last location first and
 * falling back to live updates. getLastLocation is the entry point: a cached location goes
 * straight to the callback. With no cached location, the location settings are checked, and then
 * either high-accuracy updates start or gpsDisabled receives a resolvable exception. The first
 * live fix is delivered and updates stop, so each lookup yields at most one coordinate. One flag
 * prevents duplicate update requests, and another reports disabled GPS only once until unblockGps
 * clears it.
 */
package com.fendario.moodistory.util.location

import android.content.Context
import android.location.Location
import android.os.Looper
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.Priority
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.Task
import timber.log.Timber

class LocationTrackerHelper(
    private val context: Context,
    private val callback: LocationTrackerCallback
) {
    private val fusedLocationClient by lazy {
        LocationServices.getFusedLocationProviderClient(context)
    }
    private val locationRequest by lazy {
        // Asks for updates every 15 seconds at high accuracy, accepting them as often as every 7.5
        // seconds.
        LocationRequest.Builder(
            Priority.PRIORITY_HIGH_ACCURACY, REQUEST_INTERVAL
        ).setMinUpdateIntervalMillis(REQUEST_INTERVAL / 2).build()
    }
    /**
     * Once set, later settings failures do not reach the callback until unblockGps resets it.
     */
    private var isUserBlockGps: Boolean = false
    private var isLocationTrack: Boolean = false

    private val locationCallback = object : LocationCallback() {
        override fun onLocationAvailability(p0: LocationAvailability) {
            super.onLocationAvailability(p0)
            Timber.d("Location availability: ${p0.isLocationAvailable}")
        }

        override fun onLocationResult(p0: LocationResult) {
            super.onLocationResult(p0)
            Timber.d("onLocationResult")

            // A result without a last location is ignored, and updates keep running.
            p0.lastLocation?.let {
                val lastLocation = LatLng(it.latitude, it.longitude)
                callback.locationResult(lastLocation)
                // Stopping after the first fix makes this a one-shot lookup rather than continuous
                // tracking.
                stopLocationUpdates()
            }
        }
    }

    private fun checkLocationSettings() {
        val builder = LocationSettingsRequest.Builder()
            .addLocationRequest(locationRequest)

        val client: SettingsClient = LocationServices.getSettingsClient(context)
        val task: Task<LocationSettingsResponse> = client.checkLocationSettings(builder.build())

        task.addOnSuccessListener { locationSettingsResponse ->
            Timber.d("GPS enable")
            startLocationUpdates()
        }
        task.addOnFailureListener { exception ->
            Timber.d("GPS disable: ${exception.message}")
            // Failures that cannot be resolved are only logged, so the caller gets no callback for
            // them.
            if (exception is ResolvableApiException){
                if (!isUserBlockGps) {
                    isUserBlockGps = true
                    callback.gpsDisabled(exception)
                }
            }
        }
    }

    private fun startLocationUpdates() {
        // Prevents registering a second update request while one is already active.
        if (isLocationTrack) return
        isLocationTrack = true

        // Update callbacks are delivered on the main thread's looper.
        fusedLocationClient.requestLocationUpdates(
            locationRequest,
            locationCallback,
            Looper.getMainLooper()
        )
    }

    fun getLastLocation() {
        fusedLocationClient.lastLocation.addOnSuccessListener { location: Location? ->
            if (location == null) {
                checkLocationSettings()
            } else {
                callback.locationResult(
                    LatLng(location.latitude, location.longitude)
                )
            }
        }.addOnFailureListener {
            // A failure is only logged, and the caller receives no callback.
            Timber.d("Last location error: ${it.message}")
        }
    }

    fun stopLocationUpdates() {
        // Clearing the flag lets a later lookup start updates again.
        isLocationTrack = false
        fusedLocationClient.removeLocationUpdates(locationCallback)
    }

    fun unblockGps() {
        // Lets the next failed settings check call gpsDisabled again.
        isUserBlockGps = false
    }

    companion object {
        private const val REQUEST_INTERVAL: Long = 15000
    }
}
