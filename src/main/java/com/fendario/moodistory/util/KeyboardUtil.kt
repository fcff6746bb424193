package com.fendario.moodistory.util

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager

/**
 * A utility class for keyboard state
 */
class KeyboardUtil private constructor(act: Activity, listener: SoftKeyboardToggleListener)
    : ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Each instance watches the first child of one activity's content view and reports to one
     * listener. Instances are made only through addKeyboardToggleListener.
     */
    private var mCallback: SoftKeyboardToggleListener?
    private val mScreenDensity: Float
    private val mRootView: View
    private var prevValue: Boolean? = null
    private var isKeyboardVisible = false

    init {
        mScreenDensity = act.resources.displayMetrics.density
        mRootView = (act
            .findViewById<View>(android.R.id.content) as ViewGroup)
            .getChildAt(0)

        mCallback = listener
        mRootView.viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    override fun onGlobalLayout() {
        val r = Rect()
        //r will be populated with the coordinates of your view that area still visible.
        mRootView.getWindowVisibleDisplayFrame(r)

        // This is the part of the root hidden from the visible frame. Example: root 2400 px, frame
        // 1500 px gives 900 px; at density 3.0 that is 300 dp, above 200, so the keyboard counts
        // as visible.
        val heightDiff = mRootView.rootView.height - (r.bottom - r.top)
        // This equals r.bottom - r.top, the visible frame height in px.
        val visibleDisplayFrameHeightPx = mRootView.rootView.height - heightDiff

        // Convert the pixels to dp.
        val heightDiffDp = heightDiff / mScreenDensity
        val keyboardHeight = heightDiffDp

        //If the keyboard height is higher than the approximate one
        //then we assume that the keyboard is visible
        val isVisible = keyboardHeight > APPROXIMATE_KEYBOARD_HEIGHT
        // Updated on every layout pass, even when no callback fires below.
        isKeyboardVisible = isVisible

        // Callbacks fire only when visibility changes. The first pass always reports because
        // prevValue starts null. After removal, mCallback is null and nothing is reported.
        if (mCallback == null || prevValue != null && isVisible == prevValue) {
            return
        }

        prevValue = isVisible
        mCallback?.let {
            it.onToggleSoftKeyboard(isVisible)
            it.onToggleSoftKeyboard(visibleDisplayFrameHeightPx)
            // keyboardHeight is in dp here, truncated to Int.
            it.onToggleSoftKeyboardX(keyboardHeight.toInt())
        }
    }

    /**
     * remove the listeners from the current instance of [KeyboardUtil]
     */
    private fun removeListener() {
        // The callback is cleared first, so a layout pass still queued does not report.
        mCallback = null
        mRootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }

    /**
     * Interface to listen the keyboard visibility state
     *
     */
    interface SoftKeyboardToggleListener {
        /**
         * Called when the keyboard visibility state changes
         * @param isVisible
         */
        fun onToggleSoftKeyboard(isVisible: Boolean)

        /**
         *
         * @param visibleDisplayFrameHeightPx frame height px
         */
        fun onToggleSoftKeyboard(visibleDisplayFrameHeightPx: Int = 0) {}

        /**
         * @param kbHeightPx size of keyboard
         */
        fun onToggleSoftKeyboardX(kbHeightPx: Int = 0) {}
    }

    companion object {
        /**
         * Minimum height of the keyboard's approximate value
         */
        private const val APPROXIMATE_KEYBOARD_HEIGHT = 200

        /**
         * Holds at most one instance per listener and keeps both reachable until the listener is
         * removed.
         */
        private val sListenerMap =
            HashMap<SoftKeyboardToggleListener, KeyboardUtil>()

        /**
         * Method for adding a keyboard visibility change listener
         */
        fun addKeyboardToggleListener(
            act: Activity,
            listener: SoftKeyboardToggleListener
        ) {
            // Re-adding the same listener detaches its old instance first, so two observers never
            // report to it.
            removeKeyboardToggleListener(listener)
            sListenerMap[listener] = KeyboardUtil(act, listener)
        }

        /**
         * Method for removing a keyboard visibility change listener
         * @param listener Listener that has been previously added to the Activity
         */
        fun removeKeyboardToggleListener(listener: SoftKeyboardToggleListener) {
            if (sListenerMap.containsKey(listener)) {
                val k = sListenerMap[listener]
                k!!.removeListener()
                sListenerMap.remove(listener)
            }
        }

        /**
         * Method for activating/hiding keyboard
         * @param context Interface to global information about an application environment.
         */
        fun toggleKeyboardVisibility(context: Context) {
            val imm = context
                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            val showFlags = InputMethodManager.SHOW_FORCED
            val hideFlags = 0
            // Shows the keyboard if it is hidden and hides it if it is shown.
            imm.toggleSoftInput(showFlags, hideFlags)
        }

        /**
         * Clears the focus of the view and hides the keyboard
         * @param activeView The view of the field
         * in which you want to disable the keyboard
         */
        fun forceCloseKeyboard(activeView: View) {
            activeView.clearFocus()

            val kb = activeView
                .context
                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Needs the view's window token, so the view must be attached to a window.
            kb.hideSoftInputFromWindow(activeView.windowToken, 0)
        }

        /**
         * Requests focus on the view and shows the keyboard
         * @param activeView The view of the field
         * in which you want to open the keyboard
         * @param kbBgColor The color you want the background of the keyboard to be.
         */
        fun forceOpenKeyboard(activeView: View, kbBgColor: Int) {
            val rootView = activeView.rootView
            if (rootView != null) {
                // Colours the whole window's root view, not only activeView.
                rootView.setBackgroundColor(kbBgColor)
            }
            // Focus comes first because showSoftInput acts on the view that has focus.
            activeView.requestFocus()

            val kb = activeView
                .context
                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            kb.showSoftInput(activeView, 0)
        }
    }
}
