/*
 * Builds the data for a yearly calendar screen and its toolbar title. Calendar events from the
 * answer repository and saved theme changes both feed a mediator, which recomputes the shown year
 * range and then one (first day of week, year, answers in that year) entry per year. Results are
 * posted only while a saved user exists, because the first day of the week comes from it.
 * reloadData rebuilds from the last stored event list without waiting for new data.
 */
package com.fendario.moodistory.ui.calendar.yearly

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.fendario.moodistory.R
import com.fendario.moodistory.data.cache.SharedCacheRepository
import com.fendario.moodistory.data.model.AnswerDate
import com.fendario.moodistory.data.model.ThemeWithColor
import com.fendario.moodistory.data.repository.AnswerRepository
import com.fendario.moodistory.ui.base.InvalidateViewModel
import com.fendario.moodistory.ui.base.ToolbarData
import com.fendario.moodistory.ui.base.ToolbarState
import com.fendario.moodistory.util.Resource
import com.fendario.moodistory.util.coroutines.ioJob
import com.fendario.moodistory.util.coroutines.uiTask
import com.fendario.moodistory.util.date.DateUtil
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneOffset
import timber.log.Timber

class YearlyViewModel(
    application: Application,
    val sharedCacheRepository: SharedCacheRepository,
    val answerRepository: AnswerRepository
) : InvalidateViewModel(application) {

    val theme: MutableLiveData<ThemeWithColor> = sharedCacheRepository.savedThemes
    val startYearMonth = MutableLiveData<YearMonth>()
    val endYearMonth = MutableLiveData<YearMonth>()

    val answers: LiveData<List<AnswerDate>> = answerRepository.getCalendarEvents()
    /**
     * Its sources are added in init; as a MediatorLiveData it only receives their updates while
     * something observes it.
     */
    private val answersValue: MediatorLiveData<Resource<List<Triple<Int, Int, List<AnswerDate>>>>> = MediatorLiveData()

    var currentAnswers: List<AnswerDate> = listOf()
    var startYearMonthC: YearMonth = YearMonth.now()
    var endYearMonthC: YearMonth = YearMonth.now()

    init {
        // A theme change replays the current answers so the list is emitted again; if the answers
        // have not loaded yet, nothing happens.
        answersValue.addSource(sharedCacheRepository.savedThemes) { answers.value?.let { loadData(it) } }
        answersValue.addSource(answers) { loadData(it) }
    }

    fun getAnswersValue() : MediatorLiveData<Resource<List<Triple<Int, Int, List<AnswerDate>>>>> = answersValue

    private fun loadData(eventList: List<AnswerDate>) {
        // Stored before the user check so reloadData can rebuild from it later, even if no user
        // was present at this point.
        currentAnswers = eventList
        calculateCalendarRange(eventList)
        sharedCacheRepository.savedUser.value?.let { user ->
            val answerValue = getAnswersValueList(user.firstDayOfWeek, eventList)
            answersValue.postValue(Resource.success(answerValue))
            invalidateToolbar()
        }
    }

    override fun reloadData() {
        sharedCacheRepository.savedUser.value?.let { user ->
            val answerValue = getAnswersValueList(user.firstDayOfWeek, currentAnswers)
            answersValue.postValue(Resource.success(answerValue))
            invalidateToolbar()
        }
    }

    override fun invalidateToolbar() { updateToolbar() }

    fun onMonthClick(month: YearMonth) {
        screenNavigator.navigateUpFromYearlyToMonthly(month)
    }

    fun onYearHeaderClick(year: Int) {
        screenNavigator.openYearInPixelsScreen(year)
    }

    private fun calculateCalendarRange(sortedAnswerDay: List<AnswerDate>) {
        val today = YearMonth.now()
        // Treats the last element as the earliest answer, so the list is expected to be ordered
        // newest first.
        val earliestAnswer = sortedAnswerDay.lastOrNull()?.answerDay
        val earliestDate = earliestAnswer?.let { DateUtil.toLocalDate(it) } ?: LocalDate.now(ZoneOffset.UTC)
        // Example: today in November 2024 with the earliest answer in May 2021 gives a start of
        // January 2021. With no answers, the start is January of last year.
        val startYearMonth = YearMonth.of((today.year - 1).coerceAtMost(earliestDate.year), 1)
        // From October onward the range reaches December of next year, so November 2024 gives an
        // end of December 2025.
        val endYearMonth = if (today.monthValue < 10) {
            YearMonth.of(today.year, 12)
        } else {
            YearMonth.of(today.year + 1, 12)
        }
        // Posted for observers, and also kept as plain fields because getAnswersValueList reads
        // them right away, before the posted values arrive.
        this.startYearMonth.postValue(startYearMonth)
        this.endYearMonth.postValue(endYearMonth)
        this.startYearMonthC = startYearMonth
        this.endYearMonthC = endYearMonth
    }

    private fun getAnswersValueList(firstDayOfWeek: Int, eventList: List<AnswerDate>): MutableList<Triple<Int, Int, List<AnswerDate>>> {

        val firstYear = startYearMonthC.year
        val lastYear = endYearMonthC.year
        var year = firstYear
        val triples: MutableList<Triple<Int, Int, List<AnswerDate>>> = mutableListOf()

        // Covers both end years, so 2021 to 2025 gives five entries; years without answers get an
        // empty list.
        while (year <= lastYear) {
            val answers = eventList.filter { DateUtil.toLocalDate(it.answerDay).year == year }
            triples.add(Triple(firstDayOfWeek, year, answers))
            year++
        }

        return triples
    }

    // First value: 0 = no entries, 1 = exactly 42 entries, 2 = any other count
    private fun getToolbarTitleValue(numberOfEntries: Int): Pair<Int, Int> {
        return when (numberOfEntries) {
            0 -> Pair(0, numberOfEntries)
            42 -> Pair(1, numberOfEntries)
            else -> Pair(2, numberOfEntries)
        }
    }

    private fun updateToolbar() {
        // The title is computed inside an IO job, and only the toolbar update is switched to the
        // UI.
        ioJob {
            val toolbarData = ToolbarData(ToolbarState.YEARLY, getToolbarTitle())
            uiTask {
                toolbarController.setToolbar(toolbarData)
            }
        }
    }

    private fun getToolbarTitle(): String {
        return if (currentAnswers.isNotEmpty()) {
            // Sums totalAnswers over the answers dated in the current UTC year, so the count is
            // answers, not days. Returns an empty title when there are no answers at all.
            showToolbarTitle(getToolbarTitleValue(currentAnswers
                .filter { DateUtil.toLocalDate(it.answerDay).year == LocalDate.now(ZoneOffset.UTC).year }
                .sumOf { it.totalAnswers }))
        } else {
            ""
        }
    }

    private fun showToolbarTitle(value: Pair<Int, Int>): String {
        val today = LocalDate.now(ZoneOffset.UTC)
        return when(value.first) {
            0 -> {
                stringsProvider.getString(R.string.toolbar_title_calendar_no_entries_this_year, today.year)
            }
            1 -> {
                stringsProvider.getString(R.string.toolbar_title_calendar_42_entries, today.year)
            }
            2 -> {
                // If the plural lookup throws, the error is logged and the title becomes empty.
                try {
                    stringsProvider.getString(getRandomTitleRes(),
                        stringsProvider.getQuantityString(R.plurals.number_of_entries, value.second, value.second ), today.year)
                } catch (e: Exception) {
                    Timber.tag("PluralError").e(e, "Error fetching plural string")
                    ""
                }
            }
            else -> ""
        }
    }

    private fun getRandomTitleRes(): Int {
        // The title is picked again on each toolbar refresh, so it can change every time the
        // toolbar updates.
        return when ((0..2).random()) {
            0 -> R.string.toolbar_title_calendar_great
            1 -> R.string.toolbar_title_calendar_keep_it_up
            else -> R.string.toolbar_title_calendar_nice
        }
    }
}
