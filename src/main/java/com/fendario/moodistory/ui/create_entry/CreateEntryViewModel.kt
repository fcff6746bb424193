package com.fendario.moodistory.ui.create_entry

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.fendario.moodistory.R
import com.fendario.moodistory.data.cache.SharedCacheRepository
import com.fendario.moodistory.data.pref.PrefManager
import com.fendario.moodistory.ui.base.BaseViewModel
import com.fendario.moodistory.util.Resource

class CreateEntryViewModel(
    application: Application,
    private val sharedCacheRepository: SharedCacheRepository,
    internal var prefManager: PrefManager
) : BaseViewModel(application) {

    var type = CreateEntryStartPointTypeEnum.FULL_TYPE
    val title = MutableLiveData<Resource<Pair<String, Int>>>()
    val dotsIndicator = MutableLiveData<Int>()
    /**
     * Starts at -1 so the first call always proceeds, whatever the position, including 0.
     */
    private var selectedPage = -1

    /**
     * Called every time the user changes between pages and it does all the needed paging logic.
     */
    fun changePage(
        itemCount: Int,
        pos: Int,
        isAnyDate: Boolean = false,
        isToday: Boolean = false
    ) {
        // do nothing if nothing changed
        if (selectedPage == pos) return
        // Stored before any title work, so a repeat call for this position returns early even if
        // isAnyDate or isToday has changed.
        selectedPage = pos

        when (type) {
            CreateEntryStartPointTypeEnum.FULL_TYPE -> {
                // mood selector
                if ((isAnyDate || isToday) && pos == 2) {
                    // load title for mood selector of another day
                    if (isAnyDate)
                        // Position 5 is not a pager page. It picks the other-day mood title for
                        // the mood page at position 2.
                        loadTitleData(5)
                    // load title for short mode with mood selector
                    else loadTitleForShortFragmentList(0)
                } else {
                    // load title for other pages of full mode
                    loadTitleData(pos)
                }
                // show correct dots indicator dependent on the current page position
                showDotsIndicator(itemCount, pos)
            }
            CreateEntryStartPointTypeEnum.SHORT_TYPE -> {
                // load title for short mode with mood, event & additional fragments if the tutorial is done
                if (isTutorialDone()) {
                    // Until all four tutorials are done, the short-mode title stays as it was. The
                    // dots below still update.
                    loadTitleForShortFragmentList(pos)
                }
                // show correct dots indicator dependent on the current page position
                showDotsIndicatorForShortFragmentList(pos)
            }
        }
    }

    /**
     * Updates the title for the given page position of the full mode.
     */
    fun loadTitleData(pos: Int) {
        // get the nickname of the user
        val name = sharedCacheRepository.savedUser.value!!.name.uppercase()
        // get and post the appropriate title string resource with the name
        when (pos) {
            // Needs a saved user: the name is read with !!, so a null user throws before anything
            // is posted. Positions outside 0..5 post nothing.
            0 -> title.postValue(Resource.success(Pair(name, R.string.choose_date)))
            1 -> title.postValue(Resource.success(Pair(name, R.string.choose_time)))
            2 -> title.postValue(Resource.success(Pair(name, R.string.choose_mood_full_mode)))
            3 -> title.postValue(Resource.success(Pair(name, R.string.choose_event)))
            4 -> title.postValue(Resource.success(Pair(name, R.string.choose_additional_details)))
            5 -> title.postValue(Resource.success(Pair(name, R.string.choose_mood_other_day)))
        }
    }

    /**
     * Updates the title for the given page position of the short mode.
     */
    fun loadTitleForShortFragmentList(pos: Int) {
        // get the nickname of the user or an empty string if null
        val name = sharedCacheRepository.savedUser.value?.name?.uppercase() ?: ""
        // get and post the appropriate title string resource with the name
        when (pos) {
            // The name falls back to an empty string when there is no user. Positions outside 0..2
            // post nothing.
            0 -> title.postValue(Resource.success((Pair(name, R.string.choose_mood_short_mode))))
            1 -> title.postValue(Resource.success((Pair(name, R.string.choose_event))))
            2 -> title.postValue(Resource.success((Pair(name, R.string.choose_additional_details))))
        }
    }

    /**
     * Shows the correct dots position indicator in the Pager Adapter in dependency on the fragment position.
     */
    private fun showDotsIndicator(itemCount: Int, position: Int) {
        // The middle page, by integer division. With 5 pages it is 2, so positions 0 and 1 post 0,
        // position 2 posts 1, and positions 3 and 4 post 2.
        val indicatorPos = itemCount / 2
        if (position == indicatorPos) dotsIndicator.postValue(1)
        else if (position < indicatorPos) dotsIndicator.postValue(0)
        else if (position > indicatorPos) dotsIndicator.postValue(2)
    }

    /**
     * Shows the correct dots position indicator in the Pager Adapter in dependency on the fragment position
     * in short mode.
     */
    private fun showDotsIndicatorForShortFragmentList(position: Int) {
        // With 3 short-mode pages, positions 0, 1 and 2 post 0, 1 and 1.
        if (position == 0)
            dotsIndicator.postValue(0)
        else
            dotsIndicator.postValue(1)
    }

    /**
     * True only when every one of the four tutorials is done.
     */
    fun isTutorialDone(): Boolean {
        return prefManager.isTutorialHomeDone() && prefManager.isTutorialSettingDone()
                && prefManager.isTutorialCreateEntryDone()&& prefManager.isTutorialEntryListDone()
    }
}
