/*
 * Shows the authentication layout as a full-screen overlay fragment, inflating it through view
 * binding in onCreateView and returning its root view, with an optional OverlayCallback passed in
 * at construction.
 */
package com.fendario.moodistory.ui.fullscreen_overlay

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.fendario.moodistory.databinding.LayoutAuthenticationBinding
import com.fendario.moodistory.ui.base.BaseFragment

class FullScreenDialogOverlayFragment(private val callback: OverlayCallback? = null) : BaseFragment() {
    /**
     * Set only in onCreateView, so reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding : LayoutAuthenticationBinding

    companion object {
        private const val OVERLAY_TITLE_ID = "overlayTitleId"
        private const val OVERLAY_SHOW_WARNING = "overlayShowWarning"
        private const val OVERLAY_BTN_TITLE_ID_ARRAY = "overlayBtnTitleIdArray"
        private const val OVERLAY_BTN_ICON_ID_ARRAY = "overlayBtnIconIdArray"

        /**
         * Requires a non-null callback, unlike the constructor's default of null.
         */
        fun newInstance(callback: OverlayCallback): Fragment {
            return FullScreenDialogOverlayFragment(callback)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passing false for attachToRoot leaves the fragment system to attach the returned root to
        // the container.
        binding = LayoutAuthenticationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }
}
