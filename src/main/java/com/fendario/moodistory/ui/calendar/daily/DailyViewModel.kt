/*
 * Backs a single-day screen by watching the answers recorded for one date together with the saved
 * themes, and turning them into a sorted list, a title pair, an average mood, a background colour
 * and delimiter flags. Both sources feed answerList, a MediatorLiveData, so a change to either
 * reruns the same chain: navigate up if the day is empty, recompute the header, then sort the list
 * and rebuild the toolbar title. setCalendarEvent swaps the answers source for a new date range.
 * Colours, delimiters and empty-day navigation only take effect once themes are loaded.
 */
package com.fendario.moodistory.ui.calendar.daily

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import com.fendario.moodistory.R
import com.fendario.moodistory.data.cache.SharedCacheRepository
import com.fendario.moodistory.data.model.Answer
import com.fendario.moodistory.data.model.AnswerWithEvents
import com.fendario.moodistory.data.model.ThemeWithColor
import com.fendario.moodistory.data.repository.AnswerRepository
import com.fendario.moodistory.ui.base.InvalidateViewModel
import com.fendario.moodistory.ui.base.ToolbarData
import com.fendario.moodistory.ui.base.ToolbarState
import com.fendario.moodistory.ui.create_entry.CreateEntryStartPointTypeEnum
import com.fendario.moodistory.util.Resource
import com.fendario.moodistory.util.coroutines.ioJob
import com.fendario.moodistory.util.coroutines.uiTask
import com.fendario.moodistory.util.date.DateUtil
import com.fendario.moodistory.util.startOfDate
import com.fendario.moodistory.util.toEndDate

import java.time.LocalDate
import java.time.ZoneOffset

import kotlin.math.roundToInt

