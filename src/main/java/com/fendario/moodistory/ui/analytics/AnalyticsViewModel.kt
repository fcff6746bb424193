/*
 * Builds every chart dataset for the analytics screen from the mood answers that fall in a chosen
 * date range. A time-range choice sets startDate and endDate, and loadData swaps the repository
 * query behind the answers mediator. Any change to answers, the saved user, themes or pro status
 * then reaches averageMood, whose sources call reloadData. reloadData recomputes averages, trends,
 * weekday averages, the mood distribution, time-block moods and top events, and posts each to its
 * own LiveData. Click handlers pass the current range to the detail screen, along with the item
 * that was tapped.
 */
package com.fendario.moodistory.ui.analytics

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.fendario.moodistory.R
import com.fendario.moodistory.data.cache.SharedCacheRepository
import com.fendario.moodistory.data.model.Answer
import com.fendario.moodistory.data.model.AnswerWithEvents
import com.fendario.moodistory.data.model.CustomTimeRange
import com.fendario.moodistory.data.model.Event
import com.fendario.moodistory.data.model.MoodDuringTheDayEntry
import com.fendario.moodistory.data.model.MoodTrendEntryDaily
import com.fendario.moodistory.data.model.MoodTrendEntryWeekly
import com.fendario.moodistory.data.model.ThemeWithColor
import com.fendario.moodistory.data.model.TimeBlock
import com.fendario.moodistory.data.model.User
import com.fendario.moodistory.data.model.event.ChangeTimeBlockEvent
import com.fendario.moodistory.data.pref.PrefManager
import com.fendario.moodistory.data.repository.AnswerRepository
import com.fendario.moodistory.extension.toCalendarWeekday
import com.fendario.moodistory.extension.isEqual
import com.fendario.moodistory.extension.toCalendarUTC
import com.fendario.moodistory.extension.toLocalDate
import com.fendario.moodistory.extension.toLocalTime
import com.fendario.moodistory.ui.OverlayActionType
import com.fendario.moodistory.ui.base.InvalidateViewModel
import com.fendario.moodistory.ui.base.ToolbarData
import com.fendario.moodistory.ui.base.ToolbarState
import com.fendario.moodistory.ui.widget.mood_during_day.MoodDuringDayOverlayEnum
import com.fendario.moodistory.ui.widget.time_range.TimeRangeEnum
import com.fendario.moodistory.util.AnalyticsHelper
import com.fendario.moodistory.util.Utils
import com.fendario.moodistory.util.toEndDate
import com.fendario.moodistory.util.startOfDate
import com.fendario.moodistory.util.toUTCDateEOD
import com.fendario.moodistory.util.toUTCDateSOD
import com.fendario.moodistory.util.coroutines.backgroundJob
import com.fendario.moodistory.util.coroutines.ioJob
import com.fendario.moodistory.util.coroutines.uiTask
import com.fendario.moodistory.util.date.DateUtil
import com.fendario.moodistory.util.weekday.WeekdayHelper
import java.time.LocalDate
import java.time.LocalTime
import java.util.Calendar
import kotlin.math.roundToInt
import org.greenrobot.eventbus.EventBus

