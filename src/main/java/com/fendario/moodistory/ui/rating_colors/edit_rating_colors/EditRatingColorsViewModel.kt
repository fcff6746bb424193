/*
 * Backs the screen that creates, edits and deletes a rating colour theme. On construction it
 * builds one de-duplicated, sorted palette from the colours of the stored custom themes and the
 * built-in base themes, and publishes it through allColors. theme holds the theme being edited,
 * loaded from the repository by id or built as a grey placeholder. deleteTheme works on whatever
 * theme is currently loaded, so one of those loaders should run first.
 */
package com.fendario.moodistory.ui.rating_colors.edit_rating_colors

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fendario.moodistory.R
import com.fendario.moodistory.data.cache.SharedCacheRepository
import com.fendario.moodistory.data.model.Color
import com.fendario.moodistory.data.model.Theme
import com.fendario.moodistory.data.model.ThemeWithColor
import com.fendario.moodistory.data.pref.PrefManager
import com.fendario.moodistory.data.repository.ThemeRepository
import com.fendario.moodistory.extension.toColorInt
import com.fendario.moodistory.extension.toHSV
import com.fendario.moodistory.extension.toHexColor
import com.fendario.moodistory.ui.OverlayActionType
import com.fendario.moodistory.ui.base.menu.BaseMenuViewModel
import com.fendario.moodistory.ui.widget.mood_during_day.MoodDuringDayOverlayEnum
import com.fendario.moodistory.ui.widget.mood_scale.EditMoodScaleView
import com.fendario.moodistory.util.coroutines.ioJob
import com.fendario.moodistory.util.coroutines.uiTask
import kotlinx.coroutines.launch

class EditRatingColorsViewModel(
    application: Application,
    val sharedCacheRepository: SharedCacheRepository,
    private val themeRepository: ThemeRepository,
    val prefManager: PrefManager
) : BaseMenuViewModel(application) {

    private val _theme = MutableLiveData<ThemeWithColor>()
    val theme: LiveData<ThemeWithColor> = _theme

    private val _allColors = MutableLiveData<List<Int>>()
    val allColors: LiveData<List<Int>> = _allColors

    init {
        reloadData()
    }

    override fun reloadData() {
        viewModelScope.launch {
            val customThemes = themeRepository.getThemes()
            // Duplicates are removed on the colour code strings before they are converted to ints.
            // Colours are then grouped by truncated hue bucket and, within a bucket, ordered by
            // saturation plus value. For example, a hue of 180 gives 180*1000/28800 = 6.25, which
            // becomes bucket 6.
            val allColorsDistinct  = customThemes.flatMap { it.colors }
                .map { it.colorcode }
                .asSequence()
                .plus(
                    ThemeWithColor.BASE_THEMES.flatMap { it.colors }.map { it.colorcode }
                )
                .distinct()
                .map { it.toColorInt() to it.toColorInt().toHSV() }
                // group by coarse hue bucket, then order by saturation + value
                .sortedWith(
                    compareBy( { (it.second[0]*1000/28800).toInt() }, {it.second[1] + it.second[2]} )
                )
                .map { it.first }
                .toList()
            // viewModelScope runs on the main dispatcher, so setting value directly is allowed
            // here.
            _allColors.value = allColorsDistinct
        }
    }

    fun getThemeByThemeId(themeId: Int) {
        viewModelScope.launch {
            _theme.value = themeRepository.getThemeById(themeId)
        }
    }

    /**
     * Gives one grey colour per mood level, with positions starting at 1. For example, 5 levels
     * give positions 1 to 5. With no saved user or no mood levels, the list is empty. The id -1
     * marks a theme that has not been stored.
     */
    fun generalDefaultTheme() {
        _theme.value = ThemeWithColor(
            Theme(-1, ""),
            sharedCacheRepository.savedUser.value?.moodLevels?.let { List(it) { pos -> Color("#999999", pos+1) }} ?: emptyList()
        )
    }

    fun onBackButtonClick() {
        screenNavigator.navigateUp()
    }

    fun addOrUpdateTheme(themeId: Int, name: String, colors: List<Int>) {
        viewModelScope.launch {
            // Navigation waits until the suspend call returns, so the previous screen sees the
            // saved theme.
            sharedCacheRepository.addOrUpdateTheme(themeId, name, colors)
            screenNavigator.navigateUp()
        }
    }

    fun confirmDelete() {
        // A theme that is the user's active colour model only gets an acknowledgement overlay and
        // no delete prompt. If no theme is loaded and no user is saved, both sides are null,
        // compare equal, and this branch is taken.
        if (_theme.value?.theme?.id == sharedCacheRepository.savedUser.value?.colorModel) {
            screenNavigator.openFullscreenOverlayScreen(
                R.string.msg_confirm_delete_is_active,
                intArrayOf(MoodDuringDayOverlayEnum.OK_GOT_IT.titleResId),
                intArrayOf(MoodDuringDayOverlayEnum.OK_GOT_IT.iconResId),
                overlayActionType = OverlayActionType.SETTINGS_COLORS_THEME_ACTIVE
            )
            return
        }

        screenNavigator.openFullscreenOverlayScreen(
            R.string.msg_confirm_delete,
            intArrayOf(MoodDuringDayOverlayEnum.OK_CONTINUE.titleResId, MoodDuringDayOverlayEnum.CANCEL.titleResId),
            intArrayOf(MoodDuringDayOverlayEnum.OK_CONTINUE.iconResId, MoodDuringDayOverlayEnum.CANCEL.iconResId),
            overlayActionType = OverlayActionType.SETTINGS_COLORS_THEME_DELETE_AYS
        )
    }

    fun deleteTheme() {
        ioJob {
            // If no theme is loaded, nothing is deleted, but navigation still happens.
            _theme.value?.theme?.let { sharedCacheRepository.deleteTheme(it.id, it) }
            uiTask {
                screenNavigator.navigateUp(true)
            }
        }
    }

    fun resetThemeColors(themeId: Int): List<Int> {
        // Uses 6 mood levels when no saved user or level count is available.
        val moodLevels = sharedCacheRepository.savedUser.value?.moodLevels ?: 6
        // first throws if no base theme has this id.
        return with(ThemeWithColor.BASE_THEMES.first {it.theme!!.id == themeId }) {
            // The generated ints go through hex Color objects and back to ints, so the result
            // matches what a stored Color would hold.
            EditMoodScaleView.generateColors(theme!!.id, colors.map { it.colorcode.toColorInt() }.toTypedArray(), moodLevels)
                .mapIndexed { index, colorInt -> Color(colorInt.toHexColor(), index + 1, theme!!.id) }
                .map { it.colorcode.toColorInt() }
        }
    }
}
