/*
 * Maps answer fields to the column names date, time and mood.
 */
package com.fendario.moodistory.domain.usecase

enum class AnswerColumns(val columnName: String) {
    DATE("date"),
    TIME("time"),
    MOOD("mood")
}
