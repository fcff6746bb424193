/*
 * Drives a calendar screen where the user picks a start and end date, saves the range to a list of
 * recent ranges in preferences, or reuses one of those ranges. Calendar events reach the UI
 * through a mediator that publishes only once the cached user and themes exist, along with the
 * current year-month and the user's first day of week. Day clicks go through
 * updateTimeRangeBySelected, which fills startDate and then endDate and publishes the toolbar
 * title and DateRange. The saved list is read into memory by onViewCreated, and each save rewrites
 * preferences from that in-memory list.
 */
package com.fendario.moodistory.ui.analytics.custom_time_range

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import com.fendario.moodistory.data.cache.SharedCacheRepository
import com.fendario.moodistory.data.model.AnswerDate
import com.fendario.moodistory.data.model.CustomTimeRange
import com.fendario.moodistory.data.pref.PrefManager
import com.fendario.moodistory.data.repository.AnswerRepository
import com.fendario.moodistory.ui.base.InvalidateViewModel
import com.fendario.moodistory.ui.widget.calendarview.utils.getYearMonth
import com.fendario.moodistory.util.DateRange
import com.fendario.moodistory.util.ListConverters
import com.fendario.moodistory.util.Resource
import com.fendario.moodistory.util.date.DateUtil
import com.fendario.moodistory.util.toUTCDateNow

import java.time.LocalDate
import java.time.YearMonth
import java.util.Calendar

