/*
 * Immutable value holding start and end values hStart/hEnd and mStart/mEnd.
 */
package com.fendario.moodistory.data.model

data class TimeOfDayBlocks(
    val hEnd: Int,
    val hStart: Int,
    val mEnd: Int,
    val mStart: Int
)
