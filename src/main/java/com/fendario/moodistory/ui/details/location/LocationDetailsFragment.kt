/*
 * Shows a map-based location details screen inside the edit-entry flow, taking its colours and
 * saved address from an activity-scoped EditEntrySharedViewModel. Optional paddings passed to
 * newInstance become margins on the content in onCreateView. onViewCreated then wires observers,
 * picks the starting map position, sets up the Places client and hands the shared view model to
 * the child MapFragment. A saved address pins the map to that point and blocks current-location
 * tracking, while without one the user's own location is shown. Places results from
 * LocationViewModel are written back as the selected location.
 */
package com.fendario.moodistory.ui.details.location

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.Places
import com.fendario.moodistory.R
import com.fendario.moodistory.data.model.Address
import com.fendario.moodistory.databinding.FragmentLocationDetailsBinding
import com.fendario.moodistory.extension.setBackground
import com.fendario.moodistory.ui.base.BaseLocationFragment
import com.fendario.moodistory.ui.edit_entry.EditEntrySharedViewModel
import com.fendario.moodistory.ui.location.LocationSharedViewModel
import com.fendario.moodistory.ui.location.LocationViewModel
import com.fendario.moodistory.ui.location.map.MapFragment
import com.fendario.moodistory.util.Status
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber
import java.util.Locale

class LocationDetailsFragment : BaseLocationFragment() {

    companion object {
        private const val PADDINGS = "paddings"

        /**
         * Paddings are stored only when non-null, so a missing argument leaves the key absent and
         * resumeBundle skips all margin handling.
         */
        fun newInstance(paddings: IntArray?): Fragment {
            val fragment = LocationDetailsFragment()
            val args = Bundle().apply {
                paddings?.let {
                    putIntArray(PADDINGS, paddings)
                }
            }
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var binding: FragmentLocationDetailsBinding

    private val locationViewModel: LocationViewModel by viewModel()
    /**
     * Both shared view models are scoped to the activity, so this screen and others in the same
     * activity read and write the same state.
     */
    private val sharedLocationViewModel: LocationSharedViewModel by viewModel(ownerProducer = { requireActivity() })
    private val sharedViewModel: EditEntrySharedViewModel by viewModel(ownerProducer = { requireActivity() })

    private val backgroundColorCode
        get() = sharedViewModel.bgColorCode

    private val address
        get() = sharedViewModel.address

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentLocationDetailsBinding.inflate(
            inflater, container, false
        )

        // This must run after inflation because it writes to binding views, and it changes margins
        // before the first layout pass.
        resumeBundle()

        return binding.root
    }

    private fun resumeBundle(){

        arguments?.also { args ->
            if (args.containsKey(PADDINGS)) {

                args.getIntArray(PADDINGS)?.also { values ->
                    // Expected order: top, bottom, left, right
                    if (values.size == 4) {
                        // For example, values [48, 0, 16, 16] give a 48px top margin and 16px side
                        // margins, and the top background strip below is also sized to 48 so it
                        // fills the gap above the content.
                        binding.rootContent.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                            topMargin = values[0]
                            bottomMargin = values[1]
                            leftMargin = values[2]
                            rightMargin = values[3]
                        }

                        binding.rootTopBackground.layoutParams.height = values[0]
                        binding.rootTopBackground.visibility = View.VISIBLE
                    } else {
                        // An array of any other size hides the strip and leaves the margins as
                        // inflated. With no paddings key at all, the strip keeps its layout
                        // visibility.
                        binding.rootTopBackground.visibility = View.GONE
                    }

                }

            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeData()
        validateUserLocation()
        initView()
        initListeners()
        initPlaces()

        // The map receives the edit-entry shared view model, and long-press selection is switched
        // off so pressing the map cannot pick a point here.
        val frag = childFragmentManager.findFragmentById(R.id.map) as MapFragment
        frag.setSharedViewModel(setViewModelForMap())
        frag.isSelectableByLongPress = false
    }

    private fun validateUserLocation() {
        val staticAddress = address.value

        if(staticAddress == null) {

            // No saved address: show the user's own location
            sharedLocationViewModel.displayUserLocation()

        } else {

            // Center on the saved address
            val static = LatLng(staticAddress.latitude!!, staticAddress.longitude!!)
            // A saved address sets the shared current location instead of asking for the device
            // position.
            sharedLocationViewModel.setCurrentLocationLatLng(static)

        }
    }

    private fun setViewModelForMap() = sharedViewModel

    /**
     * This is a callback from the base class, and the FAB is shown only while tracking is enabled.
     */
    override fun isLocationTrackingEnable(isEnable: Boolean) {
        if(isEnable) {
            sharedLocationViewModel.onLocationTrackingEnable()
            binding.fab.visibility = View.VISIBLE
        } else {
            sharedLocationViewModel.onLocationTrackingDisable()
            binding.fab.visibility = View.GONE
        }
    }

    override fun userLocationUpdate(latLng: LatLng) {
        sharedLocationViewModel.setCurrentLocationLatLng(latLng)
    }

    private fun observeData() {
        // A resolved place becomes the selected location
        locationViewModel.placeLatLng.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.SUCCESS -> {
                    // On success the payload is asserted non-null and stored as the selected
                    // location through the shared view model.
                    setSelectedLocation(requireContext(), it.data!!)
                }
                Status.ERROR -> Timber.d(it.message.toString())
                Status.LOADING -> Timber.d("Loading Place")
                Status.IDLE -> {}
            }
        }

        // A null or empty colour code leaves the current backgrounds unchanged. Color.parseColor
        // expects a string such as "#RRGGBB".
        backgroundColorCode.observe(viewLifecycleOwner) {
            if (!it.data.isNullOrEmpty()) {
                binding.apply {
                    toolbar.root.setBackground(it.data)
                    root.setBackground(it.data)
                    rootTopBackground.setBackground(it.data)
                    fab.backgroundTintList = ColorStateList.valueOf(Color.parseColor(it.data))
                }
            }
        }
    }

