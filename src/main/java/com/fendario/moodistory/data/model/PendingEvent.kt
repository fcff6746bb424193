/*
 * Pairs an Event with a temporary id, an optional category name and existingId.
 */
package com.fendario.moodistory.data.model

data class PendingEvent(var tempId: String,
                        var event: Event,
                        var tempConnectedCategoryName: String?,
                        var existingId: Int? = null)
