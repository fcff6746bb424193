package com.fendario.moodistory.data.model

/**
 * Pending entity for answer, modeling an entry of the importable CSV file even before the user confirms the import
 * process. It represents an [Answer] that can be treated separately from an existing [Answer] if there is one.
 */
data class PendingAnswer(
    val tempId: String,
    val answer: Answer,
    val otherData: List<Pair<String, String>>,
    var moodText: String,
    val existingId: Int? = null,
    val eventTempIds: MutableSet<String> = mutableSetOf(),
    val eventExistingIds: MutableSet<Int> = mutableSetOf()
)
