/*
 * Supplies the location screen used while creating an entry, routing every hook of the base
 * location fragment to a view model scoped to the hosting activity, so the chosen place, address
 * and background colour are shared with other fragments of that activity. Instances are built with
 * newInstance or getBundle, which store an optional four-value padding array in the arguments.
 * onCreateView inflates the layout, assigns binding, and only then applies those values as
 * margins.
 */
package com.fendario.moodistory.ui.create_entry.location

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import com.google.android.libraries.places.api.model.Place
import com.fendario.moodistory.data.model.Address
import com.fendario.moodistory.databinding.FragmentLocationBinding
import com.fendario.moodistory.ui.create_entry.CreateEntrySharedViewModel
import com.fendario.moodistory.ui.create_entry.EntrySharedViewModel
import com.fendario.moodistory.ui.location.LocationFragment
import com.fendario.moodistory.util.Resource
import org.koin.androidx.viewmodel.ext.android.viewModel

class CreateLocationFragment: LocationFragment() {

    companion object {

        /**
         * Argument key for the optional padding array.
         */
        private const val PADDINGS = "paddings"

        /**
         * When paddings is null the key is left out, so resumeBundle makes no layout change.
         */
        fun newInstance(paddings: IntArray?): Fragment {
            val fragment = CreateLocationFragment()
            val arguments = Bundle()
            if (paddings != null) {
                arguments.putIntArray(PADDINGS, paddings)
            }
            fragment.arguments = arguments
            return fragment
        }

        /**
         * Builds the same arguments as newInstance without creating a fragment.
         */
        fun getBundle(paddings: IntArray?): Bundle {
            val arguments = Bundle()
            if (paddings != null) {
                arguments.putIntArray(PADDINGS, paddings)
            }
            return arguments
        }

    }

    /**
     * Owned by the activity through ownerProducer, so other fragments of that activity that ask
     * with the same owner get this same instance.
     */
    private val sharedViewModel: CreateEntrySharedViewModel by viewModel(ownerProducer = { requireActivity() })

    /**
     * Needs binding to be assigned first. The array order is top, bottom, left, right: for
     * example, [120, 0, 16, 16] gives a 120 px top margin and a 120 px tall top background.
     */
    private fun resumeBundle() {
        if (arguments != null && arguments!!.containsKey(PADDINGS)) {
            val paddings = arguments?.getIntArray(PADDINGS)
            if (paddings != null) {
                if (paddings.size == 4) {
                    binding.rootContent.layoutParams =
                        (binding.rootContent.layoutParams as ViewGroup.MarginLayoutParams).apply {
                            topMargin = paddings[0]
                            bottomMargin = paddings[1]
                            leftMargin = paddings[2]
                            rightMargin = paddings[3]
                        }
                    // The top background's height matches the top margin, so it fills the gap
                    // above the content.
                    binding.rootTopBackground.layoutParams.height = paddings[0]
                    binding.rootTopBackground.visibility = View.VISIBLE
                } else {
                    // An array of any length other than four leaves the margins as they are and
                    // hides the top background.
                    binding.rootTopBackground.visibility = View.GONE
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = FragmentLocationBinding.inflate(inflater, container, false)
        .apply {
            // binding must be set before resumeBundle, which reads it.
            binding = this
            resumeBundle()
        }.root

    /**
     * Gives the base class the activity-scoped shared view model to use as the map's view model.
     */
    override fun setViewModelForMap(): EntrySharedViewModel = sharedViewModel
    override fun setSelectedLocation(requireContext: Context, place: Place) {
        sharedViewModel.setSelectedLocation(requireContext(), place)
    }

    /**
     * These overrides expose the shared view model's live data, so the base fragment reads and
     * clears state held by the activity-scoped instance.
     */
    override val backgroundColorCode: MutableLiveData<Resource<String>> get() = sharedViewModel.bgColorCode
    override val address: MutableLiveData<Address> get() = sharedViewModel.address
    override fun removeSelectedLocation() { sharedViewModel.removeSelectedLocation() }

}
