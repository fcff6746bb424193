/*
 * Turns stored mood answers into the home screen's feed and picks the home toolbar title. Answer
 * changes reach the class through the sources attached to shortAnswers; each change sorts the
 * answers newest first and stores them with a checksum. A background job then builds a list with
 * gap markers between entries and posts it to either shortAnswers or longAnswers, depending on the
 * current view. The toolbar title is chosen from preferences, the cached user and the moods of the
 * most recent entries, and some choices update session preferences after a delay.
 */
package com.fendario.moodistory.ui.home

import android.app.Application
import androidx.lifecycle.MediatorLiveData
import com.fendario.moodistory.R
import com.fendario.moodistory.data.cache.SharedCacheRepository
import com.fendario.moodistory.data.model.Answer
import com.fendario.moodistory.data.model.AnswerWithEvents
import com.fendario.moodistory.data.model.MissedEntry
import com.fendario.moodistory.data.model.ThemeWithColor
import com.fendario.moodistory.data.pref.PrefManager
import com.fendario.moodistory.data.repository.AnswerRepository
import com.fendario.moodistory.extension.getCheckSum
import com.fendario.moodistory.extension.withDelay
import com.fendario.moodistory.ui.MainViewModel
import com.fendario.moodistory.ui.base.InvalidateViewModel
import com.fendario.moodistory.ui.base.ToolbarData
import com.fendario.moodistory.ui.base.ToolbarState
import com.fendario.moodistory.util.Resource
import com.fendario.moodistory.util.coroutines.ioJob
import com.fendario.moodistory.util.coroutines.uiTask
import java.time.Instant
import java.time.Year
import java.time.ZoneId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

