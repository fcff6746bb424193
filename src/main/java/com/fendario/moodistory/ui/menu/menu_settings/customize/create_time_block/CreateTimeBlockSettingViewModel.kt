/*
 * Holds the add or edit form for one time block and writes the result back to the shared cache.
 * onArgs parses the incoming start and end strings into LocalTime values and publishes them with
 * the block's position. Saving or deleting first copies the cached block list and removes the
 * block at that position. Saving then merges the new block in through ReorderTimeBlocksUseCase.
 * Both paths store the list, post ChangeTimeBlockEvent(true) and navigate up, so onArgs must run
 * first for an edit to replace the old block rather than add another.
 */
package com.fendario.moodistory.ui.menu.menu_settings.customize.create_time_block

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

import kotlin.Pair

import org.greenrobot.eventbus.EventBus

class CreateTimeBlockSettingViewModel(
    application: Application,
    private val sharedCacheRepository: SharedCacheRepository,
    private val reorderTimeBlocksUseCase: ReorderTimeBlocksUseCase = ReorderTimeBlocksUseCase()
) : InvalidateViewModel(application) {

    /**
     * Set only by setLocalTime, which onArgs calls.
     */
    private lateinit var startLocalTime: LocalTime
    private lateinit var endLocalTime: LocalTime

    val timeBlockData = MutableLiveData<Pair<LocalTime, LocalTime>>()

    /**
     * A 1-based list position. Null or -1 means no existing block is being edited.
     */
    private val _timeBlockPosition = MutableLiveData<Int?>(null)
    val timeBlockPosition: LiveData<Int?> = _timeBlockPosition

    override fun reloadData() {

    }

    fun onAddTimeBlock(startTime: LocalTime, endTime: LocalTime) {

        // build new time block
        val timeBlock = getTimeBlock(startTime, endTime)

        // get all time blocks without the updated one
        val allTimeBlocks = getAllExceptCurrentBlockTime() ?: return

        // reorder time blocks
        val newTimeBlocks = reorderTimeBlocksUseCase(allTimeBlocks, timeBlock)

        // pass new time blocks to cache
        updateTimeBlocks(newTimeBlocks)
    }

    fun onDeleteTimeBlock() {

        // get all time blocks without the specific time block
        val allTimeBlocks = getAllExceptCurrentBlockTime() ?: return

        // pass new time blocks to cache
        updateTimeBlocks(allTimeBlocks)
    }

    private fun getAllExceptCurrentBlockTime(): List<TimeBlock>? {
        val allTimeBlocks = sharedCacheRepository.savedTimeBlocks.value?.toMutableList() ?: return null

        // Position 3, for example, removes index 2. The value is set with postValue, so it stays
        // null until the main thread applies it.
        if (timeBlockPosition.value != null && timeBlockPosition.value != -1) {
            allTimeBlocks.removeAt(timeBlockPosition.value!! - 1)
        }
        return allTimeBlocks
    }

    fun onCloseButtonClick() {
        screenNavigator.navigateUp()
    }

    fun onArgs(position: Int, startTime: String, endTime: String) {
        _timeBlockPosition.postValue(position)
        setLocalTime(startTime, endTime)
    }

    private fun setLocalTime(startTime: String, endTime: String) {
        // Both strings must be ISO local times, such as "08:30", or parse throws.
        this.startLocalTime = LocalTime.parse(startTime)
        this.endLocalTime = LocalTime.parse(endTime)

        timeBlockData.postValue(
            Pair(
                first = startLocalTime,
                second = endLocalTime
            )
        )
    }

    private fun updateTimeBlocks(timeBlocks: List<TimeBlock>) {
        sharedCacheRepository.insertTimeBlocks(timeBlockList = timeBlocks)
        EventBus.getDefault().post(ChangeTimeBlockEvent(true))
        screenNavigator.navigateUp()
    }

    /**
     * LocalTime.toString drops zero seconds, so 08:30 is stored as "08:30". That is the same form
     * setLocalTime parses back.
     */
    private fun getTimeBlock(startTime: LocalTime, endTime: LocalTime): TimeBlock {
        val startString = startTime.toString()
        val endString = endTime.toString()
        return TimeBlock(startString, endString)
    }

    override fun invalidateToolbar() {
        toolbarController.setToolbar(ToolbarData(ToolbarState.MENU))
    }
}
