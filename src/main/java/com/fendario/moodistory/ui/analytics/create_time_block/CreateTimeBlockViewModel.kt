/*
 * Backs a screen that edits, adds or deletes one entry in the cached list of time blocks. onArgs
 * posts the block position and parses the two time strings into timeBlockData. The add and delete
 * handlers drop the entry at that position from a copy of the cached list, and the add path merges
 * the new block in through the reorder use case. updateTimeBlocks then saves the result, posts a
 * change event and navigates back.
 */
package com.fendario.moodistory.ui.analytics.create_time_block

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fendario.moodistory.data.cache.SharedCacheRepository
import com.fendario.moodistory.data.model.TimeBlock
import com.fendario.moodistory.data.model.event.ChangeTimeBlockEvent
import com.fendario.moodistory.domain.usecase.ReorderTimeBlocksUseCase
import com.fendario.moodistory.ui.base.InvalidateViewModel
import com.fendario.moodistory.ui.base.ToolbarData
import com.fendario.moodistory.ui.base.ToolbarState
import java.time.LocalTime
import org.greenrobot.eventbus.EventBus

class CreateTimeBlockViewModel(
    application: Application,
    private val sharedCacheRepository: SharedCacheRepository,
    private val reorderTimeBlocksUseCase: ReorderTimeBlocksUseCase = ReorderTimeBlocksUseCase()
) : InvalidateViewModel(application) {
    /**
     * Set only in setLocalTime, so reading either one before onArgs runs throws.
     */
    private lateinit var startLocalTime: LocalTime
    private lateinit var endLocalTime: LocalTime
    val timeBlockData = MutableLiveData<Pair<LocalTime, LocalTime>>()
    private val _timeBlockPosition = MutableLiveData<Int?>(null)
    val timeBlockPosition: LiveData<Int?> = _timeBlockPosition

    fun onAddTimeBlock(startTime: LocalTime, endTime: LocalTime) {
        val timeBlock = getTimeBlock(startTime, endTime)
        val allTimeBlocks = getAllExceptCurrentBlockTime() ?: return

        val reorderedTimeBlocks = reorderTimeBlocksUseCase(allTimeBlocks, timeBlock)

        updateTimeBlocks(reorderedTimeBlocks)
    }

    fun onDeleteTimeBlock() {
        val allExceptCurrentBlockTime = getAllExceptCurrentBlockTime() ?: return
        updateTimeBlocks(allExceptCurrentBlockTime)
    }

    fun onCloseButtonClick() {
        screenNavigator.navigateUp()
    }

    private fun getAllExceptCurrentBlockTime(): List<TimeBlock>? {
        // Works on a copy, so the cached list changes only through insertTimeBlocks; returns null
        // when the cache has no value, which makes both handlers return without saving.
        val savedTimeBlocks = sharedCacheRepository.savedTimeBlocks.value?.toMutableList() ?: return null
        // The position comes from postValue in onArgs, so it stays null until the main thread
        // delivers it; null or -1 removes nothing.
        timeBlockPosition.value?.let { position ->
            if (position != -1) {
                // Position is one-based: position 3 removes index 2.
                savedTimeBlocks.removeAt(position - 1)
            }
        }
        return savedTimeBlocks
    }

    fun onArgs(position: Int, startTime: String, endTime: String) {
        _timeBlockPosition.postValue(position)
        setLocalTime(startTime, endTime)
    }

    private fun setLocalTime(startTime: String, endTime: String) {
        // Throws if a string is not an ISO time such as 09:30.
        startLocalTime = LocalTime.parse(startTime)
        endLocalTime = LocalTime.parse(endTime)
        timeBlockData.postValue(Pair(startLocalTime, endLocalTime))
    }

    /**
     * Saves the list, announces the change on the default EventBus and closes the screen, in that
     * order.
     */
    private fun updateTimeBlocks(timeBlocks: List<TimeBlock>) {
        sharedCacheRepository.insertTimeBlocks(timeBlocks)
        EventBus.getDefault().post(ChangeTimeBlockEvent(true))
        screenNavigator.navigateUp()
    }

    private fun getTimeBlock(startTime: LocalTime, endTime: LocalTime): TimeBlock {
        // LocalTime.toString gives the ISO form, such as 09:30, which LocalTime.parse in
        // setLocalTime reads back.
        val startTimeString = startTime.toString()
        val endTimeString = endTime.toString()
        return TimeBlock(startTimeString, endTimeString)
    }

    override fun invalidateToolbar() {
        ToolbarData(ToolbarState.MENU).let { toolbarController.setToolbar(it) }
    }

    override fun reloadData() {}
}
