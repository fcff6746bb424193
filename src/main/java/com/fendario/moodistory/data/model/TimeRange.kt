/*
 * Immutable value holding a start and end date, plus createdOn.
 */
package com.fendario.moodistory.data.model

data class TimeRange(
    val createdOn: Long,
    val endDay: Int,
    val endMonth: Int,
    val endYear: Int,
    val startDay: Int,
    val startMonth: Int,
    val startYear: Int
)
