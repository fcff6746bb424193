package com.fendario.moodistory.data.ds

import com.fendario.moodistory.data.model.EventCategory

/**
 * Declares access to event categories and to their id-to-resource helper entries.
 */
interface EventCategoryDataSourceContract {
    fun getEventCategories(): List<EventCategory>
    fun getEventCategoriesHelper(): List<EventCategoryHelper>
}
