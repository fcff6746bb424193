/*
 * Supplies the time block list to its fragment from the shared cache's savedTimeBlocks value.
 * onViewCreated triggers invalidation, which reaches reloadData and loadTimeBlockData. That path
 * posts the list to LiveData and records its size for the add-limit check. Navigation goes through
 * screenNavigator, and on back press default blocks are inserted when nothing has been saved.
 */
package com.fendario.moodistory.ui.analytics.time_block

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.fendario.moodistory.data.cache.SharedCacheRepository
import com.fendario.moodistory.data.model.TimeBlock
import com.fendario.moodistory.data.pref.PrefManager
import com.fendario.moodistory.ui.base.InvalidateViewModel
import com.fendario.moodistory.ui.base.ToolbarData
import com.fendario.moodistory.ui.base.ToolbarState

class TimeBlockViewModel(
    application: Application,
    val sharedCacheRepository: SharedCacheRepository,
    internal var prefManager: PrefManager,
) : InvalidateViewModel(application) {

    /**
     * This is the size from the last successful load, not a live count.
     */
    var timeBlockListSize = 0
    val timeBlockData = MutableLiveData<List<TimeBlock>>()

    override fun reloadData() {
        loadTimeBlockData()
    }

    fun onViewCreated() {
        onTriggerInvalidate()
    }

    override fun invalidateToolbar() {
        val data = ToolbarData(ToolbarState.MENU)
        toolbarController.setToolbar(data)
    }

    fun onBackPress() {
        val savedTimeBlocks = sharedCacheRepository.savedTimeBlocks.value
        // A null or empty cache gets default blocks before the screen is left.
        if (savedTimeBlocks.isNullOrEmpty()) {
            sharedCacheRepository.insertDefaultTimeBlocks()
        }
        screenNavigator.navigateUp()
    }

    fun onAddTimeBlockClick() {
        // Adding is blocked only when the size equals 12 exactly. With 11 blocks the add screen
        // opens; with 12 it does not.
        if (timeBlockListSize != MAX_TIME_BLOCK_COUNT) {
            screenNavigator.openAddTimeBlockScreen()
        }
    }

    fun onItemClick(pos: Int, timeBlock: TimeBlock) {
        screenNavigator.openEditTimeBlockScreen(
            pos,
            timeBlock.startTime,
            timeBlock.endTime
        )
    }

    private fun loadTimeBlockData() {
        // When the cache holds null, nothing is posted and timeBlockListSize keeps its previous
        // value. postValue delivers the list on the main thread later, not immediately.
        sharedCacheRepository.savedTimeBlocks.value?.let {
            timeBlockListSize = it.size
            timeBlockData.postValue(it)
        }
    }

    companion object {
        private const val MAX_TIME_BLOCK_COUNT = 12
    }
}
