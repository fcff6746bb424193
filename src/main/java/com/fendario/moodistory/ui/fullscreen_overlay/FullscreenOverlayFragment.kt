/*
 * Shows a fullscreen overlay with a title, an optional warning or custom icon, a pro-user
 * container and a vertical list of buttons, all driven by parallel arrays passed as fragment
 * arguments. newInstance packs everything into the arguments Bundle, and onViewCreated calls
 * resumeBundle to read it back into fields, set up the views and attach an OverlayButtonAdapter. A
 * button click is forwarded with its position and the action type to the activity-scoped
 * OverlaySharedViewModel. The overlay then closes through the activity's back dispatcher, unless
 * that button's entry in the don't-close array is true. refreshAfterPurchaseGoogleDrive can
 * rebuild the list once without badges.
 */
package com.fendario.moodistory.ui.fullscreen_overlay

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.fendario.moodistory.databinding.FragmentFullscreenOverlayBinding
import com.fendario.moodistory.ui.MainActivity
import com.fendario.moodistory.ui.OverlayActionType
import com.fendario.moodistory.ui.OverlaySharedViewModel
import com.fendario.moodistory.ui.base.BaseFragment
import com.fendario.moodistory.ui.fullscreen_overlay.adapter.OverlayButtonAdapter

import org.koin.androidx.viewmodel.ext.android.activityViewModel

import timber.log.Timber

class FullscreenOverlayFragment : BaseFragment() {
    private lateinit var binding: FragmentFullscreenOverlayBinding

    var triggerRefresh: Boolean = false

    /**
     * Defaults to -1, but resumeBundle overwrites it from the arguments, where getInt gives 0 for
     * a missing key. refreshAfterPurchaseGoogleDrive uses it to decide whether to act.
     */
    var screenTag: Int = -1
    /**
     * Enum form of overlayActionType, sent to the view model with every click so a listener can
     * tell which overlay produced it.
     */
    var oActionType: OverlayActionType = OverlayActionType.NONE

    private var isOverlayTextCaps = true
    private var isOverlayShowWarning = true
    private var overlayTitle: String = ""
    /**
     * The four button arrays below are parallel and indexed by button position. The click handler
     * reads overlayBtnTriggerDontCloseOverlay[position], so that array must be at least as long as
     * the title array, or a click throws ArrayIndexOutOfBoundsException.
     */
    private var overlayBtnIntArray: IntArray = intArrayOf()
    private var overlayBtnIconIdArray: IntArray = intArrayOf()
    private var overlayBtnShowPremiumBadgeArray: BooleanArray = booleanArrayOf()
    private var overlayBtnTriggerDontCloseOverlay: BooleanArray = booleanArrayOf()
    private var overlayShowProUser: Boolean = false
    private var overlayIconId: Int = 0
    /**
     * Stored as the enum name so it can go into a Bundle; OverlayActionType.valueOf turns it back
     * into an enum.
     */
    private var overlayActionType: String = OverlayActionType.NONE.name
    private val overlaySharedViewModel: OverlaySharedViewModel by activityViewModel()

    /**
     * Makes the purchase refresh run at most once per fragment instance. It is not written to the
     * saved state, so a recreated fragment starts at false again.
     */
    var hasAlreadyRefreshed = false

    /**
     * Casts the host on each access, so a click in a host other than MainActivity throws
     * ClassCastException.
     */
    private val mainActivity get() = activity as MainActivity

