/*
 * Holds the header title for a two-page date and time editor. changePage stores the page position
 * and, only when it differs from the last one, posts a success Resource pairing the cached user's
 * uppercased name with that page's string resource id. Positions other than 0 and 1 post nothing.
 */
package com.fendario.moodistory.ui.edit_entry.date_time

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.fendario.moodistory.R
import com.fendario.moodistory.data.cache.SharedCacheRepository
import com.fendario.moodistory.ui.base.BaseViewModel
import com.fendario.moodistory.util.Resource

class EditDateTimeViewModel(application: Application,
                            private val sharedCacheRepository: SharedCacheRepository
): BaseViewModel(application) {

    val title = MutableLiveData<Resource<Pair<String, Int>>>()
    /**
     * Starts at -1 so the first changePage call loads a title for any real position.
     */
    private var selectedPage = -1

    fun changePage(itemCount: Int, pos: Int) {
        if (selectedPage == pos) return
        selectedPage = pos
        loadTitleData(pos)
    }

    private fun loadTitleData(pos: Int) {
        // Throws if no user is cached yet, so a user must be loaded before the first page change.
        val user = sharedCacheRepository.savedUser.value!!
        val username = user.name.uppercase()

        when(pos) {
            0 -> title.postValue(
                Resource.success(
                    Pair(
                        username, R.string.choose_date
                    )
                )
            )
            1 -> title.postValue(
                Resource.success(
                    Pair(
                        username, R.string.choose_time
                    )
                )
            )
        }

    }


}
