/*
 * Same columns as AnswerColumns plus an events column.
 */
package com.fendario.moodistory.domain.usecase

enum class AnswerColumnsWithEvents(val columnName: String) {
    DATE("date"),
    TIME("time"),
    MOOD("mood"),
    EVENTS("events")
}
