/*
 * Holds a location-tracking flag and the last user location shared between screens, and publishes
 * tracking changes and the location to show through LiveData. userLocation only returns the stored
 * point while tracking is on. displayUserLocation copies the stored point into currentLocation.
 */
package com.fendario.moodistory.ui.location

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.maps.model.LatLng
import com.fendario.moodistory.ui.base.BaseViewModel

class LocationSharedViewModel(application: Application) : BaseViewModel(application) {

    private var _locationTracking = false
    private var _userLocation: LatLng? = null

    val locationTrackingState = MutableLiveData<Boolean>()
    val currentLocation = MutableLiveData<LatLng>()

    val userLocation: LatLng?
        get() = if (_locationTracking) {
            _userLocation
        } else {
            null
        }

    fun onLocationTrackingEnable() {
        _locationTracking = true
        // postValue lets this run off the main thread; observers receive the value later on the
        // main thread.
        locationTrackingState.postValue(true)
    }

    fun onLocationTrackingDisable() {
        _locationTracking = false
        locationTrackingState.postValue(false)
    }

    fun setUserLocationLatLng(latLng: LatLng) {
        _userLocation = latLng
    }

    fun locationTrackingEnabled(): Boolean {
        return _locationTracking
    }

    fun setCurrentLocationLatLng(latLng: LatLng) {
        currentLocation.postValue(latLng)
    }

    fun displayUserLocation() {
        // Posts nothing if no user location has been set yet.
        _userLocation?.let { currentLocation.postValue(it) }
    }

    fun clear() {
        // Assigning value directly must happen on the main thread; observers receive null.
        currentLocation.value = null
    }

}
