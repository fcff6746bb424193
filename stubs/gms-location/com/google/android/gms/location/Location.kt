// Stand-in for Google Play services' fused location API (com.google.android.gms.location), written
// for this project: Play services can't run here, so the fused client asks the platform's
// LocationManager for the last known location and for updates, and the settings check passes
// while a location provider is on.
package com.google.android.gms.location

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import android.provider.Settings
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object Priority {
    const val PRIORITY_HIGH_ACCURACY = 100
}

class LocationRequest private constructor(val priority: Int, val intervalMillis: Long, val minUpdateIntervalMillis: Long) {
    class Builder(private val priority: Int, private val intervalMillis: Long) {
        private var minUpdateIntervalMillis = intervalMillis

        fun setMinUpdateIntervalMillis(millis: Long) = apply { minUpdateIntervalMillis = millis }

        fun build() = LocationRequest(priority, intervalMillis, minUpdateIntervalMillis)
    }
}

class LocationSettingsRequest private constructor(val locationRequests: List<LocationRequest>) {
    class Builder {
        private val requests = mutableListOf<LocationRequest>()

        fun addLocationRequest(request: LocationRequest) = apply { requests.add(request) }

        fun build() = LocationSettingsRequest(requests.toList())
    }
}

class LocationSettingsResponse internal constructor()

class LocationAvailability internal constructor(val isLocationAvailable: Boolean)

class LocationResult private constructor(val locations: List<Location>) {
    val lastLocation: Location? get() = locations.lastOrNull()

    companion object {
        @JvmStatic
        fun create(locations: List<Location>) = LocationResult(locations)
    }
}

abstract class LocationCallback {
    open fun onLocationResult(result: LocationResult) {}

    open fun onLocationAvailability(availability: LocationAvailability) {}
}

private fun Context.locationManager() = getSystemService(Context.LOCATION_SERVICE) as LocationManager

private fun LocationManager.activeProviders() =
    getProviders(true).filter { it != LocationManager.PASSIVE_PROVIDER }

class FusedLocationProviderClient internal constructor(private val context: Context) {
    private val listeners = mutableMapOf<LocationCallback, LocationListener>()

    val lastLocation: Task<Location?>
        get() {
            val manager = context.locationManager()
            return Tasks.forResult(
                manager.activeProviders().mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
            )
        }

    fun requestLocationUpdates(request: LocationRequest, callback: LocationCallback, looper: Looper): Task<Void?> {
        val manager = context.locationManager()
        val listener = LocationListener { callback.onLocationResult(LocationResult.create(listOf(it))) }
        removeLocationUpdates(callback)
        listeners[callback] = listener
        manager.activeProviders().forEach {
            // Priority and intervalMillis are not read. Each enabled non-passive provider is asked
            // for updates at most every minUpdateIntervalMillis, with no distance filter. A
            // provider turned on later is never added, unlike the fused client.
            manager.requestLocationUpdates(it, request.minUpdateIntervalMillis, 0f, listener, looper)
        }
        // Availability is reported only this once, when the call is made, and not again when
        // providers change.
        callback.onLocationAvailability(LocationAvailability(manager.activeProviders().isNotEmpty()))
        return Tasks.forResult(null)
    }

    fun removeLocationUpdates(callback: LocationCallback): Task<Void?> {
        listeners.remove(callback)?.let { context.locationManager().removeUpdates(it) }
        return Tasks.forResult(null)
    }
}

class SettingsClient internal constructor(private val context: Context) {
    /**
     * The request is not read. The answer depends only on whether a non-passive provider is
     * enabled.
     */
    fun checkLocationSettings(request: LocationSettingsRequest): Task<LocationSettingsResponse> {
        if (context.locationManager().activeProviders().isNotEmpty()) {
            return Tasks.forResult(LocationSettingsResponse())
        }
        val settings = PendingIntent.getActivity(
            context, 0, Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE
        )
        return Tasks.forException(ResolvableApiException(Status(CommonStatusCodes.RESOLUTION_REQUIRED, null, settings)))
    }
}

object LocationServices {
    @JvmStatic
    fun getFusedLocationProviderClient(context: Context) = FusedLocationProviderClient(context.applicationContext)

    @JvmStatic
    fun getSettingsClient(context: Context) = SettingsClient(context.applicationContext)
}