class HomeViewModel(
    application: Application,
    val sharedCacheRepository: SharedCacheRepository,
    val answerRepository: AnswerRepository,
    private val prefManager: PrefManager
) : InvalidateViewModel(application) {

    /**
     * Read only by getToolbarTitle; while it is null, the tutorial check there compares null with
     * false and never matches.
     */
    private var mainViewModel: MainViewModel? = null

    /**
     * Used up by the next updateToolbar call, which resets it and shows the toolbar through
     * withDelay.
     */
    var isDelayShowTitle: Boolean = false

    /**
     * Observed only as a source of shortAnswers, so loadData runs only while shortAnswers has an
     * active observer.
     */
    private var answers = answerRepository.getAnswers()

    /**
     * Newest-first snapshot of the answers that getHomeDataList reads, with its checksum below;
     * the checksum stays -1 until the first load.
     */
    private var answerList = emptyList<AnswerWithEvents>()
    private var answerListCheckSum = -1

    /**
     * Picks which of the two LiveData objects receives posted lists; the default is the long view.
     */
    private var isLongAnswersView = true

    /**
     * Both carry the same list, paired with the checksum of the snapshot it was built from;
     * longAnswers has no sources and only receives posts.
     */
    val shortAnswers = MediatorLiveData<Resource<Pair<Long, List<Any>>>>()
    val longAnswers = MediatorLiveData<Resource<Pair<Long, List<Any>>>>()

    /**
     * Accessing it before savedThemes has produced a value throws, because loadMoodTheme assigns
     * it only from a non-null value.
     */
    lateinit var moodTheme: ThemeWithColor

    init {
        // A change of themes or sync data rebuilds the list from the current answers, so the new
        // theme or sync state shows without a new query.
        shortAnswers.addSource(answers) { loadData(it) }

        shortAnswers.addSource(sharedCacheRepository.savedThemes) {
            loadMoodTheme()

            answers.value?.let { loadData(it) }
        }

        shortAnswers.addSource(sharedCacheRepository.savedSyncData) {
            answers.value?.let { loadData(it) }
        }
    }

    fun setMainViewModel(viewModel: MainViewModel?) {
        mainViewModel = viewModel
    }

    private fun loadData(answers: List<AnswerWithEvents>) {
        // getHomeDataList measures gaps between neighbours and depends on this descending order.
        answerList = answers.sortedByDescending { it.answer.date }
        answerListCheckSum = answerList.getCheckSum()

        if (isLongAnswersView) {
            postLongAnswers()
        } else {
            postShortAnswers()
        }

        // The toolbar is refreshed only after the home tutorial is done.
        if (prefManager.isTutorialHomeDone()) {
            invalidateToolbar()
        }
    }

    /**
     * Reposts from the stored snapshot without sorting again, so the newly chosen view gets data
     * at once.
     */
    fun onToolbarIconClick(isSelected: Boolean) {
        isLongAnswersView = isSelected

        if (isLongAnswersView) {
            postLongAnswers()
        } else {
            postShortAnswers()
        }
    }

    /**
     * Posts null only while the short view is active, so the list that is on screen is never
     * wiped.
     */
    fun clearLongAnswerData() {
        if (!isLongAnswersView) {
            longAnswers.postValue(null)
        }
    }

    override fun invalidateToolbar() {
        if (answerList.isEmpty()) {
            // Only refresh the toolbar once the stored answers are confirmed to be empty
            CoroutineScope(Dispatchers.IO).launch {
                answerRepository.getAllAnswers()?.let {
                    if (it.isEmpty()) {
                        uiTask { updateToolbar() }
                    }
                }
            }
        } else {
            updateToolbar()
        }
    }

    override fun reloadData() {
    }

    fun onAnswerClick(answer: Answer) {
        screenNavigator.openDetailsScreen(answer.id)
    }

    fun missedEventClick() {
        screenNavigator.openEntryShortcutScreen()
    }

    fun missedEventClick(type: Int, startItem: Int?, startDate: String?) {
        screenNavigator.openCreateEntryScreen(type, startItem, startDate)
    }

    /**
     * Loading is posted at once, the list is built on ioJob and success comes back through uiTask.
     * An exception posts an error straight from the background job; postValue accepts calls from
     * any thread.
     */
    private fun postShortAnswers() {
        shortAnswers.postValue(Resource.loading())

        loadMoodTheme()

        ioJob {
            try {
                val result = getHomeDataList()
                uiTask { shortAnswers.postValue(Resource.success(result)) }
            } catch (e: Exception) {
                shortAnswers.postValue(Resource.error(e.message))
            }
        }
    }

    private fun postLongAnswers() {
        longAnswers.postValue(Resource.loading())

        loadMoodTheme()

        ioJob {
            try {
                val result = getHomeDataList()
                uiTask { longAnswers.postValue(Resource.success(result)) }
            } catch (e: Exception) {
                longAnswers.postValue(Resource.error(e.message))
            }
        }
    }

    /**
     * Keeps the previous theme when the cache holds no value.
     */
    private fun loadMoodTheme() {
        sharedCacheRepository.savedThemes.value?.let {
            moodTheme = it
        }
    }

    /**
     * The fields are copied into locals so the whole loop works on one snapshot even if loadData
     * replaces them in the meantime.
     */
    private fun getHomeDataList(): Pair<Long, List<Any>> {
        val list: MutableList<Any> = mutableListOf()
        val answerList = this.answerList
        val answerListCheckSum = this.answerListCheckSum

        if (answerList.isEmpty()) {
            // With no answers, the feed is a single MissedEntry flagged true, with zero days and
            // zero dates.
            list.add(MissedEntry(true, 0, 0L, 0L))
        } else {
            for (i in answerList.indices) {
                // Example with missing days shown: answers on day 10 and day 7 of one year give
                // the later answer, then MissedEntry(false, 2, later date, earlier date), then the
                // earlier answer.
                if (i != 0 && prefManager.isShowMissingDays()) {
                    val daysDifference = getDiffBetweenTwoDates(answerList[i - 1].answer.date, answerList[i].answer.date)
                    if (daysDifference > 0) {
                        list.add(MissedEntry(false, daysDifference, answerList[i - 1].answer.date, answerList[i].answer.date))
                    }
                    list.add(answerList[i])
                } else {
                    list.add(answerList[i])
                }
            }
        }

        return answerListCheckSum.toLong() to list
    }

    /**
     * Only the delayed path passes true to setToolbar.
     */
    fun updateToolbar() {
        if (isDelayShowTitle) {
            isDelayShowTitle = false

            withDelay {
                val toolbarData = ToolbarData(ToolbarState.HOME, getToolbarTitle())
                toolbarController.setToolbar(toolbarData, true)
            }
        } else {
            val toolbarData = ToolbarData(ToolbarState.HOME, getToolbarTitle())
            toolbarController.setToolbar(toolbarData)
        }
    }

    fun updateToolbar(title: String) {
        val toolbarData = ToolbarData(ToolbarState.HOME, title)
        toolbarController.setToolbar(toolbarData)
    }

    /**
     * A missing user makes the !! throw, and the catch below logs it and returns an empty title.
     */
    private fun getToolbarTitle(): String {
        try {
            var titleResId: Int
            val userName = sharedCacheRepository.savedUser.value!!.name.uppercase()
            val startSession = prefManager.isStartSession()

            // The delayed preference writes mean that calls made before they run still take this
            // branch.
            if (!prefManager.isSkipTutorial() && startSession) {
                titleResId = R.string.toolbar_title_home_first_in_session

                withDelay(2000) {
                    prefManager.setIsSkipTutorial(true)
                    prefManager.setIsStartSession(false)
                }
            } else {
                // The no-entries-nice title is used on the first visit of a session with a named
                // user and no answers, or while the main view model reports the tutorial as not
                // done.
                if ((startSession && !sharedCacheRepository.savedUser.value?.name.isNullOrEmpty() && answerList.isEmpty()) || mainViewModel?.isTutorialDone() == false) {
                    titleResId = R.string.toolbar_title_home_no_entries_nice

                    withDelay(2000) {
                        prefManager.setIsStartSession(false)
                    }
                } else {
                    titleResId = if (answerList.isEmpty()) {
                        R.string.toolbar_title_home_no_entries
                    } else if (isPositive(answerList)) {
                        R.string.toolbar_title_home_positive
                    } else if (isNegative(answerList)) {
                        R.string.toolbar_title_home_negative
                    } else {
                        getRandomDefaultTitle()
                    }
                }
            }

            // The upper-cased user name is passed as a format argument to the chosen string.
            return stringsProvider.getString(titleResId, userName)
        } catch (e: Exception) {
            Timber.e(e.message)
        }

        return ""
    }

    /**
     * Unlike getToolbarTitle, this does not catch the exception thrown when no user is cached.
     */
    fun getTitleByName(title: String): String {
        val userName = sharedCacheRepository.savedUser.value!!.name.uppercase()
        return String.format(title, userName)
    }

    /**
     * The answer must have at least ten entries. Ten entries compare indices 0 to 9, and more than
     * ten compare indices 0 to 10. Each mood must be above firstNegativeRating, and if that value
     * is null the result stays true.
     */
    private fun isPositive(answerList: List<AnswerWithEvents>): Boolean {
        if (answerList.size < 10) {
            return false
        }

        var result = true

        val stopIndex = if (answerList.size <= 10) answerList.size - 1 else 10

        for (i in 0..stopIndex) {
            val positiveRating = sharedCacheRepository.firstNegativeRating.value

            if (positiveRating != null) {
                result = result && answerList[i].answer.mood > positiveRating
            }
        }

        return result
    }

    /**
     * The same check with five entries as the minimum, comparing indices 0 to 4 or 0 to 5. Each
     * mood must be below firstPositiveRating.
     */
    private fun isNegative(answerList: List<AnswerWithEvents>): Boolean {
        if (answerList.size < 5) {
            return false
        }

        var result = true

        val stopIndex = if (answerList.size <= 5) answerList.size - 1 else 5

        for (i in 0..stopIndex) {
            val negativeRating = sharedCacheRepository.firstPositiveRating.value

            if (negativeRating != null) {
                result = result && answerList[i].answer.mood < negativeRating
            }
        }

        return result
    }

    private fun getRandomDefaultTitle(): Int {
        // Each of the two default titles has an even chance.
        return if ((0..1).random() == 0) {
            R.string.toolbar_title_home_default_1
        } else {
            R.string.toolbar_title_home_default_2
        }
    }

    /**
     * oldTimestamp receives the later date, since the list is sorted newest first. Both dates are
     * taken in UTC. The same-year result counts the whole days strictly between them: day 10 and
     * day 7 give 2, consecutive days give 0 and the same day gives -1, so getHomeDataList adds no
     * marker for the last two.
     */
    private fun getDiffBetweenTwoDates(oldTimestamp: Long, newTimestamp: Long): Int {
        val oldLocalDate = Instant.ofEpochMilli(oldTimestamp).atZone(ZoneId.of("UTC")).toLocalDate()
        val newLocalDate = Instant.ofEpochMilli(newTimestamp).atZone(ZoneId.of("UTC")).toLocalDate()

        return if (oldLocalDate.year == newLocalDate.year) {
            oldLocalDate.dayOfYear - newLocalDate.dayOfYear - 1
        } else {
            // Across a year boundary, this counts the days left after the earlier date's year,
            // every whole year in between, and the dates reached in the later year. Example: Dec 30
            // (day 364 of 365) and Jan 2 (day 2) give 1 + 2 - 1 = 2.
            val daysInNewYear = if (newLocalDate.isLeapYear) 366 - newLocalDate.dayOfYear else 365 - newLocalDate.dayOfYear
            daysInNewYear + (newLocalDate.year + 1 until oldLocalDate.year).sumOf { Year.of(it).length() } + oldLocalDate.dayOfYear - 1
        }
    }

    companion object {
        private const val ITEM_COUNT = 5
        private const val ITEM_COUNT_POSITIVE = ITEM_COUNT * 2
    }
}
