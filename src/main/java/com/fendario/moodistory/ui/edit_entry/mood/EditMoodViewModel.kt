/*
 * Supplies the edit-mood screen's title: changePage turns a page index into a pair of the cached
 * user's name in upper case and a string resource for that page, posted to the title LiveData.
 * Repeated selections of the same page are skipped, and onCloseButtonClick navigates up.
 */
package com.fendario.moodistory.ui.edit_entry.mood

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.fendario.moodistory.R
import com.fendario.moodistory.data.cache.SharedCacheRepository
import com.fendario.moodistory.ui.base.BaseViewModel
import com.fendario.moodistory.util.Resource

class EditMoodViewModel(
    application: Application,
    private val sharedCacheRepository: SharedCacheRepository
)
    : BaseViewModel(application) {

    fun getTitle() = title
    private val title = MutableLiveData<Resource<Pair<String, Int>>>()

    /**
     * Starts at -1 so the first changePage call, for any page, always loads a title.
     */
    private var selectedPage = -1

    fun changePage(pos: Int) {

        if (selectedPage == pos)
            return

        selectedPage = pos
        loadTitleData(pos)
    }

    fun onCloseButtonClick() {
        screenNavigator.navigateUp()
    }

    private fun loadTitleData(pos: Int) {

        // Requires a user already saved in the cache; a null value throws here.
        val user = sharedCacheRepository.savedUser.value!!

        val name = user.name.uppercase()

        // Only pages 0, 1 and 2 have titles; any other index posts nothing and the previous title
        // stays. postValue lets this run from any thread.
        when(pos) {
            0 -> {
                title.postValue(
                    Resource.success(Pair(name, R.string.choose_mood_short_mode))
                )
            }
            1 -> {
                title.postValue(
                    Resource.success(Pair(name, R.string.choose_mood_full_mode))
                )
            }
            2 -> {
                title.postValue(
                    Resource.success(Pair(name, R.string.choose_mood_other_day))
                )
            }
        }
    }
}
