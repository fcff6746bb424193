/*
 * Abstract location-picker screen that combines a place search box, a list of search predictions,
 * a list of past searched addresses and a child map, and leaves to subclasses where the chosen
 * place is stored. Typed text is debounced and sent to LocationViewModel for predictions, and
 * tapping a prediction or a history row geocodes it, so both lists end in the same place LiveData
 * that calls setSelectedLocation(context, place). Map position lives in an activity-scoped
 * LocationSharedViewModel that this fragment feeds from the stored address, user location updates
 * and the FAB, and clears in onDestroy. onViewCreated wires observers, the Places client, the
 * lists and the map in a fixed sequence, and the binding is valid only from onCreateView onward.
 */
package com.fendario.moodistory.ui.location

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.Place
import com.fendario.moodistory.R
import com.fendario.moodistory.data.model.Address
import com.fendario.moodistory.databinding.FragmentLocationBinding
import com.fendario.moodistory.extension.setBackground
import com.fendario.moodistory.ui.base.BaseLocationFragment
import com.fendario.moodistory.ui.create_entry.EntrySharedViewModel
import com.fendario.moodistory.ui.location.adapter.PlacePredictionAdapter
import com.fendario.moodistory.ui.location.adapter.SearchHistoryAdapter
import com.fendario.moodistory.ui.location.map.MapFragment
import com.fendario.moodistory.ui.widget.places_autocomplete_edittext.PlacesAutocompleteEditTextListener
import com.fendario.moodistory.util.KeyboardUtil
import com.fendario.moodistory.util.Resource
import com.fendario.moodistory.util.Status
import com.fendario.moodistory.util.location.LocationTitleHelper

import java.util.Locale

import org.koin.androidx.viewmodel.ext.android.viewModel

import timber.log.Timber

abstract class LocationFragment : BaseLocationFragment() {

    /**
     * Protected so subclasses can reach the views; it is assigned in onCreateView and read by
     * every other method here.
     */
    protected lateinit var binding: FragmentLocationBinding
    private val locationViewModel: LocationViewModel by viewModel()
    /**
     * Scoped to the activity, so the map child fragment and other screens of the same activity see
     * the same tracking flag, user location and current location.
     */
    private val sharedLocationViewModel: LocationSharedViewModel by viewModel(ownerProducer = { requireActivity() })

    /**
     * Supplied by the subclass; a non-empty color string recolors the toolbar, search box,
     * backgrounds and FAB.
     */
    abstract val backgroundColorCode: MutableLiveData<Resource<String>>
    /**
     * The stored address of the subclass; validateUserLocation reads it directly and the observer
     * below mirrors it into the search box title.
     */
    abstract val address: MutableLiveData<Address>

    abstract fun setViewModelForMap(): EntrySharedViewModel
    abstract fun setSelectedLocation(context: Context, place: Place)
    abstract fun removeSelectedLocation()

    /**
     * Updated only by the keyboard toggle listener and read by the close button to decide between
     * hiding the keyboard and leaving the screen.
     */
    private var isKeyboardVisible = false

    /**
     * Both adapters belong to the fragment instance rather than the view, so they are reattached
     * to the new RecyclerViews whenever the view is recreated.
     */
    private val adapter = PlacePredictionAdapter()
    private val historyAdapter = SearchHistoryAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentLocationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are registered first so results of calls made by the later init steps, such as
        // the search history request at the end, reach the adapters.
        observeData()
        validateUserLocation()
        initListeners()
        initPlacesAutocompleteListener()
        initPlaces()
        initKeyboardListener()
        initPlacesRecyclerView()
        initHistoryRecyclerView()
        locationViewModel.getSearchHistory()

