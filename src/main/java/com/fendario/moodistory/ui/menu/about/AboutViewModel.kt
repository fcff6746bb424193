/*
 * Backs the About screen. It builds the greeting text from the cached user's name, asks Play Core
 * whether an app update is available, and forwards button clicks to the screen navigator. Results
 * go out through two LiveData fields using postValue, so they can be set from any thread. The
 * fragment calls onViewCreated and checkUpdateAvailability each time its view is created.
 */
package com.fendario.moodistory.ui.menu.about

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.UpdateAvailability
import com.fendario.moodistory.R
import com.fendario.moodistory.data.cache.SharedCacheRepository
import com.fendario.moodistory.ui.base.BaseViewModel
import com.fendario.moodistory.ui.base.ToolbarData
import com.fendario.moodistory.ui.base.ToolbarState

class AboutViewModel(
    application: Application,
    val sharedCacheRepository: SharedCacheRepository
) : BaseViewModel(application) {
    val aboutDescription = MutableLiveData<String>()
    val isAppUpdateAvailable = MutableLiveData<Boolean>()

    override fun invalidateToolbar() {
        toolbarController.setToolbar(ToolbarData(ToolbarState.MENU))
    }

    fun onViewCreated(savedInstanceState: Bundle?) {
        // This is null when there is no saved user or the user has no name; otherwise the name is
        // uppercased for the greeting.
        val userName = sharedCacheRepository.savedUser.value?.name?.uppercase()
        // A present name selects the template that takes the name as an argument; a missing one
        // selects the template without it.
        when (userName != null) {
            true -> {
                aboutDescription.postValue(
                    stringsProvider.getString(R.string.about_description, userName)
                )
            }
            false -> {
                aboutDescription.postValue(
                    stringsProvider.getString(R.string.about_description_wo_un)
                )
            }
        }
    }

    fun checkUpdateAvailability() {
        // A new AppUpdateManager is created on every call, using the application context.
        val appUpdateManager = AppUpdateManagerFactory.create(getApplication<Application>())
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo
        // Only a success listener is attached, so if the task fails nothing is posted and the
        // fragment's observer is not called.
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability()
                == UpdateAvailability.UPDATE_AVAILABLE
            ) {
                isAppUpdateAvailable.postValue(true)
            } else {
                // Every state other than UPDATE_AVAILABLE, including an update already in
                // progress, posts false.
                isAppUpdateAvailable.postValue(false)
            }
        }
    }

    fun onNewInVersionButtonClick() {
        screenNavigator.openUpdatesScreen()
    }

    fun onBackButtonClick() {
        screenNavigator.navigateUp()
    }

    fun onSubscriptionManageClick() {
        screenNavigator.openSubscriptionManageScreen()
    }
}
