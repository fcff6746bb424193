/*
 * Combines the cached user and theme streams into one MoodScale LiveData for editing the mood
 * scale. Both observers write into the shared user and theme fields. loadData builds the scale
 * only once both are known, and builds it again each time either source emits after that. Handlers
 * navigate back or to the confirm screen.
 */
package com.fendario.moodistory.ui.mood_scale

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

import com.fendario.moodistory.data.cache.SharedCacheRepository
import com.fendario.moodistory.data.ds.ScalesDataSource
import com.fendario.moodistory.data.model.ThemeWithColor
import com.fendario.moodistory.data.model.User
import com.fendario.moodistory.ui.base.menu.BaseMenuViewModel
import com.fendario.moodistory.util.coroutines.ioJob

class EditMoodScaleViewModel(
    application: Application,
    val sharedCacheRepository: SharedCacheRepository
) : BaseMenuViewModel(application) {

    var user: User? = null

    var theme: ThemeWithColor? = null

    private val _moodScale = MediatorLiveData<MoodScale>()
    val moodScale: LiveData<MoodScale> = _moodScale

    init {

        // Whichever source emits second triggers the first build, so the order in which the two
        // arrive does not matter.
        _moodScale.addSource(sharedCacheRepository.savedThemes) { themes ->
            theme = themes
            if (user != null) {
                loadData(user!!, themes!!)
            }
        }

        _moodScale.addSource(sharedCacheRepository.savedUser) { user ->
            this.user = user
            if (theme != null) {
                loadData(user!!, theme!!)
            }
        }
    }

    fun loadData(user: User, theme: ThemeWithColor) {

        val scaleLevelsInfo = ScalesDataSource.getInstance().getLevelsInfo()
        // Only levels whose rating equals user.moodLevels are flagged current and selected. For
        // moodLevels 5, only the rating-5 entry gets both flags set to true, and every other entry
        // is reset to false.
        scaleLevelsInfo.forEachIndexed { _, scaleLevelInfo ->
            if (scaleLevelInfo.rating == user.moodLevels) {
                scaleLevelInfo.isCurrent = true
                scaleLevelInfo.isSelected = true
            } else {
                scaleLevelInfo.isCurrent = false
                scaleLevelInfo.isSelected = false
            }
        }

         _moodScale.value = MoodScale(
            theme,
            scaleLevelsInfo,
            user.moodLevels
        )
    }

    override fun reloadData() {

    }

    fun onBackButtonClick() {
        screenNavigator.navigateUp()
    }

    fun onCancelButtonClick() {
        screenNavigator.navigateUp()
    }

    fun onWarningItemClick() {

    }

    fun onConfirmButtonClick() {
        screenNavigator.openMoodConfirmScreen()
    }

    /**
     * Unlike updateMoodScaleFromOnboarding, this wraps the repository call in ioJob instead of
     * running it directly in the caller's coroutine.
     */
    suspend fun updateMoodScale(levelsMapping: Array<Int>, level: Int) {
        ioJob { sharedCacheRepository.updateMoodScale(levelsMapping, level) }
    }


    suspend fun updateMoodScaleFromOnboarding(levelsMapping: Array<Int>, level: Int) =
        sharedCacheRepository.updateMoodScaleFromOnboarding(levelsMapping, level)

}
