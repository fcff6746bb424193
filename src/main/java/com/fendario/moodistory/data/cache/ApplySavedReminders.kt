package com.fendario.moodistory.data.cache

import com.fendario.moodistory.data.model.Reminder

import timber.log.Timber

internal fun SharedCacheRepository.applySavedReminders(reminders: List<Reminder>) {
    savedReminders.value = reminders
    Timber.d("updateSavedReminder onDataSetChanged")
    // Only the shared callback fires; onLocalDataSetChanged is not called for reminders.
    SharedCacheRepository.onDataSetChanged()
}
