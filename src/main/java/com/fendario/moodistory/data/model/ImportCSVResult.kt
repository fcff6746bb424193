/*
 * Bundles the result of a CSV import: the parsed answers and extra columns must always be
 * supplied, while events, categories and every pending or clear list default to null.
 */
package com.fendario.moodistory.data.model

class ImportCSVResult(
    val answers: List<ImportCSVAnswer>,
    val events: List<Event>? = null,
    val categories: List<EventCategory>? = null,
    val pendingAnswers: List<PendingAnswer>? = null,
    val pendingEvents: List<PendingEvent>? = null,
    val pendingEventCategories: List<PendingEventCategory>? = null,
    val pendingAnswersClear: List<PendingAnswer>? = null,
    val pendingEventsClear: List<PendingEvent>? = null,
    val pendingEventCategoriesClear: List<PendingEventCategory>? = null,
    val otherColumns: List<OtherData>
)
