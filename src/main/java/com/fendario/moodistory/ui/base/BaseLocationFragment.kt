/*
 * Base for fragments that need the device location. On each start it checks location permission;
 * when permission is granted it fetches the last location and tells the subclass to turn tracking
 * on, and otherwise it calls the denied hook. When the helper reports GPS off, the system
 * resolution dialog opens, and an OK result runs the check again. Location results go from the
 * helper callback to userLocationUpdate, and updates stop in onStop.
 */
package com.fendario.moodistory.ui.base

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.PackageManager
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.maps.model.LatLng
import com.fendario.moodistory.ui.MainActivity
import com.fendario.moodistory.ui.location.map.ILocationFragment
import com.fendario.moodistory.util.location.LocationTrackerCallback
import com.fendario.moodistory.util.location.LocationTrackerHelper
import timber.log.Timber

@SuppressLint("MissingPermission")
abstract class BaseLocationFragment : BaseFragment(), ILocationFragment {

    /**
     * Registered as a property initializer, so this happens before the fragment starts, as the
     * Activity Result API requires. Fine access is checked first, but either grant leads to the
     * same path.
     */
    val locationPermissionRequest: ActivityResultLauncher<Array<String>> = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        when {
            permissions.getOrDefault(Manifest.permission.ACCESS_FINE_LOCATION, false) -> {
                onLocationEnabled()

                isLocationTrackingEnable(true)
            }
            permissions.getOrDefault(Manifest.permission.ACCESS_COARSE_LOCATION, false) -> {
                onLocationEnabled()

                isLocationTrackingEnable(true)
            }
            else -> {
                // No location access granted.
                onLocationDisabled()
            }
        }
    }

    /**
     * Only RESULT_OK runs the check again; cancelling the dialog changes nothing.
     */
    private val resolutionForResult =
        registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                trackUserCurrentLocation()
            }
        }

    /**
     * Lazy because requireContext throws before the fragment is attached, so the first use must
     * come after attach.
     */
    protected val locationTrackerHelper by lazy {
        LocationTrackerHelper(
            requireContext(),
            object : LocationTrackerCallback {
                override fun gpsDisabled(exception: ResolvableApiException) {
                    onGpsDisabled(exception)
                }

                override fun locationResult(latLng: LatLng) {
                    onLocationUpdateReceived(latLng)
                }
            }
        )
    }

    abstract fun isLocationTrackingEnable(isEnable: Boolean)

    abstract fun userLocationUpdate(latLng: LatLng)

    protected open fun onLocationEnabled() {
        Timber.d("Permission is granted")
        // Results arrive later through the callback's locationResult.
        locationTrackerHelper.getLastLocation()
    }

    protected open fun onLocationDisabled() {
        Timber.d("Permission is denied")
    }

    protected open fun onGpsDisabled(exception: ResolvableApiException) {
        val resolution = exception.resolution
        resolutionForResult.launch(
            IntentSenderRequest.Builder(resolution).build()
        )
    }

    protected open fun onLocationUpdateReceived(latLng: LatLng) {
        userLocationUpdate(latLng)
    }

    override fun onStart() {
        super.onStart()

        trackUserCurrentLocation()
    }

    override fun onStop() {
        super.onStop()

        // Stop any ongoing location updates
        locationTrackerHelper.stopLocationUpdates()
    }

    open fun trackUserCurrentLocation() {
        locationTrackerHelper.unblockGps()

        val accessFine = ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
        val accessCoarse = ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED

        // Either permission is enough. When both are missing, nothing is requested here; only
        // onLocationDisabled runs.
        when {
            accessFine || accessCoarse -> {
                onLocationEnabled()

                isLocationTrackingEnable(true)
            }
            else -> {
                onLocationDisabled()
            }
        }
    }

    fun hideMapForeground(foregroundView: View) {
        // Fades out over 350 ms after a 250 ms delay, then hides the view and resets alpha to 1 so
        // it is not transparent when shown again.
        foregroundView.animate()
            .alpha(0f)
            .setStartDelay(250)
            .setDuration(350)
            .withEndAction {
                foregroundView.visibility = View.GONE
                foregroundView.alpha = 1f
            }
            .start()
    }

    /**
     * The cast is unchecked, so this fails when the fragment is detached or hosted by some other
     * activity.
     */
    val mainActivity: MainActivity
        get() = activity as MainActivity
}
