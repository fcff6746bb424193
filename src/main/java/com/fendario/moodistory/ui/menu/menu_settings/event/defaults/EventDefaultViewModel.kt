/*
 * View model of a screen with a back button and two restore buttons. Each click handler only
 * forwards to the base class's screenNavigator, and no data is held.
 */
package com.fendario.moodistory.ui.menu.menu_settings.event.defaults

import android.app.Application

import com.fendario.moodistory.ui.base.menu.BaseMenuViewModel

/**
 * Restore defaults: opens the restore screens for events or categories.
 */
class EventDefaultViewModel(application: Application) : BaseMenuViewModel(application) {

    fun onViewCreated() {
        // Goes through the base class's invalidate path, which here has no data to load.
        onTriggerInvalidate()
    }

    /**
     * Empty because this screen shows no data.
     */
    override fun reloadData() {
    }

    fun onBackButtonClick() {
        screenNavigator.navigateUp()
    }

    fun onRestoreEventButtonClick() {
        screenNavigator.openRestoreEventScreen()
    }

    fun onRestoreCategoryButtonClick() {
        screenNavigator.openRestoreCategoryScreen()
    }
}
