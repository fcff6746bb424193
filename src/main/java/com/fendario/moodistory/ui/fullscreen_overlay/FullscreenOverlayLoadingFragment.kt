/*
 * Shows a full-screen loading overlay with a title and an optional second line, and closes it
 * either one second after it appears or when an OnDismissDialogEvent arrives. newInstance puts the
 * title and auto-dismiss flag into the arguments and stores the listener and title on the
 * instance. onViewCreated reads the arguments back and schedules the delayed close on
 * dismissHandler. Both the event handler and onDestroyView clear that handler, so a pending close
 * never runs after either of them. EventBus registration lasts from onStart to onStop, so dismiss
 * events reach only a started fragment.
 */
package com.fendario.moodistory.ui.fullscreen_overlay

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fendario.moodistory.data.model.event.OnDismissDialogEvent
import com.fendario.moodistory.databinding.FragmentFullscreenOverlayLoadingBinding
import com.fendario.moodistory.ui.base.BaseFragment
import com.fendario.moodistory.ui.base.ScreenNavigator
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FullscreenOverlayLoadingFragment : BaseFragment() {

    /**
     * Set in onCreateView; updateText and resumeBundle write through it, so they may only run once
     * the view exists.
     */
    private lateinit var binding: FragmentFullscreenOverlayLoadingBinding
    private var isAutoDismiss = false
    /**
     * Assigned only by newInstance and not kept in the arguments, so a fragment the system
     * re-creates has no listener; hence the isInitialized check before calling it.
     */
    private lateinit var onLoadingDone: () -> Unit
    /**
     * Base title that updateText puts before every extra line.
     */
    private var overlayTitleText = ""
    private val dismissHandler = Handler(Looper.getMainLooper())

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment framework adds the returned root to the
        // container itself.
        binding = FragmentFullscreenOverlayLoadingBinding.inflate(
            inflater, container, false
        )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        resumeBundle()

        // Holds whenever arguments are present, whether or not the key is set
        isAutoDismiss =
            if (arguments?.containsKey(OVERLAY_AUTO_DISMISS) != null) arguments?.getBoolean(
                OVERLAY_AUTO_DISMISS,
                false
            ) == true else false

        if (isAutoDismiss) {
            // After 1000 ms on the main thread, runs the callback (when set) first and only then
            // pops this screen, unless a dismiss event has closed it before.
            dismissHandler.postDelayed({
                if (::onLoadingDone.isInitialized) onLoadingDone()
                ScreenNavigator.handleBackPressed()
            }, 1000)

        }
    }

    override fun onDestroyView() {
        // Drops the pending close so the delayed runnable neither calls the listener nor navigates
        // back after the view is destroyed.
        dismissHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // EventBus requires at least one @Subscribe method on a registered object, which
        // onMessageEvent provides.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Rebuilds the text from the stored base title each time, so a new call replaces the extra
     * line rather than stacking it; e.g. title "Saving" and txt "50%" show "Saving\n50%", and an
     * empty txt shows "Saving" again.
     */
    fun updateText(txt: String) {
        if (txt == "") {
            binding.overlayTitle.text = overlayTitleText
        } else {
            binding.overlayTitle.text = "$overlayTitleText\n$txt"
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: OnDismissDialogEvent) {
        // Cancels the timed close first so this screen is popped once, not again a second later;
        // the listener is not called on this path.
        dismissHandler.removeCallbacksAndMessages(null)
        ScreenNavigator.handleBackPressed()
    }

    private fun resumeBundle() {
        if (arguments?.containsKey(OVERLAY_TITLE) != null) {
            binding.overlayTitle.text = arguments?.getString(OVERLAY_TITLE)
            // A missing title leaves null on the view but an empty string here.
            overlayTitleText = arguments?.getString(OVERLAY_TITLE) ?: ""
        }
    }

    companion object {
        private const val OVERLAY_TITLE = "overlayTitle"
        private const val OVERLAY_AUTO_DISMISS = "autoDismiss"

        /**
         * autoDismiss defaults to true, so the overlay closes itself after one second unless the
         * caller passes false; the listener runs only on that timed path.
         */
        fun newInstance(
            overlayTitle: String,
            autoDismiss: Boolean = true,
            listener: () -> Unit
        ): FullscreenOverlayLoadingFragment {
            return FullscreenOverlayLoadingFragment().apply {
                arguments = Bundle().apply {
                    putString(OVERLAY_TITLE, overlayTitle)
                    putBoolean(OVERLAY_AUTO_DISMISS, autoDismiss)
                }
                this.onLoadingDone = listener
                this.overlayTitleText = overlayTitle
            }
        }
    }

}
