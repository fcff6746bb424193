/*
 * Prepares the data for a year-in-pixels calendar screen. A single MediatorLiveData listens to
 * answers, calendar events, saved themes and the pro-user flag. A change to answers rebuilds the
 * toolbar title; a change to any of the other three refilters the calendar entries for
 * selectedYear into answerList and republishes the theme colors. Work starts in ioJob and hands
 * UI-side updates to uiTask. loadSuccess fires only after a non-empty toolbar title has been set.
 */
package com.fendario.moodistory.ui.calendar.year_in_pixels

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import com.fendario.moodistory.R
import com.fendario.moodistory.data.cache.SharedCacheRepository
import com.fendario.moodistory.data.model.AnswerDate
import com.fendario.moodistory.data.model.AnswerWithEvents
import com.fendario.moodistory.data.model.ThemeWithColor
import com.fendario.moodistory.data.model.color.SelectableColor
import com.fendario.moodistory.data.repository.AnswerRepository
import com.fendario.moodistory.ui.base.InvalidateViewModel
import com.fendario.moodistory.ui.base.ToolbarData
import com.fendario.moodistory.ui.base.ToolbarState
import com.fendario.moodistory.util.CalendarHelper
import com.fendario.moodistory.util.EventUnit
import com.fendario.moodistory.util.Resource
import com.fendario.moodistory.util.coroutines.ioJob
import com.fendario.moodistory.util.coroutines.uiTask
import com.fendario.moodistory.util.date.DateUtil

import timber.log.Timber

class YearInPixelViewModel(
    application: Application,
    val sharedCacheRepository: SharedCacheRepository,
    answerRepository: AnswerRepository,
) : InvalidateViewModel(application) {

    private val answers: LiveData<List<AnswerWithEvents>> =
        answerRepository.getAnswers()
    val selectableColors = MutableLiveData<List<SelectableColor>>()
    val answersValue: LiveData<List<AnswerDate>> = answerRepository.getCalendarEvents()

    val answerList: MediatorLiveData<Resource<List<AnswerDate>>> = MediatorLiveData()
    val loadSuccess: MutableLiveData<EventUnit<Unit>> = MutableLiveData()

    /**
     * Read by both the entry filter and the toolbar title. Assigning it triggers nothing by
     * itself; the new year is used on the next reload or toolbar refresh, and until it is assigned
     * it stays 0.
     */
    var selectedYear: Int = 0

    init {
        // Only the answers source refreshes the toolbar. Events, themes and pro status rebuild the
        // calendar data. The isProUser value itself is never read here; its emission only forces a
        // reload.
        answerList.addSource(answers) {
            invalidateToolbar()
        }

        answerList.addSource(answersValue) {
            reloadData()
        }

        answerList.addSource(sharedCacheRepository.savedThemes) {
            reloadData()
        }

        answerList.addSource(sharedCacheRepository.isProUser) {
            reloadData()
        }
    }


    fun onViewCreated() {
        Timber.d("onViewCreated")
        onTriggerInvalidate()
    }


    // View listeners
    fun onPixelDayClick(calendarEvent: AnswerDate) {
        // The pixel's answerDay is converted to a LocalDate so the daily screen opens on that day.
        screenNavigator.openDailyScreen(DateUtil.toLocalDate(calendarEvent.answerDay))
    }


    // Refresh data
    override fun reloadData() {
        loadToolbarTitleAndCalendarData()
    }

    override fun invalidateToolbar() {
        updateToolbar()
    }

    private fun loadToolbarTitleAndCalendarData() {
        // Returns early until both themes and events have emitted. When the missing source emits
        // later, it calls reloadData again, so the load still happens.
        val pickedColorTheme = sharedCacheRepository.savedThemes.value ?: return
        val answerList = answersValue.value ?: return

        ioJob {
            val preparedColors = prepareColors(pickedColorTheme)
            selectableColors.postValue(preparedColors)

            uiTask {
                // Keeps only the entries from the selected year. For example, with events in 2023
                // and 2024 and selectedYear 2024, only the 2024 events are posted.
                val preparedEvents = answerList.filter { DateUtil.toLocalDate(it.answerDay).year == selectedYear }
                this@YearInPixelViewModel.answerList.postValue(Resource.success(preparedEvents))
            }
        }
    }

    private fun updateToolbar() {
        ioJob {
            val toolbarData = ToolbarData(ToolbarState.YEARLY_IN_PIXEL, getToolbarTitle())

            uiTask {
                toolbarController.setToolbar(toolbarData)
                // loadSuccess stays null until a non-empty title has been computed

                if (toolbarData.title.isNotEmpty()) {
                    loadSuccess.value = EventUnit(Unit)
                }
            }
        }
    }

    private fun getToolbarTitle(): String {
        // Until answers has emitted, the title is empty, so the toolbar gets a blank title and
        // loadSuccess is not fired.
        val listOfEvents = answers.value?.map { it.answer } ?: return ""
        return processToolbarTitle(
            getToolbarTitleValue(
                CalendarHelper.getNumberOfEventsInYear(
                    listOfEvents,
                    selectedYear
                )
            )
        )
    }

    /**
     * value.first picks the template: 0 gives the no-entries text, 1 the exact-42 text, and 2 a
     * random title with the pluralised count. getToolbarTitleValue only produces 0, 1 or 2, so the
     * empty else branch is never reached.
     */
    private fun processToolbarTitle(value: Pair<Int, Int>): String {
        return when (value.first) {
            0 -> {
                stringsProvider.getString(
                    R.string.toolbar_title_calendar_no_entries_this_year,
                    selectedYear
                )
            }
            1 -> {
                stringsProvider.getString(
                    R.string.toolbar_title_calendar_42_entries,
                    selectedYear
                )
            }
            2 -> {
                stringsProvider.getString(
                    getRandomTitleRes(),
                    stringsProvider.getQuantityString(
                        R.plurals.number_of_entries,
                        value.second,
                        value.second
                    ),
                    selectedYear
                )
            } else -> { "" }
        }
    }

    private fun getRandomTitleRes(): Int {
        // Each of the three titles is equally likely, so the wording can change on every toolbar
        // refresh even when the count stays the same.
        return when ((0..2).random()) {
            0 -> R.string.toolbar_title_calendar_great
            1 -> R.string.toolbar_title_calendar_keep_it_up
            else -> R.string.toolbar_title_calendar_nice
        }
    }

    private fun prepareColors(pickedColorTheme: ThemeWithColor?): List<SelectableColor> {
        // A missing theme yields no colors. Otherwise, every theme color is wrapped as selected
        // (true).
        if (pickedColorTheme == null) return listOf()

        val selectableColors: MutableList<SelectableColor> = mutableListOf()
        pickedColorTheme.colors.forEach {
            selectableColors.add(SelectableColor(it, true))
        }
        return selectableColors
    }

    /**
     * The count maps to a template code plus the count itself. For example, 0 gives (0, 0), 42
     * gives (1, 42) and 17 gives (2, 17).
     */
    private fun getToolbarTitleValue(numberOfEntries: Int): Pair<Int, Int> {
        return when (numberOfEntries) {
            0 -> Pair(0, numberOfEntries)
            42 -> Pair(1, numberOfEntries)
            else -> Pair(2, numberOfEntries)
        }
    }
}
