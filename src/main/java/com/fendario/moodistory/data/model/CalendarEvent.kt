/*
 * Describes a calendar day by its color, average mood rating and answer ids.
 */
package com.fendario.moodistory.data.model

import java.io.Serializable
import java.time.LocalDate

data class CalendarEvent(val date: LocalDate,
                         var colorCode: String,
                         var averageMoodRating: Int,
                         val answerIdList: List<Int>) : Serializable {
}
