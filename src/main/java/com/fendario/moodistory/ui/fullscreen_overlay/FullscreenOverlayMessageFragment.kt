/*
 * Shows a full-screen message overlay with a title, description and icon; a tap anywhere on its
 * root closes it and reports the tap to the activity-scoped OverlaySharedViewModel. newInstance
 * stores every value in the arguments, with the action type kept as its enum name. onViewCreated
 * calls resumeBundle, which sets the click handler and copies the arguments into the views and
 * oActionType. Each tap passes item number 0 and the current oActionType to onItemClicked.
 */
package com.fendario.moodistory.ui.fullscreen_overlay

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.fendario.moodistory.databinding.FragmentFullscreenOverlayMessageBinding
import com.fendario.moodistory.ui.MainActivity
import com.fendario.moodistory.ui.OverlayActionType
import com.fendario.moodistory.ui.OverlaySharedViewModel
import com.fendario.moodistory.ui.base.BaseFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class FullscreenOverlayMessageFragment : BaseFragment() {

    private lateinit var binding: FragmentFullscreenOverlayMessageBinding
    /**
     * Koin's activityViewModel resolves the instance scoped to the host activity, so fragments of
     * that activity share it.
     */
    private val overlaySharedViewModel: OverlaySharedViewModel by activityViewModel()
    /**
     * Public, but resumeBundle overwrites it whenever arguments exist, replacing any value set
     * before the view was created.
     */
    var oActionType: OverlayActionType = OverlayActionType.NONE

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentFullscreenOverlayMessageBinding.inflate(
            inflater, container, false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        resumeBundle()
    }

    private fun resumeBundle() {
        // The listener reads oActionType when the tap happens, not when it is registered, so it
        // sees the value assigned further down.
        binding.root.setOnClickListener {
            // Back navigation is dispatched before the view model is told about the tap.
            getMainActivity().onBackPressedDispatcher.onBackPressed()
            overlaySharedViewModel.onItemClicked(0, oActionType)
        }
        // Each block runs whenever arguments are present, whether or not the key is set
        if (arguments?.containsKey(OVERLAY_TITLE) != null) binding.overlayTitle.text =
            arguments?.getString(OVERLAY_TITLE)
        if (arguments?.containsKey(OVERLAY_DESCRIPTION) != null) binding.overlayDescription.text =
            arguments?.getString(OVERLAY_DESCRIPTION)
        // getInt falls back to 0 when the key is absent.
        if (arguments?.containsKey(OVERLAY_ICON) != null) binding.warningIcon.setImageResource(
            arguments?.getInt(
                OVERLAY_ICON, 0
            )!!
        )
        // valueOf turns the stored name back into the enum and throws IllegalArgumentException if
        // no constant has that name; a missing string gives NONE.
        if (arguments?.containsKey(OVERLAY_ACTION_TYPE) != null) oActionType =
            arguments?.getString(OVERLAY_ACTION_TYPE)?.let { OverlayActionType.valueOf(it) }
                ?: OverlayActionType.NONE

    }

    /**
     * The cast fails if the fragment is detached or its host is not a MainActivity.
     */
    private fun getMainActivity(): MainActivity {
        return activity as MainActivity
    }

    companion object {

        private const val OVERLAY_TITLE = "overlayTitle"
        private const val OVERLAY_DESCRIPTION = "overlayDescription"
        private const val OVERLAY_SHOW_WARNING = "overlayShowWarning"
        private const val OVERLAY_ICON = "overlayIcon"
        private const val OVERLAY_ACTION_TYPE = "overlayActionType"

        /**
         * The action type is stored by name because a Bundle takes it as a String here;
         * resumeBundle turns it back with valueOf.
         */
        fun newInstance(
            overlayTitle: String,
            overlayDescription: String,
            resIcon: Int,
            showWarning: Boolean = false,
            overlayActionType: OverlayActionType = OverlayActionType.NONE
        ): Fragment {
            return FullscreenOverlayMessageFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(OVERLAY_SHOW_WARNING, showWarning)
                    putString(OVERLAY_TITLE, overlayTitle)
                    putString(OVERLAY_DESCRIPTION, overlayDescription)
                    putInt(OVERLAY_ICON, resIcon)
                    putString(OVERLAY_ACTION_TYPE, overlayActionType.name)
                }
            }
        }
    }
}
