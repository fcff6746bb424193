package com.fendario.moodistory.data.cache

import timber.log.Timber

suspend fun SharedCacheRepository.loadDataFromRepositories() {
    Timber.d("loadData savedAnswer")

    savedEvents.value = eventRepository.getEvents()
    Timber.d("loadData savedEvents")
    Timber.d("loadData savedRecentEvents")

    val user = userRepository.getUser()
    // Theme and mood structure depend on the user, so without one they are skipped and savedUser
    // keeps its prior value.
    if (user != null) {
        savedUser.value = user
        Timber.d("loadData savedUser")
        themeRepository.getThemeById(user.colorModel)?.let {
            savedThemes.value = it
            Timber.d("loadData savedThemes")
        }
        setMoodStructureInfo()
    }

    savedReminders.value = reminderRepository.getReminders()
    Timber.d("loadData savedReminders")

    savedTimeBlocks.value = timeBlockDuringDayRepository.getTimeBlockList()
    Timber.d("loadData savedTimeBlocks")

    updateNotesFontSize()
    // Listeners are notified once, after every field is set.
    SharedCacheRepository.onDataSetChanged()
}
