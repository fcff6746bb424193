/*
 * Backs the time-block settings screen by publishing the cached list of saved time blocks to
 * observers and turning user actions into navigation. onViewCreated starts the base class's
 * invalidate cycle, and this class supplies reloadData and invalidateToolbar for it. The list size
 * from the last load decides whether adding another block is allowed.
 */
package com.fendario.moodistory.ui.menu.menu_settings.customize.time_block

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.fendario.moodistory.data.cache.SharedCacheRepository
import com.fendario.moodistory.data.model.TimeBlock
import com.fendario.moodistory.data.pref.PrefManager
import com.fendario.moodistory.ui.base.InvalidateViewModel
import com.fendario.moodistory.ui.base.ToolbarData
import com.fendario.moodistory.ui.base.ToolbarState

class TimeBlockSettingViewModel constructor(
    application: Application,
    val sharedCacheRepository: SharedCacheRepository,
    internal var prefManager: PrefManager
) : InvalidateViewModel(application) {

    val timeBlockData = MutableLiveData<List<TimeBlock>>()
    /**
     * Set only when a load finds a non-null list, so it stays 0 until then.
     */
    var timeBlockListSize = 0

    companion object {
        private const val MAX_TIME_BLOCK_COUNT = 12
    }

    fun onViewCreated() {
        onTriggerInvalidate()
    }

    override fun reloadData() {
        loadTimeBlockData()
    }

    fun onBackPress() {
        val value = sharedCacheRepository.savedTimeBlocks.value
        // Leaving with a null or empty cached list inserts the default blocks first, so the screen
        // is never exited with no time blocks saved.
        if (value.isNullOrEmpty()) {
            sharedCacheRepository.insertDefaultTimeBlocks()
        }
        screenNavigator.navigateUp()
    }

    fun onAddTimeBlockClick() {
        // With 11 blocks the add screen opens, but at 12 the tap does nothing.
        if (timeBlockListSize != MAX_TIME_BLOCK_COUNT)
            screenNavigator.openSettingAddTimeBlockScreen()
    }

    fun onItemClick(pos: Int, timeBlock: TimeBlock) {
        screenNavigator.openSettingEditTimeBlockScreen(pos, timeBlock.startTime, timeBlock.endTime)
    }

    private fun loadTimeBlockData() {
        val listValue = sharedCacheRepository.savedTimeBlocks.value
        // A null cached list leaves both the LiveData and the size unchanged, and postValue allows
        // this to run off the main thread.
        listValue?.apply {
            timeBlockListSize = this.size
            timeBlockData.postValue(this)
        }

    }

    override fun invalidateToolbar() {
        val data = ToolbarData(
            state = ToolbarState.MENU
        )
        toolbarController.setToolbar(data)
    }
}
