/*
 * Backs the share screen: back clicks navigate up, and the toolbar is set to the MENU state.
 */
package com.fendario.moodistory.ui.menu.menu_settings.share

import android.app.Application

import com.fendario.moodistory.ui.base.BaseViewModel
import com.fendario.moodistory.ui.base.ToolbarData
import com.fendario.moodistory.ui.base.ToolbarState

class ShareAppViewModel(application: Application) : BaseViewModel(application) {

    fun onBackButtonClick(){
        // Called from the fragment's back button listener.
        screenNavigator.navigateUp()
    }

    override fun invalidateToolbar() {
        val toolbarData = ToolbarData(
            state = ToolbarState.MENU
        )

        toolbarController.setToolbar(toolbarData)
    }

}
