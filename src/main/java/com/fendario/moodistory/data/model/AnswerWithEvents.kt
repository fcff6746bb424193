/*
 * Pairs an answer with its events, which default to none.
 */
package com.fendario.moodistory.data.model

data class AnswerWithEvents(
    val answer: Answer,

    var events: List<Event> = emptyList()
) {
    override fun hashCode(): Int {
        // Both parts delegate to Answer and List, so the result agrees with equals, which compares
        // the same two fields.
        return answer.hashCode() + events.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AnswerWithEvents

        if (answer != other.answer) return false
        if (events != other.events) return false

        return true
    }
}
