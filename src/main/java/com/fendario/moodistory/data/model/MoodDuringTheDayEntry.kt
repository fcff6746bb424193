/*
 * Pairs a TimeBlock with a mutable list of float mood values, so values can be added after
 * creation.
 */
package com.fendario.moodistory.data.model

data class MoodDuringTheDayEntry(
    val timeBlock: TimeBlock,
    val moodList: MutableList<Float>
)
