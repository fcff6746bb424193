package com.fendario.moodistory.extension

import java.time.LocalTime

/**
 * This method returns true if time is after [localTime] or equals to it thus [isAfter] and [equals] methods.
 */
fun LocalTime.isAfterOrEqual(localTime: LocalTime) = this.isAfter(localTime) || this == localTime

/**
 * This method returns true if time is before [localTime] or equals to it thus [isBefore] and [equals] methods.
 */
fun LocalTime.isBeforeOrEqual(localTime: LocalTime) = this.isBefore(localTime) || this == localTime