    private fun initView() {
        // The confirm button is hidden, although its listener below also just navigates back like
        // the close button.
        binding.toolbar.confirmBtn.visibility = View.GONE
    }

    private fun initListeners() {
        binding.toolbar.closeBtn.setOnClickListener {
            mainActivity.onBackPressedDispatcher.onBackPressed()
        }

        binding.toolbar.confirmBtn.setOnClickListener {
            mainActivity.onBackPressedDispatcher.onBackPressed()
        }

        binding.fab.setOnClickListener {
            // The FAB calls the base implementation directly, bypassing this class's override, so
            // it tracks the user even when a saved address exists.
            super.trackUserCurrentLocation()
        }
    }

    private fun initPlaces() {
        val appInfo: ApplicationInfo = requireActivity().applicationContext.packageManager
            .getApplicationInfo(
                requireActivity().applicationContext.packageName, PackageManager.GET_META_DATA
            )
        // Places initialization is process-wide, so it runs once. Quotes are stripped from the API
        // key meta-data, and a missing key skips initialization.
        if (!Places.isInitialized()) {
            appInfo.metaData.getString("com.google.android.geo.API_KEY")?.let { mapsId ->
                Places.initializeWithNewPlacesApiEnabled(
                    requireContext(), mapsId.replace("\"", ""), Locale.getDefault()
                )
            }
        }
        // A new client is created each time the view is created and handed to locationViewModel
        // for place lookups.
        val placesClient = Places.createClient(requireContext())
        locationViewModel.createPlacesClient(placesClient)
    }

    override fun trackUserCurrentLocation(){
        // With a saved address, tracking requests from the base class are ignored so the map stays
        // on that address.
        if(address.value == null) {
            super.trackUserCurrentLocation()
        }
    }

    override fun hideMapForeground() =
        super.hideMapForeground(binding.mapForeground)

    /**
     * This delegates to the shared view model, passing the caller's context along with the
     * coordinates.
     */
    fun setSelectedLocation(context: Context, data: LatLng) =
        sharedViewModel.setSelectedLocation(context, data)
}
