/*
 * Holds a reminder's schedule as start and end hour-minute pairs with a weekDays string, its sound
 * settings, and its creation time and time zone.
 */
package com.fendario.moodistory.data.model

data class Reminder(val created: Long,
                    val createdTimeZone: String,
                    var enabled: Boolean,
                    val endHours24: Int,
                    val endMinutes: Int,
                    val hours24: Int,
                    val minutes: Int,
                    val smart: Boolean,
                    val soundId: Int,
                    val soundOn: Boolean,
                    val soundVibrationOn: Boolean,
                    val weekDays: String) {

    /**
     * Set from created at construction; being a body property, equals, hashCode and copy ignore
     * it, so copy resets it.
     */
    var reminderId: String = created.toString()

}