class CustomTimeRangeViewModel(
    application: Application,
    val sharedCacheRepository: SharedCacheRepository,
    private val answerRepository: AnswerRepository,
    val prefManager: PrefManager
) : InvalidateViewModel(application) {

    private val currentDate = LocalDate.now().toUTCDateNow() // current date

    // (year, month), First day of week
    val calendarValue = MutableLiveData<Resource<Pair<YearMonth, Int>>>()

    // calendar events
    val answersValue = MediatorLiveData<Resource<List<AnswerDate>>>()
    val answers = answerRepository.getCalendarEvents()
    val preselectedTimeRangeData = MutableLiveData<List<CustomTimeRange>>()
    val toolbarTitle = MutableLiveData<String?>()
    val timeRangeSaved = MutableLiveData<CustomTimeRange>()
    private var startDate: LocalDate? = null
    private var endDate: LocalDate? = null
    private val preselectedTimeRangeList = arrayListOf<CustomTimeRange>()
    private val _dateRange = MutableLiveData<DateRange?>()
    val dateRange: LiveData<DateRange?> = _dateRange

    override fun reloadData() {
        // MediatorLiveData.addSource throws if the same source is added again with a different
        // observer. Each reload passes a new lambda, so the old source must be removed first.
        answersValue.removeSource(answers)
        loadCalendarData()
    }

    fun onViewCreated() {
        onTriggerInvalidate()
        reloadSharedPreferenceData()
    }

    fun onCloseButtonClick() {
        clearCalendarData()
        screenNavigator.navigateUp()
    }

    fun onCalendarDayClick(localDate: LocalDate?) {
        updateTimeRangeBySelected(localDate)
    }

    fun onClearCalendarDateClick() {
        clearCalendarData()
    }

    fun onPreselectedTimeRangeInit(startDate: LocalDate?, endDate: LocalDate?) {
        when {
            startDate == null && endDate == null -> {
                clearCalendarData() // deselect all dates if no timeRange is passed
            }
            else -> {
                // The first call only records startDate and publishes nothing. The second call
                // fills endDate and then publishes the title and range once. A future date in
                // either call is silently dropped.
                updateTimeRangeBySelected(startDate = startDate, false)
                updateTimeRangeBySelected(startDate = endDate, true)
            }
        }
    }

    fun onConfirmButtonClick() {
        if (startDate != null && endDate != null) {
            updateTimeRange(
                CustomTimeRange(
                    Calendar.getInstance().timeInMillis,
                    startDate.toString(),
                    endDate.toString()
                )
            )
            screenNavigator.navigateUp()
        }
    }

    fun onPreviousTimeRangeClick(timeRange: CustomTimeRange) {
        updateTimeRange(
            CustomTimeRange(
                Calendar.getInstance().timeInMillis,
                timeRange.startDate,
                timeRange.endDate
            )
        )
        screenNavigator.navigateUp()
    }

    /**
     * Drops any saved entry with the same boundary dates and trims the list when it is full. It
     * then inserts the range at the front, persists the whole list and notifies observers.
     * Example: with 11 saved ranges and no match, the last one is removed, leaving 10, and the new
     * range makes 11.
     */
    private fun updateTimeRange(timeRange: CustomTimeRange) {
        // check if custom time range with the same boundary dates is already in the saved list
        preselectedTimeRangeList.removeIf {
            // Compares parsed dates rather than raw strings. Stored dates come from
            // LocalDate.toString, so they are ISO dates that LocalDate.parse accepts.
            LocalDate.parse(it.startDate).isEqual(LocalDate.parse(timeRange.startDate)) && LocalDate.parse(
                it.endDate
            ).isEqual(
                LocalDate.parse(timeRange.endDate)
            )
        }

        if (preselectedTimeRangeList.size >= 11) {
            preselectedTimeRangeList.removeAt(
                preselectedTimeRangeList.lastIndex
            )
        }

        preselectedTimeRangeList.add(0, timeRange)
        prefManager.setCustomTimeRangeList(
            ListConverters.fromCustomTimeRangeList(preselectedTimeRangeList))
        timeRangeSaved.postValue(timeRange)
    }

    private fun clearCalendarData() {
        startDate = null
        endDate = null
        toolbarTitle.postValue(null)
        // Posts a DateRange whose two dates are null, not a null range.
        setDateRange(null, null)
    }

    /**
     * If the user or themes are not cached yet when answers emits, that emission is dropped until
     * answers emits again.
     */
    private fun loadCalendarData() {
        answersValue.addSource(answers) { answerList ->
            // check if user is loaded
            val user = sharedCacheRepository.savedUser.value

            // check if themes are loaded
            if (user != null && sharedCacheRepository.savedThemes.value != null) {
                answersValue.postValue(Resource.success(answerList))
                calendarValue.postValue(
                    Resource.success(Pair(currentDate.getYearMonth(), user.firstDayOfWeek))
                )
            }
        }
    }

    private fun reloadSharedPreferenceData() {
        loadPreselectedTimeRangeData()
    }

    private fun loadPreselectedTimeRangeData() {
        prefManager.getCustomTimeRangeList()?.let {
            ListConverters.toCustomTimeRangeList(it)?.let { timeRangeList ->
                if (preselectedTimeRangeList != timeRangeList) {
                    preselectedTimeRangeList.clear()
                    preselectedTimeRangeList.addAll(timeRangeList.sortedByDescending { it.timestamp })
                }
                preselectedTimeRangeData.postValue(preselectedTimeRangeList)
            }
        }
    }

    /**
     * Example: clicking Mar 10 sets start. Clicking Mar 5 then sets end, and because it is earlier
     * the two swap, giving start Mar 5 and end Mar 10. A third click clears both and becomes the
     * new start. Clicking the same day twice gives start equal to end.
     */
    private fun updateTimeRangeBySelected(startDate: LocalDate?, inclusive: Boolean = true) {
        // 1st call: start date is selected, 2nd call: end date is selected
        // also accept cases when time range is loaded from preselectedTimeRangeList
        startDate?.let {
            // Because let is inline, this return leaves the whole method, not just the lambda.
            if (startDate.isAfter(currentDate)) return  // date in the future cannot be selected

            // clear the selection of both dates when selecting a date with already selected start and end date
            if (this.startDate != null && this.endDate != null) {
                this.startDate = null
                this.endDate = null
            }

            if (this.startDate == null) {
                this.startDate = startDate
            } else if (this.endDate == null) { // endDate is null
                this.endDate = startDate

                // swap startDate and endDate if endDate is before startDate
                if (this.endDate!!.isBefore(this.startDate)) {
                    this.endDate = this.startDate
                    this.startDate = startDate
                }
            }

            if (inclusive) {
                setToolbarState(this.startDate, this.endDate)
                setDateRange(this.startDate, this.endDate)
            }
        }
    }

    private fun setToolbarState(startDate: LocalDate?, endDate: LocalDate?) {
        // A missing side shows "...". After one click, for example, the title reads "<start> -
        // ...".
        val titleStr = (startDate?.let { DateUtil.getFullDateMediumNoYearFormattedLD(it) } ?: "...") +
                " - " + (endDate?.let { DateUtil.getFullDateMediumNoYearFormattedLD(it) } ?: "...")
        toolbarTitle.postValue(titleStr)
    }

    private fun setDateRange(startDate: LocalDate?, endDate: LocalDate?) {
        val range = DateRange(startDate, endDate)
        _dateRange.postValue(range)
    }
}
