/*
 * Builds the help text for HelpFragment. It uses the saved user's name when there is one and falls
 * back to a text without a name otherwise, and it handles back navigation and toolbar state.
 */
package com.fendario.moodistory.ui.menu.help

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.fendario.moodistory.R
import com.fendario.moodistory.data.cache.SharedCacheRepository
import com.fendario.moodistory.ui.base.BaseViewModel
import com.fendario.moodistory.ui.base.ToolbarData
import com.fendario.moodistory.ui.base.ToolbarState
import java.util.Locale

class HelpViewModel(
    application: Application, private val sharedCacheRepository: SharedCacheRepository
) : BaseViewModel(application) {

    val helpDescription = MutableLiveData<String>()

    fun onViewCreated() {
        val userName =
            sharedCacheRepository.savedUser.value?.name?.uppercase(Locale.ROOT)
        userName?.let {
            helpDescription.postValue(stringsProvider.getString(R.string.help_description, it))
        } ?: run {
            helpDescription.postValue(stringsProvider.getString(R.string.help_description_wo_un))
        }
    }

    fun onBackButtonClick() {
        screenNavigator.navigateUp()
    }

    override fun invalidateToolbar() {
        // Puts the toolbar in the MENU state.
        toolbarController.setToolbar(ToolbarData(state = ToolbarState.MENU))
    }
}
