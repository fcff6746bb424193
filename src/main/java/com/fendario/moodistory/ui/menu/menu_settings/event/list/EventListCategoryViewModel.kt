/*
 * View model of a screen with a back button and three buttons that open other event settings
 * screens. Every handler forwards to the base class's screenNavigator, and the model keeps no data
 * of its own.
 */
package com.fendario.moodistory.ui.menu.menu_settings.event.list

import android.app.Application

import com.fendario.moodistory.ui.base.menu.BaseMenuViewModel

/**
 * Hub of the events settings: edit events, edit categories and restore defaults.
 */
class EventListCategoryViewModel(application: Application) : BaseMenuViewModel(application) {

    fun onViewCreated() {
        // Starts the base class's invalidate path; reloadData below has nothing to load.
        onTriggerInvalidate()
    }

    /**
     * Empty because this screen holds no data.
     */
    override fun reloadData() {
    }

    fun onBackButtonClick() {
        screenNavigator.navigateUp()
    }

    fun onEditEventListButtonClick() {
        screenNavigator.openEditAddEventListScreen()
    }

    fun onEventCategoryButtonClick() {
        screenNavigator.openEventCategoryScreen()
    }

    fun onDefaultButtonClick() {
        screenNavigator.openDefaultScreen()
    }
}
