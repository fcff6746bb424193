/*
 * Holds one float mood value tied to the LocalDate it starts on.
 */
package com.fendario.moodistory.data.model

import java.time.LocalDate

data class MoodTrendEntryDaily(
    val startDate: LocalDate,
    val moodValue: Float
)
