/*
 * Holds a list of float mood values tied to a starting LocalDate.
 */
package com.fendario.moodistory.data.model

import java.time.LocalDate

data class MoodTrendEntryWeekly(
    val startDate: LocalDate,
    val moodList: List<Float>
)
