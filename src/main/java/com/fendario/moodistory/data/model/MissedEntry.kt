/*
 * Holds a count of missed days, start and last timestamps as Long values, and an empty-list flag.
 */
package com.fendario.moodistory.data.model

data class MissedEntry(
    val isEmptyAnswerList: Boolean,
    val numberOfMissedDays: Int,
    val startDate: Long,
    val lastDate: Long
)
