/*
 * Supplies the title for a one-page event editor. changePage posts a success Resource only when
 * the position changes, pairing the cached user's uppercased name with the choose-event string id.
 * Any other position updates selectedPage but leaves the title unchanged.
 */
package com.fendario.moodistory.ui.edit_entry.event

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.fendario.moodistory.R
import com.fendario.moodistory.data.cache.SharedCacheRepository
import com.fendario.moodistory.ui.base.BaseViewModel
import com.fendario.moodistory.util.Resource

class EditEventViewModel(application: Application,
                         private val sharedCacheRepository: SharedCacheRepository
): BaseViewModel(application) {

    val title = MutableLiveData<Resource<Pair<String, Int>>>()
    private var selectedPage = -1

    fun changePage(itemCount: Int, pos: Int) {
        if (selectedPage == pos) return
        selectedPage = pos
        loadTitleData(pos)
    }

    private fun loadTitleData(pos: Int) {
        // The non-null assertion throws if no user has been cached yet.
        val user = sharedCacheRepository.savedUser.value!!
        val username = user.name.uppercase()

        when(pos) {
            0 -> title.postValue(
                Resource.success(
                    Pair(
                        username, R.string.choose_event
                    )
                )
            )
        }

    }


}
