/*
 * Shows a full-screen overlay that sets an event's default form beside its changed form, above a
 * column of buttons. Picking a button sends the button's index and this overlay's action type to
 * the activity-wide shared view model, then closes the overlay. newInstance packs the events,
 * title, button title and icon id arrays, warning flag and action-type name into the arguments.
 * onViewCreated reads these back, wires the background tap, starts observing the category and
 * fills the views. With no changed event only the default one is shown; otherwise the changed
 * event's category is loaded through the view model, and the observer fills both category titles.
 */
package com.fendario.moodistory.ui.fullscreen_overlay.category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.fendario.moodistory.data.model.Event
import com.fendario.moodistory.databinding.FragmentResetEventOverlayBinding
import com.fendario.moodistory.extension.setIconResource
import com.fendario.moodistory.ui.MainActivity
import com.fendario.moodistory.ui.OverlayActionType
import com.fendario.moodistory.ui.OverlaySharedViewModel
import com.fendario.moodistory.ui.base.BaseFragment
import com.fendario.moodistory.ui.fullscreen_overlay.adapter.OverlayButtonAdapter
import com.fendario.moodistory.ui.menu.menu_settings.event.defaults.restore_event.RestoreEventViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class ResetEventOverlayFragment : BaseFragment() {

    // The events come from the arguments, so a fragment the system makes again keeps them.
    private val eventChange by lazy { arguments?.getSerializable(EVENT_CHANGE) as Event? }
    private val eventDefault by lazy { arguments?.getSerializable(EVENT_DEFAULT) as Event? }

    private lateinit var binding: FragmentResetEventOverlayBinding

    /**
     * Set from the arguments in resumeBundle, which onViewCreated runs before the button list
     * exists. It stays NONE when there are no arguments.
     */
    var oActionType = OverlayActionType.NONE

    private val overlaySharedViewModel: OverlaySharedViewModel by activityViewModel()

    private val viewModel: RestoreEventViewModel by viewModel()

    /**
     * Start of the functions
     */

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentResetEventOverlayBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // resumeBundle must come first so oActionType is set by the time the button click handler
        // can read it.
        resumeBundle()
        initListener()
        observeData()
        initData()
    }

    private fun initData() {
        val eventChange = eventChange
        if (eventChange == null) {
            // No changed event: the default event's category name is looked up at once, and the
            // changed column and its arrow are hidden.
            val category = viewModel.getCategoryDefault(eventDefault?.categoryID)
            binding.apply {
                layoutViewChange.visibility = View.GONE
                imvNext.visibility = View.GONE

                eventTitle.text = eventDefault?.name ?: ""
                categoryTitle.text = category?.ecNameLocalized ?: ""
                eventIcon.setIconResource(eventDefault?.icon ?: "")
            }
        } else {
            // Both category titles in this branch are filled later by the categoryChange observer
            // in observeData, not here.
            viewModel.getCategoryById(eventChange.categoryID)

            binding.apply {
                eventTitle.text = eventDefault?.name
                eventIcon.setIconResource(eventDefault?.icon ?: "")

                eventTitleChanged.text = eventChange.name
                if (eventChange.icon.isEmpty()) {
                    // The image is cleared and the icon view hidden, so the placeholder view below
                    // shows the name's first character instead.
                    eventIconChanged.setImageResource(0)
                    eventIconChanged.visibility = View.INVISIBLE
                    viewAddEvent.visibility = View.VISIBLE

                    // Without an icon, the first character of the name stands in for it
                    tvEventNameIcon.text = String(Character.toChars(eventChange.name.trim().codePointAt(0)))
                } else {
                    eventIconChanged.setIconResource(eventChange.icon)
                    eventIconChanged.visibility = View.VISIBLE
                    viewAddEvent.visibility = View.INVISIBLE
                }
            }
        }
    }

    private fun observeData() {
        viewModel.categoryChange.observe(viewLifecycleOwner) {
            // If the loaded category has the default event's category id, its localized name fills
            // the default title too. Otherwise the default title is looked up separately. Example:
            // default categoryID 3 and changed event in category 5 gives category 3's name on the
            // left and category 5's on the right.
            binding.categoryTitle.text = when (it?.ecId) {
                eventDefault?.categoryID -> {
                    it?.ecNameLocalized
                }

                else -> {
                    val category = viewModel.getCategoryDefault(eventDefault?.categoryID)
                    category?.ecNameLocalized ?: ""
                }
            }
            binding.categoryTitleChanged.text = it?.ecNameLocalized
        }
    }

    /**
     * End of the functions
     */

    /**
     * Start of general functions
     */

    private fun resumeBundle() {
        arguments?.let {
            binding.overlayTitle.text = it.getString(OVERLAY_TITLE)
        }

        // Missing arrays become empty ones, which gives an adapter with no buttons.
        val btnTitleIdArray = arguments?.getIntArray(OVERLAY_BTN_TITLE_ID_ARRAY) ?: intArrayOf()
        val btnIconIdArray = arguments?.getIntArray(OVERLAY_BTN_ICON_ID_ARRAY) ?: intArrayOf()
        initOverlayBtnRecyclerView(btnTitleIdArray, btnIconIdArray)

        arguments?.let {
            val showWarning = it.getBoolean(OVERLAY_SHOW_WARNING)
            binding.warningIcon.visibility = if (showWarning) View.VISIBLE else View.GONE

            // The action type travels as its enum name, and valueOf turns it back into the
            // constant that newInstance was given.
            oActionType = OverlayActionType.valueOf(it.getString(OVERLAY_ACTION_TYPE) ?: "NONE")
        }
    }

    private fun initListener() {
        // A tap anywhere on the background closes the overlay through the activity's back
        // dispatcher, as if Back were pressed.
        binding.root.setOnClickListener { mainActivity.onBackPressedDispatcher.onBackPressed() }
    }

    private fun initOverlayBtnRecyclerView(btnTitleIdList: IntArray, btnIconIdList: IntArray) {
        // Holds one flag per button title, all false at first, and is handed to the adapter.
        val selectedItems = BooleanArray(btnTitleIdList.size)

        val adapter = OverlayButtonAdapter(
            btnTitleIdList,
            btnIconIdList,
            selectedItems
        )

        binding.overlayBtnRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.overlayBtnRecyclerView.adapter = adapter

        // The index is the button's position in the arrays passed in. The overlay closes right
        // after the shared view model is told of the choice.
        adapter.onItemClick = { index ->
            overlaySharedViewModel.onItemClicked(index, oActionType)
            mainActivity.onBackPressedDispatcher.onBackPressed()
        }
    }

    /**
     * End of general functions
     */

    /**
     * Start of helper functions
     */

    private val mainActivity
        get() = activity as MainActivity

    /**
     * End of helper functions
     */

    /**
     * Start of static functions
     */

    companion object {

        /**
         * With the defaults, the warning icon is hidden and the action type is NONE.
         */
        fun newInstance(
            eventChange: Event?,
            eventDefault: Event?,
            overlayTitle: String,
            btnTitleIdArray: IntArray,
            btnIconIdArray: IntArray,
            showWarning: Boolean = false,
            overlayActionType: OverlayActionType = OverlayActionType.NONE
        ): Fragment {

            // The events travel in the arguments Bundle too. The rest is read back in
            // resumeBundle.
            val fragment = ResetEventOverlayFragment()

            val bundle = Bundle().apply {
                putSerializable(EVENT_CHANGE, eventChange)
                putSerializable(EVENT_DEFAULT, eventDefault)
                putBoolean(OVERLAY_SHOW_WARNING, showWarning)
                putString(OVERLAY_TITLE, overlayTitle)
                putIntArray(OVERLAY_BTN_TITLE_ID_ARRAY, btnTitleIdArray)
                putIntArray(OVERLAY_BTN_ICON_ID_ARRAY, btnIconIdArray)
                putString(OVERLAY_ACTION_TYPE, overlayActionType.name)
            }

            fragment.arguments = bundle

            return fragment
        }

        /**
         * These keys are private, so the arguments Bundle is written only by newInstance and read
         * only inside this class.
         */
        private const val OVERLAY_SHOW_WARNING = "overlayShowWarning"
        private const val OVERLAY_TITLE = "overlayTitle"
        private const val OVERLAY_BTN_TITLE_ID_ARRAY = "overlayBtnTitleIdArray"
        private const val OVERLAY_BTN_ICON_ID_ARRAY = "overlayBtnIconIdArray"
        private const val OVERLAY_ACTION_TYPE = "overlayActionType"
        private const val EVENT_CHANGE = "eventChange"
        private const val EVENT_DEFAULT = "eventDefault"
    }

    /**
     * End of static functions
     */
}
