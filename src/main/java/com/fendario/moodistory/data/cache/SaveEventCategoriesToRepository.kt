package com.fendario.moodistory.data.cache

import com.fendario.moodistory.data.model.EventCategory

import timber.log.Timber

suspend fun SharedCacheRepository.saveEventCategoriesToRepository(categories: List<EventCategory>) {
    categories.forEachIndexed { i, eventCategory ->
        val order = i + 1
        // Category 1000 keeps its own order; the others take their 1-based position, so index 0
        // gets 1.
        if (eventCategory.ecId != 1000)
            eventCategory.ecOrder = order
    }
    try {
        eventCategoryRepository.insertEventCategories(categories)
    } catch (e: Exception) {
        Timber.d(e.message)
    }
}
