/*
 * Backs the monthly calendar screen: it works out the range of months the calendar may show and
 * builds the toolbar title from this month's answers. The init block wires three sources into the
 * currentDate MediatorLiveData. Theme or answer changes run calculateCalendarRange, which posts
 * the start month, end month and current month. Changes to this month's answers rebuild the
 * toolbar title on an IO job and hand it to the toolbar controller on the UI thread. As with any
 * MediatorLiveData, these sources are only collected while currentDate has an active observer.
 */
package com.fendario.moodistory.ui.calendar.monthly

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import com.fendario.moodistory.R
import com.fendario.moodistory.data.cache.SharedCacheRepository
import com.fendario.moodistory.data.model.AnswerDate
import com.fendario.moodistory.data.model.AnswerWithEvents
import com.fendario.moodistory.data.repository.AnswerRepository
import com.fendario.moodistory.extension.toLocalDate
import com.fendario.moodistory.ui.base.InvalidateViewModel
import com.fendario.moodistory.ui.base.ToolbarData
import com.fendario.moodistory.ui.base.ToolbarState
import com.fendario.moodistory.ui.create_entry.CreateEntryStartPointTypeEnum
import com.fendario.moodistory.ui.widget.calendarview.utils.getYearMonth
import com.fendario.moodistory.util.toEndDate
import com.fendario.moodistory.util.startOfDate
import com.fendario.moodistory.util.coroutines.ioJob
import com.fendario.moodistory.util.coroutines.uiTask
import com.fendario.moodistory.util.date.DateUtil

import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneOffset
import java.util.Calendar
import java.util.TimeZone

