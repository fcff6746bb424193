/*
 * Filters answers to those whose UTC calendar day falls within a date range, and totals the events
 * attached to a list of answers. Each stored timestamp is read as epoch milliseconds and turned
 * into a UTC LocalDate before it is compared.
 */
package com.fendario.moodistory.util

import com.fendario.moodistory.data.model.AnswerWithEvents
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

object AnalyticsHelper {

    fun getAnswerList(
        answers: List<AnswerWithEvents>,
        startDate: LocalDate, endDate: LocalDate
    ): List<AnswerWithEvents> {
        val answersFiltered: MutableList<AnswerWithEvents> = mutableListOf()
        answers.forEach { answer ->
            val date: LocalDate =
                Instant.ofEpochMilli(answer.answer.date).atZone(ZoneId.of("UTC")).toLocalDate()
            if (isInRange(date, startDate, endDate)) {
                answersFiltered.add(answer)
            }
        }
        return answersFiltered
    }

    fun getEventCount(answers: List<AnswerWithEvents>): Int =
        answers.sumOf { answer -> answer.events.size }

    /**
     * The range is inclusive at both ends, so a range whose start equals its end still matches
     * that single day.
     */
    private fun isInRange(date: LocalDate, startDate: LocalDate, endDate: LocalDate) =
        (date.isAfter(startDate) && date.isBefore(endDate))
                || date.isEqual(startDate) || date.isEqual(endDate)
}
