/*
 * Edit-flow version of the location picker: it reuses the base location screen and routes map
 * state, place selection, removal and confirm clicks to the EditEntrySharedViewModel held by the
 * host activity. newInstance stores optional paddings in the arguments, and onCreateView inflates
 * the binding and then applies them as margins around the content. Location updates reach
 * userLocationUpdate after a short delay on the main looper, and GPS-off errors are resolved
 * against the host activity.
 */
package com.fendario.moodistory.ui.edit_entry.location

import android.content.Context
import android.content.IntentSender
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.Place
import com.fendario.moodistory.databinding.FragmentLocationBinding
import com.fendario.moodistory.ui.create_entry.EntrySharedViewModel
import com.fendario.moodistory.ui.edit_entry.EditEntrySharedViewModel
import com.fendario.moodistory.ui.location.LocationFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class EditLocationFragment: LocationFragment() {

    /**
     * Scoped to the activity, so every fragment that requests it with the same owner shares one
     * instance and one edit state.
     */
    private val sharedViewModel: EditEntrySharedViewModel by viewModel(ownerProducer = { requireActivity() })

    companion object {
        // A null paddings array leaves the arguments empty, so resumeBundle sets no margins and
        // leaves the top background's visibility as inflated.
        fun newInstance(paddings: IntArray?): Fragment {
            return EditLocationFragment().apply {

                val args = Bundle()

                paddings?.let {
                    args.putIntArray(PADDINGS, it)
                }

                arguments = args
            }
        }

        private const val PADDINGS = "paddings"
    }

    /**
     * Expects exactly four values in the order top, bottom, left, right; for example [48, 0, 0, 0]
     * gives a 48 px top margin and a visible top background 48 px tall. An array of any other
     * length sets no margins and hides the top background.
     */
    private fun resumeBundle() {

        arguments?.let { bundle ->

            if (bundle.containsKey(PADDINGS)) {

                val paddings = bundle.getIntArray(PADDINGS)

                if (paddings != null) {

                    if (paddings.size == 4) {

                        binding.rootContent.let {
                            val params = it.layoutParams as ViewGroup.MarginLayoutParams
                            params.topMargin = paddings[0]
                            params.bottomMargin = paddings[1]
                            params.leftMargin = paddings[2]
                            params.rightMargin = paddings[3]
                            it.layoutParams = params
                        }

                        binding.rootTopBackground.layoutParams.height = paddings[0]
                        binding.rootTopBackground.visibility = View.VISIBLE
                    }
                    else
                        binding.rootTopBackground.visibility = View.GONE
                }
            }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = FragmentLocationBinding.inflate(inflater, container, false)

        // Must run after inflation because it writes into the binding's views.
        resumeBundle()

        return binding.root
    }

    /**
     * Hands the base location screen the activity-scoped edit view model as its
     * EntrySharedViewModel.
     */
    override fun setViewModelForMap(): EntrySharedViewModel {
        return sharedViewModel
    }

    /**
     * Forwards the picked place to the shared view model together with the fragment's own context.
     */
    override fun setSelectedLocation(requireContext: Context, place: Place) {
        sharedViewModel.setSelectedLocation(requireContext(), place)
    }

    /**
     * Both values are read from the shared view model on every access rather than cached here.
     */
    override val backgroundColorCode get() = sharedViewModel.bgColorCode
    override val address get() = sharedViewModel.address

    override fun removeSelectedLocation() {
        sharedViewModel.removeSelectedLocation(false)
        // Removal is saved at once, not held until the confirm button; saveLocation() then goes
        // back to the details once.
        sharedViewModel.saveLocation()
    }

    override fun initListeners() {
        // Keeps the base listeners and adds the toolbar confirm action, which the shared view
        // model handles.
        super.initListeners()
        binding.toolbar.confirmBtn.setOnClickListener {
            sharedViewModel.onConfirmButtonClick()
        }
    }

    override fun onGpsDisabled(exception: ResolvableApiException) {
        try {
            // mainActivity must return an activity here; the cast throws
            // otherwise.
            exception.startResolutionForResult(
                mainActivity,
                1
            )
        } catch (sendEx: IntentSender.SendIntentException) {
            Timber.d(sendEx.message)
        }
    }

    override fun onLocationUpdateReceived(latLng: LatLng) {
        // Whatever thread delivers the update, userLocationUpdate runs on the main thread about
        // 100 ms later.
        Handler(Looper.getMainLooper()).postDelayed({
            userLocationUpdate(latLng)
        }, 100)
    }
}
