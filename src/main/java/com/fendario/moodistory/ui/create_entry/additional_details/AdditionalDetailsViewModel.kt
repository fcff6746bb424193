/*
 * Backs the additional-details page of entry creation by handing user actions to screenNavigator,
 * which comes from ImageViewModel. One action opens the location creation screen; the other opens
 * a fullscreen overlay asking to enable location, tagged with
 * OverlayActionType.CREATE_ENTRY_ASK_LOCATION.
 */
package com.fendario.moodistory.ui.create_entry.additional_details

import android.app.Application

import com.fendario.moodistory.R
import com.fendario.moodistory.data.pref.PrefManager
import com.fendario.moodistory.ui.OverlayActionType
import com.fendario.moodistory.ui.base.image.ImageViewModel

class AdditionalDetailsViewModel(
    application: Application,
    val prefManager: PrefManager,
    /** Current status bar color */
    var currentStatusBarColor: Int = -1
) : ImageViewModel(application) {

    /**
     * Called when the user clicks on location add button.
     */
    fun onAddLocationClick() {
        screenNavigator.openCreateLocationScreen()
    }

    /**
     * Shows overlay popup asking to enable the location service.
     */
    fun showConfirmEnableLocation() {
        // Both arrays follow the same LocationDialogEnum order, so index 0 pairs OPEN_POPUP's
        // title with its icon and index 1 pairs DO_NOT_ENABLE's; reordering one array without the
        // other mismatches button labels and icons.
        screenNavigator.openFullscreenOverlayScreen(
            overlayTitleId = R.string.message_enable_location,
            btnTitleIdArray = intArrayOf(
                LocationDialogEnum.OPEN_POPUP.titleResId,
                LocationDialogEnum.DO_NOT_ENABLE.titleResId
            ),
            btnIconIdArray = intArrayOf(
                LocationDialogEnum.OPEN_POPUP.iconResId,
                LocationDialogEnum.DO_NOT_ENABLE.iconResId
            ),
            overlayActionType = OverlayActionType.CREATE_ENTRY_ASK_LOCATION
        )
    }
}
