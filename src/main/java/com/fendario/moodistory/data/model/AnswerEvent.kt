/*
 * Links one answer to one event by their integer ids.
 */
package com.fendario.moodistory.data.model

data class AnswerEvent(
    val answerId: Int,
    val eventId: Int
)
