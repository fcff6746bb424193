package com.fendario.moodistory.ui.subscription

import android.app.Application
import com.fendario.moodistory.R
import com.fendario.moodistory.data.cache.SharedCacheRepository
import com.fendario.moodistory.data.pref.PrefManager
import com.fendario.moodistory.ui.OverlayActionType
import com.fendario.moodistory.ui.base.BaseViewModel
import com.fendario.moodistory.ui.widget.mood_during_day.MoodDuringDayOverlayEnum

/**
 * The view model for the subscription screen.
 *
 * @param application The application instance.
 * @param sharedCacheRepository The shared cache repository.
 * @param prefManager The preference manager.
 */
class SubscriptionViewModel(
    application: Application,
    val sharedCacheRepository: SharedCacheRepository,
    prefManager: PrefManager
) : BaseViewModel(application) {

    // PrefManager instance to manage user preferences
    internal var prefManager = prefManager

    // Context instance used to access application resources and services
    val context: Application = application

    /**
     * Shows a dialog message with the specified message and success/failure state.
     * If isShowIcPremium is true, shows a premium icon.
     * If isAwesomeButton is true, uses a button with the text "awesome"; otherwise uses a button with the text "ok".
     * On failure, the button and icon of OK_GOT_IT are used instead.
     *
     * @param message The message to display.
     * @param isSuccess Whether the message represents a success or failure state.
     * @param isShowIcPremium Whether to show a premium icon.
     * @param isAwesomeButton Whether to use a button with the text "awesome".
     * @param actionTag The action tag of the overlay.
     */
    fun showDialogMessage(message: String, isSuccess: Boolean, isShowIcPremium: Boolean = false, isAwesomeButton: Boolean = true, actionTag: OverlayActionType) {
        // The button choice applies only on success. On failure both the button and the icon come
        // from OK_GOT_IT, so isAwesomeButton has no effect.
        val button = if (isAwesomeButton) R.string.awesome else R.string.ok
        // Each branch passes exactly one button and one drawable.
        screenNavigator.openFullscreenOverlayScreen(
            title = message,
            btnTitleIdArray = if (isSuccess) intArrayOf(button) else intArrayOf(MoodDuringDayOverlayEnum.OK_GOT_IT.titleResId),
            btnIconIdArray = if (isSuccess) intArrayOf(R.drawable.ic_confirm_unselected) else intArrayOf(MoodDuringDayOverlayEnum.OK_GOT_IT.iconResId),
            showProUser = isShowIcPremium,
            overlayActionType = actionTag
        )
    }

}
