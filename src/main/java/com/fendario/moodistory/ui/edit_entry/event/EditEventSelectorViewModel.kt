/*
 * Reuses EventSelectorViewModel for the edit flow, passing along its repositories and preference
 * manager and setting the base class's last constructor flag to true.
 */
package com.fendario.moodistory.ui.edit_entry.event

import android.app.Application
import com.fendario.moodistory.data.pref.PrefManager
import com.fendario.moodistory.data.repository.EventCategoryRepository
import com.fendario.moodistory.data.repository.EventRepository
import com.fendario.moodistory.ui.selector.event_selector.EventSelectorViewModel

class EditEventSelectorViewModel(
    application: Application,
    eventCategoryRepository: EventCategoryRepository,
    eventRepository: EventRepository,
    prefManager: PrefManager
): EventSelectorViewModel(application, eventCategoryRepository, eventRepository, prefManager, true)
