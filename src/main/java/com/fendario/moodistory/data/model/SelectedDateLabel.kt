/*
 * Holds display text for a chosen date; time defaults to creation moment.
 */
package com.fendario.moodistory.data.model

import java.time.LocalTime

data class SelectedDateLabel(
    var dayOfWeek: String = "",
    var date: String = "",
    var year: String = "",
    var time: LocalTime = LocalTime.now()
)
