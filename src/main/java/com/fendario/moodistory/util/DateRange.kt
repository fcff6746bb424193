/*
 * Represents an inclusive span of days that can be iterated one LocalDate at a time, or merged
 * with another span into a list without repeats. A null start gives no days, and a null end gives
 * only the start day.
 */
package com.fendario.moodistory.util

import java.time.LocalDate
import java.time.temporal.ChronoUnit
import java.util.stream.Stream
import kotlin.streams.asSequence

class DateRange(
    private val startDate: LocalDate?,
    private val endDate: LocalDate?,
) : Iterable<LocalDate> {

    init {
        if (startDate != null && endDate != null) {
            if (startDate.isAfter(endDate)) {
                throw Exception("start date should be before end data")
            }
        }
    }

    private fun stream(): Stream<LocalDate> {
        return when {
            startDate == null -> {
                Stream.empty()
            }
            endDate == null -> {
                Stream.of(startDate)
            }
            else -> {
                // DAYS.between excludes the end day, so adding 1 includes it: a start equal to the
                // end yields one day.
                Stream.iterate(startDate) { d -> d.plusDays(1) }
                    .limit(ChronoUnit.DAYS.between(startDate, endDate) + 1)
            }
        }
    }

    companion object {
        fun merge(dateRange1: DateRange?, dateRange2: DateRange?): List<LocalDate> {
            return Stream.concat(
                dateRange1?.stream() ?: Stream.empty(),
                dateRange2?.stream() ?: Stream.empty()
            )
                .distinct().asSequence().toList()
        }
    }

    override fun iterator() = stream().iterator()
}
