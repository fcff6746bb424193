/*
 * Summarizes one day's answers as an average mood and an answer count.
 */
package com.fendario.moodistory.data.model

import java.time.LocalDate
import java.time.format.DateTimeFormatter

data class AnswerDate(var answerDay: String, var averageMood: Float, var totalAnswers: Int) {
    fun isSameDate(date: LocalDate): Boolean {
        // Compares text, so answerDay must match the zero-padded pattern exactly.
        return (date.format(DB_DATE_FORMAT) == answerDay)
    }

    companion object {
        val DB_DATE_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd")!!
    }
}