    companion object {
        private const val OVERLAY_SCREEN_TAG = "overlayScreenTag"
        private const val OVERLAY_TEXT_CAPS = "overlayShowTextCaps"
        private const val OVERLAY_SHOW_WARNING = "overlayShowWarning"
        private const val OVERLAY_TITLE = "overlayTitle"
        private const val OVERLAY_BTN_TITLE_ID_ARRAY = "overlayBtnTitleIdArray"
        private const val OVERLAY_BTN_ICON_ID_ARRAY = "overlayBtnIconIdArray"
        private const val OVERLAY_BTN_SHOW_PREMIUM_BADGE_ARRAY = "overlayBtnShowPremiumBadgeArray"
        private const val OVERLAY_BTN_TRIGGER_DONT_CLOSE_OVERLAY =
            "overlayBtnTriggerDontCloseOverlay"
        private const val OVERLAY_SHOW_PRO_USER = "showProUser"
        private const val OVERLAY_ACTION_TYPE = "overlayActionType"
        private const val OVERLAY_ICON_ID = "iconID"

        /**
         * Values go into arguments rather than fields so they survive fragment recreation, and the
         * enum travels by its name. An iconID of 0 keeps the layout's own warning icon.
         */
        fun newInstance(
            overlayTitle: String,
            screenTag: Int,
            btnTitleIdArray: IntArray,
            btnIconIdArray: IntArray,
            btnShowPremiumBadgeArray: BooleanArray,
            btnTriggerDontCloseOverlayArray: BooleanArray,
            showWarning: Boolean = false,
            textAllCaps: Boolean = true,
            showProUser: Boolean = false,
            iconID: Int,
            overlayActionType: OverlayActionType = OverlayActionType.NONE,
        ): Fragment =
            FullscreenOverlayFragment().apply {
                arguments = Bundle().apply {
                    putInt(OVERLAY_SCREEN_TAG, screenTag)
                    putBoolean(OVERLAY_TEXT_CAPS, textAllCaps)
                    putBoolean(OVERLAY_SHOW_WARNING, showWarning)
                    putBoolean(OVERLAY_SHOW_PRO_USER, showProUser)
                    putString(OVERLAY_TITLE, overlayTitle)
                    putIntArray(OVERLAY_BTN_TITLE_ID_ARRAY, btnTitleIdArray)
                    putIntArray(OVERLAY_BTN_ICON_ID_ARRAY, btnIconIdArray)
                    putBooleanArray(
                        OVERLAY_BTN_SHOW_PREMIUM_BADGE_ARRAY,
                        btnShowPremiumBadgeArray
                    )
                    putBooleanArray(
                        OVERLAY_BTN_TRIGGER_DONT_CLOSE_OVERLAY,
                        btnTriggerDontCloseOverlayArray
                    )
                    putInt(OVERLAY_ICON_ID, iconID)
                    putString(OVERLAY_ACTION_TYPE, overlayActionType.name)
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding is lateinit, so anything that touches it, including resumeBundle, must run after
        // this.
        binding = FragmentFullscreenOverlayBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Writes the current field values under the same keys used for the arguments.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(OVERLAY_TEXT_CAPS, isOverlayTextCaps)
        outState.putBoolean(OVERLAY_SHOW_WARNING, isOverlayShowWarning)
        outState.putString(OVERLAY_TITLE, overlayTitle)
        outState.putInt(OVERLAY_SCREEN_TAG, screenTag)
        outState.putIntArray(OVERLAY_BTN_TITLE_ID_ARRAY, overlayBtnIntArray)
        outState.putIntArray(OVERLAY_BTN_ICON_ID_ARRAY, overlayBtnIconIdArray)
        outState.putBooleanArray(
            OVERLAY_BTN_SHOW_PREMIUM_BADGE_ARRAY,
            overlayBtnShowPremiumBadgeArray
        )
        outState.putBooleanArray(
            OVERLAY_BTN_TRIGGER_DONT_CLOSE_OVERLAY,
            overlayBtnTriggerDontCloseOverlay
        )
        outState.putBoolean(OVERLAY_SHOW_PRO_USER, overlayShowProUser)
        outState.putInt(OVERLAY_ICON_ID, overlayIconId)
        outState.putString(OVERLAY_ACTION_TYPE, overlayActionType)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs here rather than in onCreate because resumeBundle writes into binding views.
        resumeBundle()
        initListener()

    }

    override fun onResume() {
        super.onResume()
        Timber.d("Resuming overlay")
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun initListener() {
    }

    private fun resumeBundle() {

        Timber.d("yyyy - before OVERLAY_SCREEN_TAG")

        arguments?.containsKey(OVERLAY_SCREEN_TAG)?.let {
            Timber.d("yyyy - inside OVERLAY_SCREEN_TAG")
            screenTag = arguments?.getInt(OVERLAY_SCREEN_TAG) ?: -1
            Timber.d("yyyy - screentag: $screenTag")
        }

        Timber.d("yyyy - after OVERLAY_SCREEN_TAG")

        // get if text should be caps
        arguments?.containsKey(OVERLAY_TEXT_CAPS)?.let {
            isOverlayTextCaps = arguments?.getBoolean(OVERLAY_TEXT_CAPS)!!
            binding.overlayTitle.isAllCaps = isOverlayTextCaps
        }

        // get title
        arguments?.containsKey(OVERLAY_TITLE)?.let {
            val overlayTitleRes = arguments?.getString(OVERLAY_TITLE)
            // The text is set before the null check, so a null title still clears the view, while
            // overlayTitle keeps its previous value.
            binding.overlayTitle.text = overlayTitleRes

            if (overlayTitleRes != null) {
                overlayTitle = overlayTitleRes
            }
        }

        // Retrieve the int array from the fragment arguments
        overlayBtnIntArray = arguments?.getIntArray(OVERLAY_BTN_TITLE_ID_ARRAY) ?: intArrayOf()
        // Retrieve the icon id array from the fragment arguments
        overlayBtnIconIdArray = arguments?.getIntArray(OVERLAY_BTN_ICON_ID_ARRAY) ?: intArrayOf()
        // Retrieve the show premium badge array from the fragment arguments
        overlayBtnShowPremiumBadgeArray =
            arguments?.getBooleanArray(OVERLAY_BTN_SHOW_PREMIUM_BADGE_ARRAY) ?: booleanArrayOf()
        // Retrieve the trigger dont close overlay array from the fragment arguments
        overlayBtnTriggerDontCloseOverlay =
            arguments?.getBooleanArray(OVERLAY_BTN_TRIGGER_DONT_CLOSE_OVERLAY) ?: booleanArrayOf()


        // Initialize the adapter with the array data
        val adapter = OverlayButtonAdapter(
            overlayBtnIntArray,
            overlayBtnIconIdArray,
            overlayBtnShowPremiumBadgeArray
        )

        // Set the RecyclerView layout manager and adapter
        binding.overlayBtnRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        // The adapter only gets the title, icon and badge arrays; the don't-close array stays here
        // for the click handler.
        binding.overlayBtnRecyclerView.adapter = adapter

        // Get overlay action type

        arguments?.containsKey(OVERLAY_ACTION_TYPE)?.let {
            overlayActionType = arguments?.getString(OVERLAY_ACTION_TYPE)
                ?: OverlayActionType.NONE.name
            // valueOf throws IllegalArgumentException for a name that is not an OverlayActionType
            // constant; a missing string falls back to NONE.
            oActionType = OverlayActionType.valueOf(overlayActionType)
        }

        // Set click listener
        adapter.onItemClick = { position ->
            // Handle button click
            overlaySharedViewModel.onItemClicked(position, oActionType)
            // close overlay unless the button is flagged to keep it open
            if (!(overlayBtnTriggerDontCloseOverlay[position])) {
                // Closing goes through the back dispatcher, so the activity's registered back
                // handling removes the overlay.
                mainActivity.onBackPressedDispatcher.onBackPressed()
            }
        }

        // Get if warning icon should be shown
        arguments?.containsKey(OVERLAY_SHOW_WARNING)?.let {
            isOverlayShowWarning = arguments?.getBoolean(OVERLAY_SHOW_WARNING)!!
            // This visibility can be overridden by the icon block below, which runs later.
            binding.warningIcon.visibility =
                if (isOverlayShowWarning) View.VISIBLE else View.GONE
        }

        // User pro or not
        arguments?.containsKey(OVERLAY_SHOW_PRO_USER)?.let {
            overlayShowProUser = arguments?.getBoolean(OVERLAY_SHOW_PRO_USER)!!
            binding.proUserContainer.visibility =
                if (overlayShowProUser) View.VISIBLE else View.GONE
        }

        arguments?.containsKey(OVERLAY_ICON_ID)?.let {
            overlayIconId = arguments?.getInt(OVERLAY_ICON_ID)!!
            // A nonzero icon id replaces the drawable and forces the icon visible even when
            // showWarning was false. For example, showWarning=false with a valid drawable id shows
            // that drawable; iconID=0 leaves the visibility chosen above.
            if (overlayIconId != 0) {
                val drawable =
                    AppCompatResources.getDrawable(requireContext(), overlayIconId)
                binding.warningIcon.setImageDrawable(drawable)
                binding.warningIcon.visibility =
                    View.VISIBLE
            }

        }
    }

    // rebuilds the button list without premium badges, only once
    fun refreshAfterPurchaseGoogleDrive() {
        // Acts only for screenTag 43 and only on the first call; later calls do nothing.
        if (screenTag == 43 && !hasAlreadyRefreshed) {
            hasAlreadyRefreshed = true

            // Detaches the old layout manager and adapter before new ones are attached, so the
            // list is rebuilt from scratch.
            binding.overlayBtnRecyclerView.layoutManager = null
            binding.overlayBtnRecyclerView.adapter = null

            // All-false array of the button count, for example [false, false, false] for three
            // buttons. It is passed as the badge array, so no premium badges show.
            val placeholderButtonTrigger = BooleanArray(overlayBtnIntArray.size)

            val adapter = OverlayButtonAdapter(
                overlayBtnIntArray,
                overlayBtnIconIdArray,
                placeholderButtonTrigger
            )

            // Set the RecyclerView layout manager and adapter
            binding.overlayBtnRecyclerView.layoutManager = LinearLayoutManager(requireContext())
            // The new adapter shares the same title and icon arrays, so button order and positions
            // match the first list.
            binding.overlayBtnRecyclerView.adapter = adapter

            // Set click listener
            adapter.onItemClick = { position ->
                // Handle button click
                overlaySharedViewModel.onItemClicked(position, oActionType)
                // close overlay unless the button is flagged to keep it open
                if (!(placeholderButtonTrigger[position])) {
                    mainActivity.onBackPressedDispatcher.onBackPressed()
                }
            }
        }
    }
}
