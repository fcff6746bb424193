/*
 * Supplies the greeting text, back navigation and toolbar state for the subscription-management
 * screen. onViewCreated reads the saved user from the shared cache, upper-cases the user's name
 * and posts a formatted greeting to avatarText, which the fragment observes.
 */
package com.fendario.moodistory.ui.menu.subscription_manage

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.fendario.moodistory.R
import com.fendario.moodistory.data.cache.SharedCacheRepository
import com.fendario.moodistory.data.pref.PrefManager
import com.fendario.moodistory.ui.base.BaseViewModel
import com.fendario.moodistory.ui.base.ToolbarData
import com.fendario.moodistory.ui.base.ToolbarState

class SubscriptionManageViewModel(
    app: Application,
    private val sharedCacheRepository: SharedCacheRepository,
    internal var prefManager: PrefManager
) : BaseViewModel(app) {

    val avatarText: MutableLiveData<String> = MutableLiveData()

    fun onViewCreated() {
        // This is null when there is no saved user or the name is null; a name like "ab" becomes
        // "AB".
        val userName = sharedCacheRepository.savedUser.value?.name?.uppercase()
        userName?.let {
            // postValue hands the value to the main thread. A null name falls through to the elvis
            // branch and posts the greeting without a name.
            avatarText.postValue(stringsProvider.getString(R.string.manage_subscription_avatar_text, userName))
        } ?: avatarText.postValue(stringsProvider.getString(R.string.manage_subscription_avatar_text_wo_un))
    }

    fun onManageSubscriptionButtonClick() {

    }

    fun onBackButtonClick() {
        screenNavigator.navigateUp()
    }

    override fun invalidateToolbar() {
        // Sets the toolbar to the MENU state.
        val toolbarData = ToolbarData(ToolbarState.MENU)
        toolbarController.setToolbar(toolbarData)
    }
}