class DailyViewModel(
    application: Application,
    private val sharedCacheRepository: SharedCacheRepository,
    private val answerRepository: AnswerRepository
) : InvalidateViewModel(application) {

    /**
     * Kept in UTC; it sets the answer query range and the header title, and is the start date
     * string passed on for entry creation.
     */
    private var date: LocalDate = LocalDate.now(ZoneOffset.UTC) // default date = today

    // answers for the corresponding date
    var answers: LiveData<List<AnswerWithEvents>> = MutableLiveData()
    /**
     * This is the observed output; its sources only trigger recomputation, and the value it posts
     * is the sorted copy.
     */
    val answerList = MediatorLiveData<List<AnswerWithEvents>>()

    /**
     * Number of colours in the saved theme, set when the themes arrive; it stays 0 until then.
     */
    var maxMoodRating = 0
        private set

    /**
     * Both flags are written only when the list is non-empty and themes are loaded; otherwise they
     * keep their last value.
     */
    val delimiterTopVisibility = MutableLiveData(false)
    val delimiterBottomVisibility = MutableLiveData(false)
    val moodTheme = MutableLiveData<Resource<ThemeWithColor>>()
    /**
     * First is the long formatted date, second the week day name.
     */
    val dateTitle = MutableLiveData<Pair<String, String>>()
    val moodRating = MutableLiveData<Int>()
    val bgColor = MutableLiveData<String?>()

    override fun invalidateToolbar() {
        updateToolbar()
    }

    fun onTopDataContainerClick() {
        screenNavigator.navigateUp()
    }

    // switch the answers source to the given date
    fun setCalendarEvent(date: LocalDate?) {
        // A null date falls back to today in UTC.
        this.date = date ?: LocalDate.now(ZoneOffset.UTC)
        answerList.removeSource(answers) // removing old livedata and adding new one
        // Query bounds come from startOfDate and toEndDate of the chosen date.
        answers = answerRepository.getAnswersByDateRange(this.date.startOfDate(), this.date.toEndDate())

        // Same three steps as the init observer. loadMainData reads answers.value, which already
        // holds the new source's value when this callback runs.
        answerList.addSource(answers) {
            updateCalendarEvent() // navigate away if answer list is empty
            loadMainData()
            loadToolbarAndAnswersData(it)
        }
    }

    private fun updateCalendarEvent() {
        // Requires loaded themes, so an empty day does not navigate away before themes arrive; a
        // null answers value counts as not loaded, not as empty.
        if (sharedCacheRepository.savedThemes.value != null && answers.value?.isEmpty() == true)
            screenNavigator.navigateUp()
    }

    // load data for collapsing toolbar
    private fun loadMainData() {
        val weekDay = DateUtil.getWeekDayFormattedLD(date)
        dateTitle.postValue(
            Pair(DateUtil.getFullDateLongFormattedLD(date), weekDay)
        )
        var moodSum = 0
        for (it in answers.value ?: emptyList()) {
            moodSum += it.answer.mood
        }

        // The divisor is the list size, or 1 for an empty or unloaded list. For example, moods 3,
        // 4 and 4 give 11 / 3 = 3.67, which rounds to 4; an empty day gives 0.
        val size = if ((answers.value?.size ?: 0) > 0) answers.value?.size ?: 1 else 1
        val moodAverage = (moodSum / size.toFloat()).roundToInt()

        moodRating.postValue(moodAverage)
        // Null while themes are not loaded.
        bgColor.postValue(sharedCacheRepository.savedThemes.value?.getColorCodeSafe(moodAverage))
    }

    // load answers and the collapsing Toolbar
    private fun loadToolbarAndAnswersData(answers: List<AnswerWithEvents>) {
        loadAnswersData(answers)
        updateToolbar()
    }

    private fun loadAnswersData(answers: List<AnswerWithEvents>) {
        // sort by date descending
        val sorterAnswers = answers.sortedByDescending { it.answer.date }

        // postValue delivers later on the main thread, so observers of answerList get the sorted
        // list rather than the raw source value.
        answerList.postValue(sorterAnswers)
        // Passing the sorted list means top is the newest entry and bottom the oldest.
        checkDelimiterVisibility(sorterAnswers)
    }

    // set the toolbar
    private fun updateToolbar() {
        // Skipped until the first answers arrive. The title is built inside ioJob and applied
        // inside uiTask.
        if (answers.value != null) {
            ioJob {
                val data = ToolbarData(
                    state = ToolbarState.DAILY,
                    title = getToolbarTitle()
                )

                uiTask {
                    toolbarController.setToolbar(data)
                }
            }
        }
    }

    // set title of toolbar
    private fun getToolbarTitle(): String {

        // Events are counted across all answers of the day; for example, answers with 1 and 2
        // events give 3.
        val data = getToolbarTitleData(
            numberOfEntries = answers.value?.size ?: 0,
            numberOfEvents = answers.value?.map {
                it.events.size
            }?.sum() ?: 0
        )

        return processToolbarTitle(data)
    }

    private fun processToolbarTitle(data: ToolbarTitleData): String {
        // isEvents 0 selects the entries-only string; otherwise both plural counts go into the
        // second string.
        return if (data.isEvents == 0)   // no events = 1. string
            stringsProvider.getString(
                R.string.toolbar_title_calendar_no_events_this_day,
                stringsProvider.getQuantityString(
                    R.plurals.number_of_entries,
                    data.entries,
                    data.entries
                )
            )
        else  // events = 2. string
            stringsProvider.getString(
                R.string.toolbar_title_calendar_number_of_events,
                stringsProvider.getQuantityString(
                    R.plurals.number_of_entries,
                    data.entries,
                    data.entries
                ),
                stringsProvider.getQuantityString(
                    R.plurals.number_of_events,
                    data.events,
                    data.events
                )
            )
    }

    // check delimiter between list items; it is visible when color is the same as saved mood average
    private fun checkDelimiterVisibility(sorterAnswers: List<AnswerWithEvents>) {
        // Returns without touching the flags until themes are loaded.
        val theme = sharedCacheRepository.savedThemes.value ?: return

        var moodSum = 0
        for (it in answers.value ?: emptyList()) {
            moodSum += it.answer.mood
        }

        // Same rounded mean as loadMainData, taken from answers.value rather than the sorted
        // argument; for the same list both give the same colour.
        val moodAverage = moodSum / if ((answers.value?.size ?: 0) > 0) answers.value?.size?.toFloat()
            ?: 1f else 1f

        val moodAverageColor = theme.getColorCodeSafe(moodAverage.roundToInt())

        if (sorterAnswers.isNotEmpty()) {
            val topElement = sorterAnswers[0]
            val bottomElement = sorterAnswers[sorterAnswers.size - 1]
            // Uses the mood directly as an index into the colours. An out-of-range mood yields
            // null, which never equals a non-null average colour.
            val topElementMoodColor =
                theme.colors.getOrNull(topElement.answer.mood)?.colorcode
            val bottomElementMoodColor =
                theme.colors.getOrNull(bottomElement.answer.mood)?.colorcode

            // Assigns through value, unlike the postValue calls elsewhere, so this must run on the
            // main thread.
            delimiterTopVisibility.value = topElementMoodColor == moodAverageColor
            delimiterBottomVisibility.value = bottomElementMoodColor == moodAverageColor
        }
    }

    private fun loadMoodTheme() {
        val theme = sharedCacheRepository.savedThemes.value ?: return
        // The count of theme colours is used as the maximum rating.
        maxMoodRating = theme.colors.size
        moodTheme.postValue(Resource.success(theme))
    }

    private fun getToolbarTitleData(
        numberOfEntries: Int,
        numberOfEvents: Int
    ): ToolbarTitleData {
        return if (numberOfEvents == 0) // its integer representation is used later
            ToolbarTitleData(
                isEvents = 0,
                entries = numberOfEntries,
                events = numberOfEvents
            )
        else ToolbarTitleData(
            isEvents = 1,
            entries = numberOfEntries,
            events = numberOfEvents
        )
    }

    fun onItemClick(answer: Answer) {
        screenNavigator.openDetailsScreen(answer.id)
    }

    // open the create entry screen for the chosen date
    fun onAddButtonClick() {
        // FULL_TYPE is passed by ordinal with startItem 1, and the date goes as a LocalDate ISO
        // string such as 2024-03-05.
        screenNavigator.openCreateEntryScreen(
            type = CreateEntryStartPointTypeEnum.FULL_TYPE.ordinal,
            startItem = 1,
            startDate = getCalendarEventDate()
        )
    }

    private fun getCalendarEventDate() = date.toString()

    private data class ToolbarTitleData(
        val isEvents: Int,
        val entries: Int,
        val events: Int
    )

    /**
     * Empty: data refresh happens only through the LiveData sources.
     */
    override fun reloadData() { }

    init {
        // A theme change reruns the whole chain with the current answers so colours and delimiters
        // update; this is skipped while answers has no value yet.
        answerList.addSource(sharedCacheRepository.savedThemes) {
            loadMoodTheme()

            if (answers.value != null) {
                updateCalendarEvent() // navigate away if answer list is empty
                loadMainData()
                loadToolbarAndAnswersData(answers.value!!)
            }
        }

        // Registers the initial empty MutableLiveData; setCalendarEvent removes it and adds the
        // real date query in its place.
        answerList.addSource(answers) {
            updateCalendarEvent()
            loadMainData()
            loadToolbarAndAnswersData(it)
        }
    }
}
