/*
 * Gives every menu-level screen view model the same toolbar: each time the base class asks for a
 * refresh, the toolbar is set to MENU state.
 */
package com.fendario.moodistory.ui.base.menu

import android.app.Application

import com.fendario.moodistory.ui.base.InvalidateViewModel
import com.fendario.moodistory.ui.base.ToolbarData
import com.fendario.moodistory.ui.base.ToolbarState

abstract class BaseMenuViewModel(application: Application) : InvalidateViewModel(application) {

    override fun invalidateToolbar() {
        toolbarController.setToolbar(ToolbarData(state = ToolbarState.MENU))
    }
}