class MonthlyViewModel(
    application: Application,
    val sharedCacheRepository: SharedCacheRepository,
    val answerRepository: AnswerRepository
) :
    InvalidateViewModel(application) {

    /**
     * The saved user's name in upper case, or an empty string when no user or name is cached.
     */
    val userName: String
        get() = sharedCacheRepository.savedUser.value?.name?.uppercase() ?: ""

    /**
     * Only this class can reassign it, so it stays Monday unless changed here.
     */
    var firstDayOfWeek: DayOfWeek = DayOfWeek.MONDAY
        private set

    val currentDate = MediatorLiveData<YearMonth>()

    val startYearMonth = MutableLiveData<YearMonth>()

    val endYearMonth = MutableLiveData<YearMonth>()

    val answersValue: LiveData<List<AnswerDate>> = answerRepository.getCalendarEvents()

    /**
     * Assigned once in init for the UTC month current at construction, so it does not move on if
     * the month changes while this instance lives.
     */
    private val currentMonthAnswers: LiveData<List<AnswerWithEvents>>

    override fun invalidateToolbar() {
        updateToolbar()
    }

    init {
        val today = LocalDate.now(ZoneOffset.UTC)
        val currentDateStartDate =
            today.withDayOfMonth(1).startOfDate()
        // The Calendar steps find the month's last day: set day 1, add a month, then subtract a
        // day, so a 30-day month yields 30. Both clocks use UTC, so they agree on the month.
        val currentDateEndDate = today.withDayOfMonth(
            with(Calendar.getInstance(TimeZone.getTimeZone("UTC"))) {
                set(Calendar.DAY_OF_MONTH, 1)
                add(Calendar.MONTH, 1)
                add(Calendar.DAY_OF_MONTH, -1)
                get(Calendar.DAY_OF_MONTH)
            }
        ).toEndDate()
        currentMonthAnswers = answerRepository.getAnswersByDateRange(currentDateStartDate, currentDateEndDate)

        // The theme value itself is ignored; the range is only recalculated once answers have
        // loaded.
        currentDate.addSource(sharedCacheRepository.savedThemes) {
            answersValue.value?.let {
                calculateCalendarRange(
                    it,
                    LocalDate.now(ZoneOffset.UTC).getYearMonth()
                )
            }
        }
        currentDate.addSource(answersValue) {
            calculateCalendarRange(it, LocalDate.now(ZoneOffset.UTC).getYearMonth())
        }
        // Any change to this month's answers refreshes the toolbar so the entry count stays
        // current.
        currentDate.addSource(currentMonthAnswers) { invalidateToolbar() }
    }

    override fun reloadData() {
        // Do nothing
    }

    /**
     * Go to a year screen
     */
    fun onYearClick(year: Int, month: Int) {
        screenNavigator.openYearScreenFromMonthly(year, month)
    }

    /**
     * User tried to select a date in the future
     */
    fun onFutureDateSelected() {
        // Replaces the computed title with the future-date message, formatted with the user name.
        updateToolbar(toolbarTitle = stringsProvider.getString(R.string.toolbar_title_calendar_date_in_future, userName))
    }

    /**
     * Goes to the daily screen
     */
    fun onDailyClick(calendarEvent: AnswerDate) {
        screenNavigator.openDailyScreen(DateUtil.toLocalDate(calendarEvent.answerDay))
    }

    /**
     * Go to create entry screen
     */
    fun onCreateEntryClick(date: String) {
        screenNavigator.openCreateEntryScreen(
            CreateEntryStartPointTypeEnum.FULL_TYPE.ordinal, 1, date
        )
    }

    /**
     * Update toolbar state
     */
    private fun updateToolbar(toolbarTitle: String? = null) {
        // The title is built off the main thread, then applied in a UI task.
        ioJob {
            val toolbarData = ToolbarData(
                state = ToolbarState.MONTHLY,
                title = toolbarTitle ?: getToolbarTitle()
            )

            uiTask {
                toolbarController.setToolbar(toolbarData)
            }
        }
    }

    /**
     * Calculate the available calendar date range
     */
    private fun calculateCalendarRange(events: List<AnswerDate>, currentMonth: YearMonth) {
        // Takes the date of the list's last event, or today in UTC when the list is empty.
        val startDate = events.lastOrNull()?.answerDay?.let { DateUtil.toLocalDate(it) }
            ?: LocalDate.now(ZoneOffset.UTC)

        // Starts in January of the year before the current one, or earlier if that last event is
        // older. With the current year Y, an event in Y-3 gives January of Y-3; no events give
        // January of Y-1.
        val startYearMonth = YearMonth.of(
            (currentMonth.year - 1).coerceAtMost(startDate.year),
            1
        )

        // From January to September the range ends in December of this year; from October on it
        // extends to December of next year.
        val endYearMonth = if (currentMonth.monthValue < 10) {
            YearMonth.of(
                currentMonth.year,
                12
            )
        } else {
            YearMonth.of(
                currentMonth.year + 1,
                12
            )
        }

        // postValue delivers these values on the main thread later, so they may arrive after this
        // method returns.
        this.startYearMonth.postValue(startYearMonth)
        this.endYearMonth.postValue(endYearMonth)

        this.currentDate.postValue(YearMonth.now())
    }

    /**
     * Calculate toolbar title based on currently loaded data
     */
    private fun getToolbarTitle(): String = currentMonthAnswers.value?.let {
        getToolbarTitleValue(it)
    } ?: ""

    /**
     * Calculate toolbar title based on current answers value
     *
     * @param answers the current month answers
     */
    private fun getToolbarTitleValue(answers: List<AnswerWithEvents>): String {
        val currentDate = LocalDate.now(ZoneOffset.UTC)
        return when {
            // On the 2nd, when no answer falls on the 1st, the first-day message wins, even if the
            // list is empty.
            currentDate.dayOfMonth == 2 && !answers.any { toLocalDate(it.answer.date).dayOfMonth == 1 } -> stringsProvider.getString(
                R.string.toolbar_title_calendar_first_day,
                DateUtil.getLongMonthFormatted(currentDate.getYearMonth())
            )
            // Otherwise, the day count is dayOfMonth minus one; on the 15th that gives 14 days
            // beside the entry count.
            answers.isEmpty() -> stringsProvider.getString(R.string.toolbar_title_calendar_no_entries)
            else -> stringsProvider.getString(
                R.string.toolbar_title_calendar,
                DateUtil.getLongMonthFormatted(currentDate.getYearMonth()),
                stringsProvider.getQuantityString(
                    R.plurals.number_of_entries,
                    answers.size,
                    answers.size
                ),
                stringsProvider.getQuantityString(
                    R.plurals.number_of_days,
                    currentDate.dayOfMonth - 1,
                    currentDate.dayOfMonth - 1
                )
            )
        }
    }
}
