package com.fendario.moodistory.data.cache

import com.fendario.moodistory.data.model.Event

import timber.log.Timber

internal fun SharedCacheRepository.applyRecentEvents(recentEvents: List<Event>) {
    savedEvents.value = recentEvents
    Timber.d("updateRecentEvents onDataSetChanged")
    // Unlike applySavedReminders, this also fires the local callback, after the shared one.
    SharedCacheRepository.onDataSetChanged()
    onLocalDataSetChanged()
}
