/*
 * Stores the time-block list in preferences rather than the database. ListConverters convert
 * between List<TimeBlock> and the stored form. A read writes the defaults when nothing is stored
 * yet.
 */
package com.fendario.moodistory.data.repository

import com.fendario.moodistory.data.model.TimeBlock
import com.fendario.moodistory.data.pref.PrefManager
import com.fendario.moodistory.util.ListConverters

@Suppress("WeakerAccess")
class TimeBlockDuringDayRepository(private val prefManager: PrefManager) {
    /**
     * Get time blocks
     */
    fun getTimeBlockList(): List<TimeBlock> {

        // When nothing is stored, the value returned by setDefaultTimeBlockList is converted
        // instead. The !! throws if the converter yields null.
        return ListConverters.toTimeBlockList(
            prefManager.getTimeBlockList() ?: prefManager.setDefaultTimeBlockList()
        )!!
    }

    /**
     * Set time blocks (save to preferences)
     */
    fun setTimeBlockList(timeBlockList: List<TimeBlock>) {
        prefManager.setTimeBlockList(ListConverters.fromTimeBlockList(timeBlockList))
    }

    /**
     * Set default time block settings
     */
    fun setDefaultTimeBlockList() {
        prefManager.setDefaultTimeBlockList()
    }
}
