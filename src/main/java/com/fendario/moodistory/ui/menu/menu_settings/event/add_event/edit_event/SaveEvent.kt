/*
 * Suspending EditEventListFragment extension that forwards an Event to viewModel.saveEvent.
 */
package com.fendario.moodistory.ui.menu.menu_settings.event.add_event.edit_event

import com.fendario.moodistory.data.model.Event

private suspend fun EditEventListFragment.saveEvent(event: Event) {
    viewModel.saveEvent(event)
}
