/*
 * Wraps an EventCategory with a temporary id, an optional existingId and its events' temporary
 * ids, empty by default.
 */
package com.fendario.moodistory.data.model

data class PendingEventCategory(var tempId: String,
                                var eventCategory: EventCategory,
                                var existingId: Int? = null,
                                var eventTempIds: List<String> = emptyList())
