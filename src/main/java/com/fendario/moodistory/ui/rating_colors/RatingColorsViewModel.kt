/*
 * Loads the theme list into observable LiveData and exposes the shared cache's saved user as the
 * current user. Choosing a theme saves a copy of that user with the new colorModel through the
 * shared cache, then refreshes the create-entry widgets. The back button only navigates up.
 */
package com.fendario.moodistory.ui.rating_colors

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fendario.moodistory.data.cache.SharedCacheRepository
import com.fendario.moodistory.data.model.ThemeWithColor
import com.fendario.moodistory.data.model.User
import com.fendario.moodistory.data.pref.PrefManager
import com.fendario.moodistory.data.repository.ThemeRepository
import com.fendario.moodistory.ui.base.menu.BaseMenuViewModel
import com.fendario.moodistory.ui.widget.create_entry.CreateEntryWidgetProvider
import kotlinx.coroutines.launch

class RatingColorsViewModel(
        application: Application,
        val sharedCacheRepository: SharedCacheRepository,
        private val themeRepository: ThemeRepository,
        internal var prefManager: PrefManager,
) : BaseMenuViewModel(application) {

    private val _themes = MutableLiveData<List<ThemeWithColor>>()
    val themes: LiveData<List<ThemeWithColor>>
        get() = _themes

    /**
     * This is the repository's own LiveData object, not a new one, so any value the shared cache
     * sets shows up here.
     */
    private val _currentUser: MutableLiveData<User> = sharedCacheRepository.savedUser
    val currentUser: LiveData<User> = _currentUser

    override fun reloadData() {
        viewModelScope.launch {
            // viewModelScope runs on the main thread, so setting value directly is allowed; each
            // reload replaces the whole list.
            _themes.value = themeRepository.getThemes()
        }
    }

    fun onBackButtonClick() {
        screenNavigator.navigateUp()
    }

    fun setSelectedTheme(themeId: Int) {
        viewModelScope.launch {
            // If no user is cached yet, the selection is dropped and nothing is saved or
            // refreshed.
            val user = currentUser.value ?: return@launch
            // Only colorModel changes; every other field of the cached user is carried over
            // unchanged.
            sharedCacheRepository.insertUser(user.copy(colorModel = themeId))
            // the widget reads the saved theme, so it is refreshed once the save is done
            CreateEntryWidgetProvider.updateAllWidgets(getApplication())
        }
    }

}
