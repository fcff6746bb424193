/*
 * Connects a map to two view models: an entry view model handed in by the caller and a location
 * view model scoped to the activity. setSharedViewModel must come first, because it stores the
 * entry view model and registers the callback the base class uses. Through that callback the
 * observers start, which recolor the marker, mark and focus the entry's address, toggle the
 * location layer and center on the current location.
 */
package com.fendario.moodistory.ui.location.map

import android.graphics.Color

import com.google.android.gms.maps.model.LatLng
import com.fendario.moodistory.ui.base.BaseMapFragment
import com.fendario.moodistory.ui.create_entry.EntrySharedViewModel
import com.fendario.moodistory.ui.location.LocationSharedViewModel

import org.koin.androidx.viewmodel.ext.android.viewModel

import timber.log.Timber

class MapFragment : BaseMapFragment() {

    /**
     * Any use before setSharedViewModel throws UninitializedPropertyAccessException.
     */
    private lateinit var sharedViewModel: EntrySharedViewModel

    /**
     * With the activity as owner, every fragment in the activity shares this instance.
     */
    private val sharedLocationViewModel : LocationSharedViewModel by viewModel(ownerProducer = { requireActivity() })

    fun setSharedViewModel(
        sharedViewModel: EntrySharedViewModel
    ) {
        this.sharedViewModel = sharedViewModel
        initMapCallback()
    }

    private fun initMapCallback() {
        setMapCallback(object : MapCallback {
            override fun observeData() {
                this@MapFragment.observeData()
            }

            override fun hideMapForeground() {
                getLocationFragment().hideMapForeground()
            }

            override fun setSelectedLocation(latLng: LatLng) {
                // requireContext throws if the fragment is detached when a location is picked.
                val context = requireContext()
                sharedViewModel.setSelectedLocation(context, latLng)
            }
        })
    }

    private fun observeData() {
        // Observing with viewLifecycleOwner needs an existing view and removes the observers when
        // it is destroyed. parseColor throws on a code it can't read.
        sharedViewModel.bgColorCode.observe(viewLifecycleOwner) { event ->
            event.data?.let { setMarkerOptions(Color.parseColor(it)) }
        }

        sharedViewModel.address.observe(viewLifecycleOwner) { selectedAddress ->
            Timber.d("try to show selected address $selectedAddress")
            if (selectedAddress == null) return@observe
            // A marker needs both coordinates, so an address missing either one shows nothing.
            if (selectedAddress.latitude == null || selectedAddress.longitude == null) return@observe

            val lng = LatLng(selectedAddress.latitude, selectedAddress.longitude)
            setMarker(lng)
            focusCamera(lng)
        }

        sharedLocationViewModel.locationTrackingState.observe(viewLifecycleOwner) { isTracked ->
            setLocationEnabled(isTracked)
        }

        sharedLocationViewModel.currentLocation.observe(viewLifecycleOwner) { location ->
            if (location != null) {
                focusCamera(LatLng(location.latitude, location.longitude))
            }
        }
    }

    private fun getLocationFragment(): ILocationFragment {
        // Throws if there is no parent fragment or it doesn't implement ILocationFragment.
        return parentFragment as ILocationFragment
    }
}
