/*
 * Specializes the shared event selector view model for entry creation by passing the application,
 * both repositories and the preference manager straight to the base class, adding no members of
 * its own.
 */
package com.fendario.moodistory.ui.create_entry.event

import android.app.Application
import com.fendario.moodistory.data.pref.PrefManager
import com.fendario.moodistory.data.repository.EventCategoryRepository
import com.fendario.moodistory.data.repository.EventRepository
import com.fendario.moodistory.ui.selector.event_selector.EventSelectorViewModel

/**
 * The base class's last constructor argument is always the literal true here.
 */
class CreateEventSelectorViewModel(
    application: Application,
    eventCategoryRepository: EventCategoryRepository,
    eventRepository: EventRepository,
    prefManager: PrefManager,
    isCreateEntryActive: Boolean
) : EventSelectorViewModel(
    application,
    eventCategoryRepository,
    eventRepository,
    prefManager,
    true
)
