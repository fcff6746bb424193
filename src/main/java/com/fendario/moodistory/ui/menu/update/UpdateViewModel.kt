/*
 * Holds the state for the updates screen: the cached user's app language in upper case, and
 * whether the changelog panel is expanded (false at start). The fragment observes both LiveData
 * fields, and the back button goes through the inherited screen navigator.
 */
package com.fendario.moodistory.ui.menu.update

import android.app.Application
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.fendario.moodistory.data.cache.SharedCacheRepository
import com.fendario.moodistory.ui.base.BaseViewModel
import timber.log.Timber
import java.util.Locale

class UpdateViewModel(
    application: Application,
    private val sharedCacheRepository: SharedCacheRepository
) : BaseViewModel(application) {

    val userLanguage: MediatorLiveData<String> = MediatorLiveData()
    val changelogExpanded: MutableLiveData<Boolean> = MutableLiveData(false)

    init {
        // A null user is skipped, so the language keeps its last value. Locale.ROOT makes, for
        // example, "de" become "DE" whatever the device locale is, which matches the upper-case
        // codes the fragment checks.
        userLanguage.addSource(sharedCacheRepository.savedUser){ user ->
            user?.let {
                userLanguage.postValue(it.appLanguage.uppercase(Locale.ROOT))
            }
        }
    }

    fun onViewCreated() {

    }

    fun toggleExpandButton() {
        Timber.d("toggleExpandButton: ${changelogExpanded.value != true}")
        // A value of null or false gives true. postValue hands the new value to the main thread
        // later, so the value is not updated at once.
        changelogExpanded.postValue(changelogExpanded.value != true)
    }

    fun onBackButtonClick() {
        screenNavigator.navigateUp()
    }
}
