/*
 * Shows fullscreen overlay dialogs over the add-name screen. The singleton keeps the
 * AddNameActivity passed to init, which must run before any open call. The string-id overload
 * resolves the title and defers to the title overload, which builds the overlay fragment, attaches
 * the callback and pushes it onto the back stack of the activity's fullscreen container.
 */
package com.fendario.moodistory.ui.base

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import com.fendario.moodistory.R
import com.fendario.moodistory.ui.fullscreen_overlay.OverlayCallback
import com.fendario.moodistory.ui.welcome.AddNameActivity
import com.fendario.moodistory.ui.welcome.DialogAddNameOverlayFragment
import com.fendario.moodistory.ui.widget.mood_during_day.MoodDuringDayOverlayEnum

object ScreenAddNameNavigator {

    private const val TAG_OVERLAY = "overlay"
    /**
     * Holds the activity from the latest init call; each later call replaces it.
     */
    lateinit var activity: AddNameActivity
    val screenPaddings =  IntArray(4)
    val handler = Handler(Looper.getMainLooper())

    fun init(activity: AddNameActivity) {
        this.activity = activity
    }


    fun openFullscreenOverlayScreen(
        callback: OverlayCallback,
        overlayTitleId: Int,
        btnTitleIdArray: IntArray,
        btnIconIdArray: IntArray,
        showWarning: Boolean = false
    ) {
        openFullscreenOverlayScreen(callback, activity.getString(overlayTitleId), btnTitleIdArray, btnIconIdArray, showWarning)
    }

    fun openFullscreenOverlayScreen(
        callback: OverlayCallback,
        title: String,
        btnTitleIdArray: IntArray,
        btnIconIdArray: IntArray,
        showWarning: Boolean = false
    ) {
        pushFullscreenFragment(
            DialogAddNameOverlayFragment.newInstance(
                title,
                btnTitleIdArray,
                btnIconIdArray,
                showWarning
            ).also {
                it.setOverlayCallback(callback)
            },
            "ANIMATION_FADE_IN_OUT",
            TAG_OVERLAY
        )
    }

    fun validFieldMessage(message: Int){
        // Shows a warning overlay with the given message id, a single OK button and a callback
        // that does nothing.
        openFullscreenOverlayScreen(
            {}, message, intArrayOf(MoodDuringDayOverlayEnum.OK_GOT_IT.titleResId), intArrayOf(MoodDuringDayOverlayEnum.OK_GOT_IT.iconResId),
            showWarning = true
        )
    }

    private fun pushFullscreenFragment(
        fragment: Fragment,
        animation: String,
        backStackTag: String? = null
    ): Boolean {
        // The cast requires AddNameActivity to be a BaseActivity; the fragment goes into the
        // add-name fullscreen container under the given back-stack tag.
        return (activity as BaseActivity).addFragmentAddToBackStack(
            R.id.fullscreenFragmentContainerAddName,
            fragment,
            animation, backStackTag
        )
    }


}