class AnalyticsViewModel(app: Application,
                         val sharedCacheRepository: SharedCacheRepository,
                         internal var prefManager: PrefManager,
                         private val answerRepository: AnswerRepository): InvalidateViewModel(app) {

    /**
     * Only read and written from outside; nothing in this class branches on it.
     */
    var isTimeRangeExpanded = false

    /**
     * Set only through setStateToMeetPredefined for ALL_TIME. onTimeRangeClick clears it first, so
     * choosing any other range, including CUSTOM, turns it off.
     */
    private var isAllTimeRange = false

    /**
     * Besides carrying the average, this mediator is the hub that triggers reloadData. By LiveData
     * rules its sources are only observed while averageMood itself has an active observer.
     */
    val averageMood = MediatorLiveData<Int>()
    val isEmptyMoodTrendData = MutableLiveData<Boolean>()
    val moodTrendDailyData = MutableLiveData<List<MoodTrendEntryDaily>>()
    val moodTrendWeeklyData = MutableLiveData<List<MoodTrendEntryWeekly>>()
    val moodTrendDailyDataLoadMore = MutableLiveData<List<MoodTrendEntryDaily>>()
    val moodTrendWeeklyDataLoadMore = MutableLiveData<List<MoodTrendEntryWeekly>>()
    val averageWeekData = MutableLiveData<List<Pair<Int, String>>>()
    val eventListData = MutableLiveData<List<Pair<Event, List<Int>>>>()
    val moodDistributionData = MutableLiveData<List<Int>>()
    val moodDuringDayData = MutableLiveData<List<MoodDuringTheDayEntry>>()
    val showCustomTimeRange = MutableLiveData<String>()

    private var sharedViewModel: AnalyticSharedViewModel? = null

    /**
     * The defaults give a 30-day window ending today, the same as the LAST_30_DAYS case in
     * setStateToMeetPredefined.
     */
    private var endDate = LocalDate.now().toUTCDateEOD()
    private var startDate: LocalDate = endDate.minusDays(29)
    private var timeRange: TimeRangeEnum = TimeRangeEnum.LAST_30_DAYS

    /**
     * Holds the current repository query; loadData replaces it on every range change, while
     * answers stays the one stable object that callers observe.
     */
    private var _answers: LiveData<List<AnswerWithEvents>> = MutableLiveData()
    val answers = MediatorLiveData<List<AnswerWithEvents>>()

    /**
     * Assigned on each data load and read by getMoodDistributionList, so the distribution is only
     * computed after this has been set in the same job.
     */
    lateinit var theme: ThemeWithColor
        private set

    init {
        // Every source funnels into the same full reload, so a change to themes or pro status
        // redraws all charts, not just the affected one.
        averageMood.addSource(sharedCacheRepository.savedUser) { reloadData() }
        averageMood.addSource(sharedCacheRepository.savedThemes) { reloadData() }
        averageMood.addSource(answers) { reloadData() }
        averageMood.addSource(sharedCacheRepository.isProUser) { reloadData() }

        // Runs after the sources are registered, so the first query result already reaches
        // reloadData through the answers source.
        loadData()
    }

    fun onViewCreated(sharedViewModel: AnalyticSharedViewModel) {
        this.sharedViewModel = sharedViewModel
    }

    override fun reloadData() {
        loadToolbarTitleAndCalendarData()
    }

    fun onTimeRangeClick(timeRange: TimeRangeEnum) {
        isAllTimeRange = false
        when (timeRange) {
            TimeRangeEnum.CUSTOM -> {
                // No dates change here; the chosen range arrives later through setCustomTimeRange.
                screenNavigator.openCustomTimeRangeScreen()
            }
            else -> {
                // Clearing the label hides the custom date text once a predefined range is chosen.
                showCustomTimeRange.value = null
                setStateToMeetPredefined(timeRange)
                sharedViewModel?.setTimeRangeEnum(timeRange)
                sharedViewModel?.clearTimeRange()
                loadData()
            }
        }
    }

    private fun loadData() {
        // Detaching the old query first keeps results for the previous range from overwriting
        // answers after the switch.
        answers.removeSource(_answers)
        _answers = if (isAllTimeRange) {
            answerRepository.getAnswers()
        } else {
            answerRepository.getAnswersByDateRange(
                startDate.startOfDate(),
                endDate.toEndDate()
            )
        }
        // Each new value posted here reaches averageMood's answers source, which in turn calls
        // reloadData.
        answers.addSource(_answers) {
            answers.value = it
        }
    }

    fun setCustomTimeRange(timeRange: CustomTimeRange) {
        // The strings are parsed with LocalDate.parse, so they must be in ISO form such as
        // 2024-03-01. A malformed string throws.
        startDate = LocalDate.parse(timeRange.startDate)
        endDate = LocalDate.parse(timeRange.endDate)
        showCustomTimeRange.postValue(
            DateUtil.getFullDateMediumNoYearFormattedLD(startDate) + " - "
                    + DateUtil.getFullDateMediumNoYearFormattedLD(endDate))
        loadData()
    }

    private fun loadToolbarTitleAndCalendarData() {
        ioJob {
            val answers = _answers.value
            // Nothing is computed until both the answers query and the time blocks have produced
            // values. The next source update calls this again.
            if (answers == null || sharedCacheRepository.savedTimeBlocks.value == null) return@ioJob
            // savedUser and savedThemes are read with !!, so they must already hold values
            // whenever answers and time blocks do.
            val user: User = sharedCacheRepository.savedUser.value!!
            theme = sharedCacheRepository.savedThemes.value!!

            if (isAllTimeRange) {
                // For all-time, the range starts at the earliest answer. With no answers,
                // minByOrNull returns null and startDate keeps its previous value.
                answers.minByOrNull { a -> a.answer.date }?.let {
                    startDate = toLocalDate(it.answer.date)
                }
            }

            val answerList: List<Answer> = answers.map { it.answer }

            // Resetting the extended trend lists keeps a previous range's full data from showing
            // while the new range loads.
            moodTrendDailyDataLoadMore.postValue(null)
            moodTrendWeeklyDataLoadMore.postValue(null)

            uiTask {
                averageMood.postValue(Utils.getAverageMoodValue(answerList))
            }

            uiTask {
                isEmptyMoodTrendData.postValue(answers.isEmpty())

                // Ranges of at most eight days use daily points, longer ones weekly buckets.
                // LAST_7_DAYS gives start = end − 6, so end is before start + 7 and the chart is
                // daily. LAST_30_DAYS gives start = end − 29, so it is weekly.
                if (endDate.isBefore(startDate.plusDays(7))
                    || endDate.isEqual(startDate.plusDays(7))) {
                    // Only the 20 most recent answers feed this first trend, but the list still
                    // has one entry per day from startDate to endDate. Days without one of those
                    // answers get UNKNOWN_MOOD_VALUE.
                    moodTrendDailyData.postValue(getMoodTrendDailyList(answerList.sortedByDescending { it.date }.take(20)))
                } else {
                    moodTrendWeeklyData.postValue(getMoodTrendWeeklyList(answerList.sortedByDescending { it.date }.take(20), user.firstDayOfWeek))
                }

            }

            uiTask {
                averageWeekData.postValue(getAverageMoodByWeekdayList(answerList, user.firstDayOfWeek))
            }

            uiTask {
                moodDistributionData.postValue(getMoodDistributionList(answerList))
            }

            uiTask {
                moodDuringDayData.postValue(getMoodDuringTheDayList(answerList))
            }

            uiTask {
                // Events are ordered by the mean of their Int list, highest first.
                eventListData.postValue(Utils.getTopEventList(answers).sortedByDescending { e -> e.second.average() })
            }

            uiTask {
                invalidateToolbar()
            }

            backgroundJob {
                // The full-answer trend is only computed when the first pass dropped answers, that
                // is, when there are more than 20. It uses the same daily-or-weekly rule as above.
                if (answerList.size > 20) {
                    if (endDate.isBefore(startDate.plusDays(7))
                        || endDate.isEqual(startDate.plusDays(7))) {
                        val moodTrendDailyDataLoadMoreList = getMoodTrendDailyList(answerList)
                        uiTask { moodTrendDailyDataLoadMore.postValue(moodTrendDailyDataLoadMoreList) }
                    } else {
                        val moodTrendWeeklyLoadMoreList = getMoodTrendWeeklyList(answerList, user.firstDayOfWeek)
                        uiTask { moodTrendWeeklyDataLoadMore.postValue(moodTrendWeeklyLoadMoreList) }
                    }
                }
            }
        }
    }

    fun reloadDataMoodDuring() {
        ioJob {
            val answers = _answers.value
            if (answers == null || sharedCacheRepository.savedTimeBlocks.value == null) return@ioJob
            val user: User = sharedCacheRepository.savedUser.value!!
            theme = sharedCacheRepository.savedThemes.value!!

            // Unlike the full reload, this first narrows the answers to startDate–endDate through
            // AnalyticsHelper. It then recomputes only the time-block chart, for example after the
            // time blocks are changed.
            val answerList: List<Answer> = AnalyticsHelper.getAnswerList(answers, startDate, endDate).map { it.answer }

            uiTask {
                moodDuringDayData.postValue(getMoodDuringTheDayList(answerList))
            }
        }
    }

    override fun invalidateToolbar() {
        updateToolbar()
    }

    fun onConfigTimeBlockClick(title: String) {
        screenNavigator.openConfigureTimeBlockScreen(title)
    }

    fun onHideTimeBlocksClickAction() {
        prefManager.setTimeBlockEnable(false)
        // The preference is saved before the event is posted, so subscribers that read prefManager
        // see the new value.
        EventBus.getDefault().post(ChangeTimeBlockEvent(false))
    }

    fun onHideTimeBlocksClick() {
        // The title and icon arrays are read by position, so OK_HIDE and CANCEL must stay in the
        // same order in both.
        screenNavigator.openFullscreenOverlayScreen(
            overlayTitleId = R.string.mood_during_day_overlay_title,
            btnTitleIdArray = intArrayOf(
                MoodDuringDayOverlayEnum.OK_HIDE.titleResId,
                MoodDuringDayOverlayEnum.CANCEL.titleResId
            ),
            btnIconIdArray = intArrayOf(
                MoodDuringDayOverlayEnum.OK_HIDE.iconResId,
                MoodDuringDayOverlayEnum.CANCEL.iconResId
            ),
            overlayActionType = OverlayActionType.ANALYTICS_UNHIDE_CHART
        )
    }

    private fun updateToolbar() {
        val titleData = ToolbarData(
            state = ToolbarState.ANALYTICS,
            getToolbarTitle()
        )
        toolbarController.setToolbar(titleData)
    }

    private fun getToolbarTitle(): String {
        // The title counts entries and events only inside the current range, even when the query
        // returned more.
        val answers: List<AnswerWithEvents> = answers.value.orEmpty()
        val answerList: List<AnswerWithEvents> = AnalyticsHelper.getAnswerList(answers, startDate, endDate)
        val countValue: Int = AnalyticsHelper.getEventCount(answerList)
        return processToolbarTitle(answerList.size, countValue)
    }

    private fun processToolbarTitle(entriesCount: Int, eventsCount: Int): String {
        // The checks run in order: no entries wins over no events, and only when both counts are
        // positive is the combined plural title built.
        if (entriesCount == 0) return stringsProvider.getString(R.string.toolbar_title_no_entries)
        if (eventsCount == 0) return stringsProvider.getString(R.string.toolbar_title_no_events)

        return stringsProvider.getString(
            R.string.toolbar_title_analytics,
            stringsProvider.getQuantityString(R.plurals.number_of_answers, entriesCount, entriesCount),
            stringsProvider.getQuantityString(R.plurals.number_of_events, eventsCount, eventsCount)
        )
    }

    private fun setStateToMeetPredefined(timeRange: TimeRangeEnum) {
        this.timeRange = timeRange
        // Every predefined range ends at the end of today. Only startDate depends on the choice.
        endDate = LocalDate.now().toUTCDateEOD()
        when (timeRange) {
            TimeRangeEnum.TODAY -> {
                startDate = endDate.toUTCDateSOD()
            }
            TimeRangeEnum.LAST_7_DAYS -> {
                // minusDays(6) makes the range inclusive: today plus the six days before it gives
                // 7 days. The same holds for 29, 59 and 89.
                startDate = endDate.minusDays(6)
            }
            TimeRangeEnum.LAST_30_DAYS -> {
                startDate = endDate.minusDays(29)
            }
            TimeRangeEnum.LAST_60_DAYS -> {
                startDate = endDate.minusDays(59)
            }
            TimeRangeEnum.LAST_90_DAYS -> {
                startDate = endDate.minusDays(89)
            }
            TimeRangeEnum.THIS_YEAR -> {
                startDate = LocalDate.of(endDate.year, 1, 1)
            }
            TimeRangeEnum.ALL_TIME -> {
                // startDate is left as it was here; loadToolbarTitleAndCalendarData replaces it
                // with the earliest answer date once answers arrive.
                isAllTimeRange = true
            }
            else -> {
            }
        }
    }

    /**
     * Produces one bucket per calendar week, each holding one value per day.
     */
    private fun getMoodTrendWeeklyList(answerList: List<Answer>, firstDayOfWeek: Int): List<MoodTrendEntryWeekly> {
        val moodTrendWeeklyList = mutableListOf<MoodTrendEntryWeekly>()
        var d = startDate

        while (d.isBefore(endDate) || d.isEqual(endDate)) {
            // A new bucket opens on the first day and whenever a day's weekday, after
            // toCalendarWeekday, equals firstDayOfWeek. Starting on a Wednesday with Monday as
            // first day gives a first bucket of five days, Wednesday to Sunday, then full
            // seven-day buckets.
            if (moodTrendWeeklyList.isEmpty() || d.dayOfWeek.toCalendarWeekday() == firstDayOfWeek) moodTrendWeeklyList.add(MoodTrendEntryWeekly(d, mutableListOf()))
            (moodTrendWeeklyList.last().moodList as MutableList<Float>).add(getMoodValueByDate(d, answerList))
            d = d.plusDays(1)
        }

        return moodTrendWeeklyList
    }

    private fun getMoodTrendDailyList(answerList: List<Answer>): List<MoodTrendEntryDaily>{
        val moodTrendDailyList = mutableListOf<MoodTrendEntryDaily>()
        var d = startDate

        while (d.isBefore(endDate) || d.isEqual(endDate)) {
            // One entry per day, including days without answers, so the list length is always the
            // day count of the range.
            moodTrendDailyList.add(MoodTrendEntryDaily(d, getMoodValueByDate(d, answerList)))
            d = d.plusDays(1)
        }

        return moodTrendDailyList
    }

    companion object {
        const val LIMIT_ITEM = 20
        const val UNKNOWN_MOOD_VALUE = -1
    }

    /**
     * Averages every answer whose date matches the given day. Moods 2 and 3 give 2.5; no answers
     * give −1 as a Float.
     */
    private fun getMoodValueByDate(date: LocalDate, list: List<Answer>): Float {
        val answerList = list.filter { a ->
            isEqual(a.date, date)
        }

        var moodSum = 0
        for (answer in answerList) {
            moodSum += answer.mood
        }

        return if (answerList.isNotEmpty()) moodSum.toFloat() / answerList.size
        else UNKNOWN_MOOD_VALUE.toFloat()
    }

    private fun getAverageMoodByWeekdayList(
        answerList: List<Answer>,
        firstDayOfWeek: Int
    ): MutableList<Pair<Int, String>> {
        val moodTrendWeeklyList = mutableListOf<Pair<Int, String>>()

        // Output order follows WeekdayHelper's list for firstDayOfWeek, which onDayOfWeekClick
        // relies on to map a tapped position back to a weekday.
        WeekdayHelper.getWeekdayList(firstDayOfWeek).forEach {

            val answerByDay: List<Answer> = answerList.filter { a ->
                a.date.toCalendarUTC()[Calendar.DAY_OF_WEEK] == it
            }

            var moodSum = 0
            for (answer in answerByDay) {
                moodSum += answer.mood
            }

            // The average is rounded to an Int. Moods 2 and 3 give 2.5, which roundToInt turns
            // into 3. Weekdays without answers get UNKNOWN_MOOD_VALUE.
            val avgMoodValue = if (answerByDay.isNotEmpty())
                (moodSum.toFloat() / answerByDay.size).roundToInt()
            else UNKNOWN_MOOD_VALUE

            moodTrendWeeklyList.add(
                Pair(
                    avgMoodValue,
                    WeekdayHelper.getWeekdayShortNameByValue(it)
                )
            )
        }

        return moodTrendWeeklyList
    }

    private fun getMoodDistributionList(answerList: List<Answer>): MutableList<Int> {
        val moodDistributionList = mutableListOf<Int>()

        val totalAnswerCount = answerList.size

        // There is one slot per theme color, and the mood value is used directly as the color
        // index. Moods outside that index range are not counted in any slot.
        for (i in theme.colors.indices) {
            val answerByDay: List<Answer> = answerList.filter { a ->
                a.mood == i
            }

            // Each slot is rounded on its own, so the total need not be 100. Three answers with
            // moods 0, 1 and 2 give 33 each, which sums to 99.
            val percentageValue = (answerByDay.size * 100).toFloat() / totalAnswerCount

            // roundToInt throws on NaN, which happens when there are no answers
            val percentage = try {
                percentageValue.roundToInt()
            } catch (e: IllegalArgumentException) {
                percentageValue.toInt()
            }

            moodDistributionList.add(percentage)
        }

        return moodDistributionList
    }

    private fun getMoodDuringTheDayList(answerList: List<Answer>): MutableList<MoodDuringTheDayEntry> {
        val moodDuringTheDayList = mutableListOf<MoodDuringTheDayEntry>()

        if (answerList.isEmpty()) return moodDuringTheDayList

        val timeBlocks: List<TimeBlock> = sharedCacheRepository.savedTimeBlocks.value ?: return moodDuringTheDayList

        timeBlocks.forEach {
            val startTime = LocalTime.parse(it.startTime)
            // The end is pulled back one second and both bounds are inclusive. A block from 06:00
            // to 12:00 takes answers from 06:00:00 through 11:59:59, so an answer at exactly
            // 12:00:00 is left out of that block.
            val endTime = LocalTime.parse(it.endTime).minusSeconds(1)

            val answerByDay: List<Answer> = answerList.filter { a ->
                val date = toLocalTime(a.date)
                date.isAfter(startTime) && date.isBefore(endTime) || date == startTime || date == endTime
            }

            moodDuringTheDayList.add(
                MoodDuringTheDayEntry(
                    it,
                    answerByDay.map { b -> b.mood.toFloat() }.toMutableList()
                )
            )
        }

        return moodDuringTheDayList
    }

    fun onDayOfWeekClick(position: Int, data: Int) {
        // Weekdays without answers are not clickable.
        if (data == UNKNOWN_MOOD_VALUE) return
        val user = sharedCacheRepository.savedUser.value
        // Falls back to 1 as the first day when no user is cached, rebuilding the same weekday
        // order the chart was drawn with.
        val weekday = WeekdayHelper.getWeekdayList(user?.firstDayOfWeek ?: 1)
        screenNavigator.openAnalyticDetailScreen(
            timeRange, startDate, endDate, endIndex = weekday[position], isFlagged = true
        )
    }

    fun onEventClick(eventId: Int) {
        screenNavigator.openAnalyticDetailScreen(timeRange, startDate, endDate, position = eventId)
    }

    fun onTimeBlockClicked(entry: MoodDuringTheDayEntry) {
        // Blocks with no answers in the range open nothing.
        if (entry.moodList.isEmpty()) return
        screenNavigator.openAnalyticDetailScreen(
            timeRange,
            startDate,
            endDate,
            block = entry.timeBlock
        )
    }

    fun onMoodClick(mood: Int, percentage: Int) {
        // Only moods with a non-zero share open the detail screen. A share that rounds down to 0
        // is treated as empty.
        if (percentage > 0) {
            screenNavigator.openAnalyticDetailScreen(
                timeRange,
                startDate,
                endDate,
                startIndex = mood
            )
        }
    }
}