        val mapFragment =
            childFragmentManager.findFragmentById(R.id.map) as MapFragment
        mapFragment.apply {
            // The map receives the subclass's view model, not LocationSharedViewModel, so it can
            // read the entry being edited.
            setSharedViewModel(this@LocationFragment.setViewModelForMap())
        }
    }

    override fun onDestroy() {
        // Clearing here drops the activity-scoped location state, since that view model is not
        // destroyed with this fragment.
        sharedLocationViewModel.clear()
        super.onDestroy()
    }

    /**
     * The FAB is only useful with tracking on, because its click handler does nothing when no user
     * location is known.
     */
    override fun isLocationTrackingEnable(isEnable: Boolean) {
        if (isEnable) {
            sharedLocationViewModel.onLocationTrackingEnable()
            binding.fab.visibility = View.VISIBLE
        } else {
            sharedLocationViewModel.onLocationTrackingDisable()
            binding.fab.visibility = View.GONE
        }
    }

    override fun userLocationUpdate(latLng: LatLng) {
        sharedLocationViewModel.setUserLocationLatLng(latLng)
        // Re-running validation on every fix lets the map follow the user only while no address
        // has been chosen.
        validateUserLocation()
    }

    fun setSelectedLocation(latLng: LatLng) {
        // Any chosen point makes "no location" meaningful again, even if a search list had
        // disabled the button.
        binding.noLocationBtn.isEnabled = true
        sharedLocationViewModel.setCurrentLocationLatLng(latLng)
    }

    /**
     * Decides the map position by priority: a non-empty stored address wins, then live tracking,
     * else the shared state is cleared. An address without both coordinates still returns early
     * and leaves the current location unchanged, so tracking cannot override a chosen address.
     */
    private fun validateUserLocation() {
        val address = address.value
        val locationEnabled = sharedLocationViewModel.locationTrackingEnabled()
        val userLocation = sharedLocationViewModel.userLocation
        val currentLocation = sharedLocationViewModel.currentLocation.value

        Timber.d("validateUserLocation locationEnabled: $locationEnabled address: ${this.address.value}")
        Timber.d("validateUserLocation userLocation: $userLocation currentLocation: $currentLocation")

        if (address != null && !address.isEmpty()) {
            if (address.latitude != null && address.longitude != null) {
                val addressLatLng = LatLng(address.latitude!!, address.longitude!!)
                Timber.d("validateUserLocation setCurrentLocation to address location")
                sharedLocationViewModel.setCurrentLocationLatLng(addressLatLng)
            }
            return
        }

        if (locationEnabled) {
            Timber.d("validateUserLocation display user location")
            sharedLocationViewModel.displayUserLocation()
            return
        }

        Timber.d("validateUserLocation clear location")
        sharedLocationViewModel.clear()
    }


    private fun observeData() {

        locationViewModel.placePredictions.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.SUCCESS -> {
                    adapter.setPredictions(it.data)
                }
                Status.LOADING -> {
                    Timber.d("Loading place predictions")
                }
                Status.ERROR -> {
                    Timber.d(it.message.toString())
                }
                Status.IDLE -> {}
            }
        }

        locationViewModel.place.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.SUCCESS -> {
                    // A successful result is expected to carry a place; the keyboard and both
                    // lists are closed before the subclass stores it.
                    val place = it.data!!

                    closeKeyboard()
                    hidePredictionAndHistoryRecyclerView()
                    binding.noLocationBtn.isEnabled = true
                    setSelectedLocation(requireContext(), place)
                }
                Status.LOADING -> {
                    Timber.d("Loading Place")
                }
                Status.ERROR -> {
                    Timber.d(it.message.toString())
                }
                Status.IDLE -> {}
            }
        }

        locationViewModel.historyAddresses.observe(viewLifecycleOwner) {
            it?.let {
                historyAdapter.setAddresses(it)
            }
        }

        backgroundColorCode.observe(viewLifecycleOwner) { res ->
            if (!res.data.isNullOrEmpty()) {
                binding.apply {
                    toolbar.root.setBackground(res.data)
                    placesAutocompleteEditText.setBgColor(res.data)
                    rootTopBackground.setBackground(res.data)
                    root.setBackground(res.data)
                    val color = Color.parseColor(res.data)

                    fab.backgroundTintList = ColorStateList.valueOf(color)
                }
            }
        }

        address.observe(viewLifecycleOwner) {
            it?.let { address ->
                binding.placesAutocompleteEditText
                    .setSelectedPredictionAddress(LocationTitleHelper.getLocationTitle(address))
            }
        }
    }

    protected open fun initListeners() {
        binding.apply {
            toolbar.closeBtn.setOnClickListener {
                // First press with the keyboard open only hides it; a second press leaves the
                // screen through the back dispatcher.
                if (hasOpenKeyboard()) closeKeyboard()
                else mainActivity.onBackPressedDispatcher.onBackPressed()
            }
            toolbar.confirmBtn.setOnClickListener {
                // Confirm also just goes back, because the selection has already been saved
                // through setSelectedLocation as it happened.
                mainActivity.onBackPressedDispatcher.onBackPressed()
            }
            noLocationBtn.setOnClickListener { removeSelectedLocation() }

            fab.setOnClickListener {
                sharedLocationViewModel.userLocation?.let { setSelectedLocation(it) }
            }

            placesAutocompleteEditText.setPlacesAutocompleteEditTextListener(object :
                PlacesAutocompleteEditTextListener {
                override fun onCloseBtnClick() {
                    hidePredictionAndHistoryRecyclerView()
                }
            })

            placesAutocompleteEditText.setOnSearchActionListener {
                showPrediction(it)
            }
        }
    }

    private fun hasOpenKeyboard(): Boolean {
        return isKeyboardVisible
    }

    private fun initPlacesAutocompleteListener() {
        binding.placesAutocompleteEditText.apply {
            setPlacesAutocompleteEditTextListener(object : PlacesAutocompleteEditTextListener {
                override fun onTextChanged(s: Editable) {
                    // Clearing the text switches from predictions back to the search history
                    // instead of querying with an empty string.
                    if (s.isNullOrEmpty()) {
                        showHistory()
                    } else
                        showPrediction(s.toString())
                }

                override fun onCloseBtnClick() {
                    Timber.d("KEYB: CLOSING SEARCH RESULTS")
                    closeKeyboard()
                    // Closing the search re-enables "no location", which showHistory and
                    // showPrediction disable while a list is on screen.
                    binding.addressHistoryContainer.visibility = View.GONE
                    binding.noLocationBtn.isEnabled = true
                }
            })
        }
    }

    private var pendingSearch: Runnable? = null

    /**
     * Shows the prediction list at once, but the request itself is delayed and replaced by later
     * calls.
     */
    private fun showPrediction(searchQuery: String) {
        binding.apply {
            addressHistoryContainer.visibility = View.GONE
            placePredictionRecyclerView.visibility = View.VISIBLE
            noLocationBtn.isEnabled = false
        }

        // Cancelling the queued runnable means typing "ca" then "caf" within 100 ms sends only
        // "caf" to the view model.
        pendingSearch?.let { handler.removeCallbacks(it) }

        pendingSearch = Runnable {
            locationViewModel.getPlacePredictions(searchQuery)
        }

        // Debounce: only the latest query within 100 ms is searched
        handler.postDelayed(pendingSearch!!, 100)
    }

    private fun showHistory() {
        binding.apply {
            addressHistoryContainer.visibility = View.VISIBLE
            placePredictionRecyclerView.visibility = View.GONE
            noLocationBtn.isEnabled = false
        }
    }

    /**
     * Reads the Places API key from the manifest meta-data and removes any double quotes around it
     * before use.
     */
    private fun initPlaces() {
        val ai = requireActivity().applicationContext.packageManager
            .getApplicationInfo(
                requireActivity().applicationContext.packageName,
                PackageManager.GET_META_DATA
            )
        // Places is initialized once per process; later fragments skip this and only create a new
        // client below.
        if (!com.google.android.libraries.places.api.Places.isInitialized()) {
            val value = ai.metaData.getString("com.google.android.geo.API_KEY")
            if (value != null) {
                val apiKey = value.replace("\"", "")
                com.google.android.libraries.places.api.Places
                    .initializeWithNewPlacesApiEnabled(
                        requireContext(),
                        apiKey, Locale.getDefault()
                    )
            }
        }
        // Every new view hands the view model a fresh client, which it needs before
        // getPlacePredictions or geocodePlaceAndDisplay can run.
        locationViewModel.createPlacesClient(
            com.google.android.libraries.places.api.Places.createClient(
                requireContext()
            )
        )
    }


    private fun initKeyboardListener() {
        KeyboardUtil.addKeyboardToggleListener(
            mainActivity,
            object : KeyboardUtil.SoftKeyboardToggleListener {
                override fun onToggleSoftKeyboard(isShown: Boolean) {
                    isKeyboardVisible = isShown
                    // Moves focus to the search field whenever the keyboard appears, so typed text
                    // always reaches it.
                    if (isShown) binding.placesAutocompleteEditText.placesAutocompleteRequestFocus()
                }
            })
    }

    private fun initPlacesRecyclerView() {
        val layoutManager = LinearLayoutManager(requireContext())
        binding.placePredictionRecyclerView.apply {
            this.layoutManager = layoutManager
            this.adapter = this@LocationFragment.adapter
            // LinearLayoutManager defaults to vertical, so the divider follows the list rows.
            this.addItemDecoration(
                DividerItemDecoration(
                    requireContext(),
                    layoutManager.orientation
                )
            )
        }

        // A tapped prediction is resolved to a full place, and the result arrives through the
        // place observer above.
        this.adapter.onPlaceClickListener = {
            locationViewModel.geocodePlaceAndDisplay(it)
        }
    }

    private fun initHistoryRecyclerView() {
        val layoutManager = LinearLayoutManager(requireContext())
        binding.addressHistoryRecyclerView.apply {
            this.layoutManager = layoutManager
            this.adapter = this@LocationFragment.historyAdapter
            this.addItemDecoration(
                DividerItemDecoration(
                    requireContext(),
                    layoutManager.orientation
                )
            )
        }

        // History rows take the same geocoding path as predictions, so choosing either ends in
        // setSelectedLocation(context, place).
        this.historyAdapter.onHistoryClickListener = {
            locationViewModel.geocodePlaceAndDisplay(it)
        }

    }

    private fun closeKeyboard() {
        KeyboardUtil.forceCloseKeyboard(binding.placesAutocompleteEditText)
    }

    private fun hidePredictionAndHistoryRecyclerView() {
        // Focus is cleared before hiding the lists so the search field stops driving the
        // text-change listener's show logic.
        binding.placesAutocompleteEditText.placesAutocompleteClearFocus()
        binding.placePredictionRecyclerView.visibility = View.GONE
        binding.addressHistoryContainer.visibility = View.GONE
    }

    override fun hideMapForeground() {
        // Passes this layout's foreground view to the base class helper that hides it.
        hideMapForeground(binding.mapForeground)
    }
}
