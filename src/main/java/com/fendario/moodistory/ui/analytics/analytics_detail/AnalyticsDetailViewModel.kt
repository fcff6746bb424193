/*
 * Backs an analytics detail screen that narrows mood entries to one of four modes set by init,
 * checked in this order: an event id, a weekday, a time block, or otherwise a single mood.
 * loadData swaps the repository query for the chosen date range, filters each emission on an IO
 * job with filterData and posts the entries that pass into displayedAnswer. That LiveData feeds
 * the mood distribution, average mood, event usage and calendar month through MediatorLiveData
 * sources, and the saved theme also refreshes the distribution and average. init is meant to run
 * before loadData: until it does, the mode fields keep their defaults and filterData keeps only
 * mood 0 entries.
 */
package com.fendario.moodistory.ui.analytics.analytics_detail

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.fendario.moodistory.R
import com.fendario.moodistory.data.cache.SharedCacheRepository
import com.fendario.moodistory.data.model.Answer
import com.fendario.moodistory.data.model.AnswerDate
import com.fendario.moodistory.data.model.AnswerWithEvents
import com.fendario.moodistory.data.model.CustomTimeRange
import com.fendario.moodistory.data.model.Event
import com.fendario.moodistory.data.model.ThemeWithColor
import com.fendario.moodistory.data.model.TimeBlock
import com.fendario.moodistory.data.repository.AnswerRepository
import com.fendario.moodistory.data.repository.EventRepository
import com.fendario.moodistory.extension.toCalendarUTC
import com.fendario.moodistory.extension.toLocalDate
import com.fendario.moodistory.extension.toLocalTime
import com.fendario.moodistory.extension.withDelay
import com.fendario.moodistory.ui.OverlayActionType
import com.fendario.moodistory.ui.base.ToolbarData
import com.fendario.moodistory.ui.base.ToolbarState
import com.fendario.moodistory.ui.selector.date_selector.DateSelectorViewModel
import com.fendario.moodistory.ui.widget.calendarview.utils.yearMonth
import com.fendario.moodistory.ui.widget.mood_during_day.MoodDuringDayOverlayEnum
import com.fendario.moodistory.ui.widget.time_range.TimeRangeEnum
import com.fendario.moodistory.util.ContextHelper
import com.fendario.moodistory.util.EventUnit
import com.fendario.moodistory.util.Resource
import com.fendario.moodistory.util.Utils
import com.fendario.moodistory.util.coroutines.ioJob
import com.fendario.moodistory.util.coroutines.uiTask
import com.fendario.moodistory.util.date.DateUtil
import com.fendario.moodistory.util.startOfDate
import com.fendario.moodistory.util.toEndDate
import com.fendario.moodistory.util.toUTCDateEOD
import com.fendario.moodistory.util.toUTCDateSOD
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneOffset
import java.util.Calendar
import java.util.Locale
import kotlin.math.roundToInt

/**
 * Uses toolbarController, stringsProvider, screenNavigator and calendarValue inherited from the
 * date-selector base.
 */
class AnalyticsDetailViewModel(
    private val application: Application,
    val sharedCacheRepository: SharedCacheRepository,
    private val answerRepository: AnswerRepository,
    private val eventRepository: EventRepository
) : DateSelectorViewModel(application, sharedCacheRepository, answerRepository) {

    /**
     * Written only by init; in filterData eventId 0, timeBlock null and a selectedDayOfWeek of 0
     * or less each mean that mode is off, and mood filters only when all three are off.
     */
    private var eventId = 0
    private var timeBlock: TimeBlock? = null
    private var selectedDayOfWeek = 0
    private var mood = 0

    /**
     * Written by both savedThemes sources below; its color count sets how many buckets
     * getMoodDistributionList returns, and while it is null that list is empty.
     */
    var theme: ThemeWithColor? = null
        private set

    /* Titles */
    val moodDistributionTitle = MutableLiveData<String?>(null)
    /**
     * calendarTitle and entriesTitle take _event as a source in event mode; in the other modes
     * init sets their values directly.
     */
    val calendarTitle = MediatorLiveData<String>()
    val eventsUsedTitle = MutableLiveData<String?>(null)
    val entriesTitle = MediatorLiveData<String>()
    val averageTitle = MediatorLiveData<String>()

    /* Data */
    private var _answers: LiveData<List<AnswerWithEvents>> = MutableLiveData()
    /**
     * loadData posts only non-empty lists here, so an empty result leaves the previous entries and
     * every value derived from them in place.
     */
    val displayedAnswer = MediatorLiveData<List<AnswerWithEvents>>()
    val moodDistributionData = MediatorLiveData<List<Int>>()
    val averageMood = MediatorLiveData<Int>()
    val eventUsedData = MediatorLiveData<List<Pair<Event, List<Int>>>>()
    val calendarData = MediatorLiveData<List<AnswerDate>>()

    /* Date selector variables */
    private var endDate: LocalDate = LocalDate.now(ZoneOffset.UTC)
    /**
     * The default window is thirty days ending today in UTC, counting both ends: minusDays(29)
     * from the 30th gives the 1st.
     */
    private var startDate: LocalDate = endDate.minusDays(29)
    /**
     * Once set by an ALL_TIME request it stays set through later loadData calls; only
     * onTimeRangeClick clears it.
     */
    private var isAllTime = false

    /**
     * Label in the form start - end, posted by loadData for CUSTOM ranges from dates formatted
     * without the year.
     */
    val showCustomTimeRange = MutableLiveData<String>()
    val timeRangeEnumOld = MutableLiveData<TimeRangeEnum?>(null)
    val customTimeRangeOld = MutableLiveData<CustomTimeRange?>(null)

    /**
     * Set by setCustomTimeRange before loadData, so a non-empty CUSTOM result can post it to
     * customTimeRangeOld.
     */
    internal var currentTimeRange: CustomTimeRange? = null
    /**
     * Fires each time a filtered result comes back empty.
     */
    internal val _actionReloadDataOld: MutableLiveData<EventUnit<Unit>> = MutableLiveData()
    val actionReloadDataOld: LiveData<EventUnit<Unit>> = _actionReloadDataOld

    /**
     * Count taken from the first displayedAnswer emission; later emissions leave it unchanged, so
     * the toolbar keeps the first count.
     */
    private var totalAnswer = 0

    init {
        // Get the mood distribution data based on mood detected in date
        moodDistributionData.addSource(displayedAnswer) {
            moodDistributionData.value = getMoodDistributionList(it)
            // Only the first emission sets the toolbar; invalidateToolbar reuses totalAnswer
            // afterwards.
            if (totalAnswer == 0) {
                totalAnswer = it.size
                toolbarController.setToolbar(
                    ToolbarData(
                        state = ToolbarState.ANALYTICS_DETAIL,
                        title = generateTitle(it.size).uppercase()
                    )
                )
            }
        }

        // Store the saved theme and refresh the mood distribution
        moodDistributionData.addSource(sharedCacheRepository.savedThemes) {
            // This source and the averageMood one below both store the theme, so it is set
            // whichever of the two mediators is being observed.
            theme = it
            displayedAnswer.value?.let { answers ->
                moodDistributionData.value = getMoodDistributionList(answers)
            }
        }

        // Get the average mood of the displayed entries
        averageMood.addSource(displayedAnswer) {
            averageMood.value = Utils.getAverageMoodValue(it.map { answersEvent -> answersEvent.answer })
        }

        // Store the saved theme and refresh the average mood
        averageMood.addSource(sharedCacheRepository.savedThemes) {
            theme = it
            displayedAnswer.value?.let { answers ->
                averageMood.value = Utils.getAverageMoodValue(answers.map { answersEvent -> answersEvent.answer })
            }
        }

        // Get the event usage data based on events used in date
        eventUsedData.addSource(displayedAnswer) {
            val events = Utils.getTopEventList(it)
            // Orders events by the mean of each event's Int list, largest first; ties keep the
            // order from getTopEventList because sortedByDescending is stable.
            val sortList = events.sortedByDescending { pair -> pair.second.average() }
            eventUsedData.value = sortList
        }
    }

    /**
     * Formats a Calendar as the full weekday name in the default locale; init and generateTitle
     * set only DAY_OF_WEEK on today's calendar to name the selected weekday.
     */
    private val weekDateFormatter = SimpleDateFormat("EEEE", Locale.getDefault())

    /**
     * Holds the current range-bound calendar query, so the next emission of
     * getCalendarEvents(mood) removes it before adding a new one and an old query stops writing to
     * calendarData.
     */
    private var calendarQuery: LiveData<List<AnswerDate>>? = null

    override fun invalidateToolbar() {
        // Does nothing until a non-zero count has arrived.
        if (totalAnswer <= 0) return
        toolbarController.setToolbar(
            ToolbarData(
                state = ToolbarState.ANALYTICS_DETAIL,
                title = generateTitle(totalAnswer).uppercase()
            )
        )
    }

    /**
     * Detaches only the displayedAnswer source added by loadAnswerCalendar; the repository query
     * sources stay attached.
     */
    fun removeCalendarDataSources() {
        calendarData.removeSource(displayedAnswer)
    }

    /**
     * Wires calendarData two ways: each displayedAnswer update moves the shown month through
     * loadCalendarDataValue, and the mood query decides which dates are marked. It reads the mode
     * fields when the query emits, not when it is called.
     */
    private fun loadAnswerCalendar() {
        calendarData.addSource(displayedAnswer) { displayedAnswer ->
            if (displayedAnswer.size > TOTAL_ITEM_DELAY) {
                withDelay(250) { loadCalendarDataValue(displayedAnswer) }
            } else {
                loadCalendarDataValue(displayedAnswer)
            }
        }

        val epochTime = answerRepository.getCalendarEvents(mood)

        // A mood of -1 means the dates come from a second, range-bound query chosen by weekday,
        // time block or event id; any other mood uses the dates from getCalendarEvents(mood)
        // directly.
        calendarData.addSource(epochTime) { answerDates ->
            if (mood == -1) {
                // Taken for any selectedDayOfWeek except -1, so a value of 0 also reaches the
                // weekday filter.
                if (selectedDayOfWeek != -1) {
                    val list = answerRepository.getCalendarEvents(
                        startDate.startOfDate().time,
                        endDate.toEndDate().time
                    )
                    calendarQuery?.let { calendarData.removeSource(it) }
                    calendarQuery = list
                    calendarData.addSource(list) { localDate ->
                        val list = mutableListOf<AnswerDate>()
                        localDate.forEach { answerDate ->
                            val tempDayOfWeek = javaDoW2CDoW(DateUtil.toLocalDate(answerDate.answerDay).dayOfWeek.value)
                            if (tempDayOfWeek == selectedDayOfWeek) list.add(answerDate)
                        }
                        loadCalendarData(list)
                    }
                } else {
                    timeBlock?.let {
                        // A block ending at 00:00 is passed to the query as 24:00; every other end
                        // time passes unchanged, while filterData handles midnight by stepping
                        // back one second.
                        val endTime = if (timeBlock?.endTime == "00:00") "24:00" else timeBlock?.endTime
                        val data = answerRepository.getCalendarTimeRange(
                            startDate.startOfDate().time,
                            endDate.toEndDate().time,
                            timeBlock!!.startTime,
                            endTime!!
                        )
                        calendarQuery?.let { calendarData.removeSource(it) }
                        calendarQuery = data
                        calendarData.addSource(data) { localDate ->
                            loadCalendarData(localDate)
                        }
                    } ?: run {
                        val data = answerRepository.getCalendarEvents(
                            startDate.startOfDate().time,
                            endDate.toEndDate().time,
                            eventId
                        )
                        calendarQuery?.let { calendarData.removeSource(it) }
                        calendarQuery = data
                        calendarData.addSource(data) { localDate ->
                            loadCalendarData(localDate)
                        }
                    }
                }
            } else {
                // Any mood other than -1 marks the dates returned for that mood.
                loadCalendarData(answerDates)
            }
        }
    }


    // Event shown in event mode
    private var _event: LiveData<Event> = MutableLiveData()
    val event = MediatorLiveData<Event?>()

    /**
     * Null dates keep the stored ones, so a call with only a TimeRangeEnum reuses the last range.
     */
    fun loadData(tre: TimeRangeEnum? = null, startDate: LocalDate?, endDate: LocalDate?) {
        startDate?.let { this.startDate = it }
        endDate?.let { this.endDate = it }
        // ALL_TIME sets isAllTime, which this method never clears; CUSTOM posts the range label
        // built from the stored dates.
        if (tre == TimeRangeEnum.ALL_TIME) {
            isAllTime = true
        } else if (tre == TimeRangeEnum.CUSTOM) {
            val formatter = DateUtil.getFullDateMediumNoYearFormattedLD(this.startDate)
            showCustomTimeRange.postValue(formatter + " - " + DateUtil.getFullDateMediumNoYearFormattedLD(this.endDate))
        }
        // The previous query is removed before the new one is added, so only the latest range
        // feeds displayedAnswer.
        displayedAnswer.removeSource(_answers)
        _answers = if (isAllTime) {
            answerRepository.getAnswers()
        } else {
            answerRepository.getAnswersByDateRange(
                this.startDate.startOfDate().time,
                this.endDate.toEndDate().time
            )
        }
        displayedAnswer.addSource(_answers) {
            // Filtering runs in an IO job; LiveData writes and the overlay are handed back through
            // uiTask.
            ioJob {
                val answers = filterData(it)
                // An empty result fires the reload event, shows the no-entries overlay only when
                // no restore is running and the screen is visible, and right after a deletion
                // marks the data as cleared; displayedAnswer is not updated.
                if (answers.isEmpty()) {
                    uiTask {
                        _actionReloadDataOld.setValue(EventUnit(Unit))
                        if (!sharedCacheRepository.isRestoring && isScreenVisibility) {
                            noEntriesMessage()
                        }
                        if (isDeleteEntry) isDataClearAll = true
                    }
                } else {
                    // A non-empty result clears both deletion flags before posting.
                    isDeleteEntry = false
                    isDataClearAll = false
                    if (tre == TimeRangeEnum.CUSTOM) {
                        currentTimeRange?.let { range ->
                            uiTask {
                                customTimeRangeOld.postValue(range)
                            }
                        }
                    }
                    uiTask {
                        timeRangeEnumOld.postValue(tre)
                        displayedAnswer.postValue(answers)
                    }
                }
            }
        }
    }

    /**
     * Applies the mode set by init in the order event id, weekday, time block, mood, so only the
     * first active mode filters.
     */
    internal fun filterData(answers: List<AnswerWithEvents>): List<AnswerWithEvents> {
        val list = mutableListOf<AnswerWithEvents>()
        answers.forEach { answerEvent ->
            if (eventId != 0) {
                if (answerEvent.events.any { it.id == eventId }) list.add(answerEvent)
            } else if (selectedDayOfWeek > 0) {
                // Compares Calendar numbering, Sunday = 1, of the entry date taken in UTC.
                if (selectedDayOfWeek == answerEvent.answer.date.toCalendarUTC()[Calendar.DAY_OF_WEEK])
                    list.add(answerEvent)
            } else if (timeBlock != null) {
                val startTime = timeBlock?.startTime ?: ""
                val endTime = timeBlock?.endTime ?: ""
                val startHour = LocalTime.parse(startTime)
                // Stepping the end back one second and matching both ends by equality makes the
                // range inclusive: for 18:00 to 00:00 the end wraps to 23:59:59 instead of
                // failing, so 18:00 and 23:59:59 are kept and 17:59 is not.
                val endHour = LocalTime.parse(endTime).minusSeconds(1)
                val answerHour = toLocalTime(answerEvent.answer.date)
                when {
                    answerHour.isAfter(startHour) && answerHour.isBefore(endHour) -> list.add(
                        answerEvent
                    )
                    answerHour == startHour -> list.add(answerEvent)
                    answerHour == endHour -> list.add(answerEvent)
                }
            } else {
                if (answerEvent.answer.mood == mood) list.add(answerEvent)
            }
        }


        return list
    }

    /**
     * Sets the screen mode and loads the titles and the calendar
     */
    fun init(eventId: Int, timeBlock: TimeBlock?, dayOfWeek: Int, mood: Int) {
        this.eventId = eventId
        this.timeBlock = timeBlock
        this.selectedDayOfWeek = dayOfWeek
        // This calendar is set to the selected weekday only to name it in the day-mode titles.
        val c = Calendar.getInstance()
        c.set(Calendar.DAY_OF_WEEK, selectedDayOfWeek)
        this.mood = mood

        // The calendar is wired after the mode fields are assigned, since its callbacks read them.
        loadAnswerCalendar()

        // In event mode the event LiveData feeds event and drives the calendar and entries titles
        // below.
        if (eventId != 0) {
            _event = eventRepository.getEventById(eventId)
            event.addSource(_event) {
                event.value = it
            }
        }

        val context = ContextHelper.getLocalizedContext(application)

        // Uses the same mode order as filterData; mood mode leaves averageTitle unset and
        // moodDistributionTitle null.
        if (eventId != 0) {
            // Screen in event mode
            moodDistributionTitle.value =
                context.getString(R.string.mood_distribution_title)

            // Titles follow the event name
            calendarTitle.addSource(_event) {
                calendarTitle.value =
                    context.getString(R.string.analytics_detail_calendar_title_event, it?.name ?: "")
            }
            entriesTitle.addSource(_event) {
                entriesTitle.value =
                    context.getString(R.string.analytics_detail_entries_title_event, it?.name ?: "")
            }
        } else if (dayOfWeek > 0) {
            // Screen in selectedDayOfWeek mode
            val today = weekDateFormatter.format(c.time)
            moodDistributionTitle.value =
                context.getString(R.string.analytics_detail_mood_title_mood, today)

            calendarTitle.value =
                context.getString(R.string.analytics_detail_calendar_title_day, today)

            eventsUsedTitle.value =
                context.getString(R.string.analytics_detail_event_title_day, today)

            entriesTitle.value =
                context.getString(R.string.analytics_detail_entries_title_day, today)

            averageTitle.value =
                context.getString(R.string.analytics_detail_title_average, today)
        } else if (timeBlock != null) {
            val start = DateUtil.getTimeFormatted(application, LocalTime.parse(timeBlock.startTime))
            val end = DateUtil.getTimeFormatted(application, LocalTime.parse(timeBlock.endTime))
            moodDistributionTitle.value =
                context.getString(R.string.analytics_detail_mood_title_time_block, start, end)

            calendarTitle.value =
                String.format(
                    context.getString(R.string.analytics_detail_calendar_title_time_block),
                    start, end
                )

            eventsUsedTitle.value =
                context.getString(R.string.analytics_detail_event_title_time_block, start, end)

            entriesTitle.value =
                String.format(
                    context.getString(R.string.analytics_detail_entries_title_time_block),
                    start, end
                )

            averageTitle.value =
                String.format(
                    context.getString(R.string.analytics_detail_mood_title_average_time_block),
                    start, end
                )
        } else {
            // Screen in mood mode
            moodDistributionTitle.value = null
            calendarTitle.value = context.getString(R.string.analytics_detail_calendar_title_mood)
            eventsUsedTitle.value = context.getString(R.string.analytics_detail_event_title_mood)
            entriesTitle.value = context.getString(R.string.analytics_detail_entries_title_mood)
        }
    }

    /**
     * Builds the toolbar title for the mode, with the count inserted through a plural resource.
     * The weekday branch accepts selectedDayOfWeek of 0 or more, so with no event id only a
     * negative value reaches the time-block and mood branches.
     */
    private fun generateTitle(answerCount: Int): String {
        val context = ContextHelper.getLocalizedContext(application)
        return if (eventId != 0) {
            context.getString(
                R.string.analytics_detail_title_events,
                stringsProvider.getQuantityString(
                    R.plurals.number_times,
                    answerCount,
                    answerCount
                )
            )
        } else if (selectedDayOfWeek >= 0) {
            val c = Calendar.getInstance()
            c.set(Calendar.DAY_OF_WEEK, selectedDayOfWeek)
            context.getString(
                R.string.analytics_detail_title_day,
                stringsProvider.getQuantityString(
                    R.plurals.number_of_entries,
                    answerCount,
                    answerCount
                ),
                weekDateFormatter.format(c.time)
            )
        } else if (timeBlock != null) {
            val quantityString = stringsProvider.getQuantityString(
                R.plurals.number_of_entries,
                answerCount, answerCount
            )
            val start = DateUtil.getTimeFormatted(application, LocalTime.parse(timeBlock!!.startTime))
            val end = DateUtil.getTimeFormatted(application, LocalTime.parse(timeBlock!!.endTime))
            context.getString(
                R.string.analytics_detail_title_time_block,
                quantityString,
                start, end
            )
        } else {
            context.getString(
                R.string.analytics_detail_title_mood,
                stringsProvider.getQuantityString(
                    R.plurals.number_of_entries,
                    answerCount, answerCount
                )
            )
        }
    }

    /**
     * Returns one whole-number percentage per theme color, the color index being the mood id: 10
     * entries with 3 of mood 0 give 30 in slot 0. Each value is rounded on its own, so three
     * single entries give 33 each, 99 in all.
     */
    private fun getMoodDistributionList(answerList: List<AnswerWithEvents>): MutableList<Int> {
        val moodDistributionList: MutableList<Int> = mutableListOf()
        val listSize = answerList.size
        theme?.let {
            for ((moodId, _) in it.colors.withIndex()) {
                val count = answerList.filter { answerEvent -> answerEvent.answer.mood == moodId }
                val percentage = 100f * count.size / listSize
                // An empty list gives NaN, which roundToInt rejects
                moodDistributionList.add(
                    try {
                        percentage.roundToInt()
                    } catch (e: IllegalArgumentException) {
                        // NaN.toInt() is 0, so an empty answer list yields 0 for every mood.
                        percentage.toInt()
                    }
                )
            }
        }
        return moodDistributionList
    }


    /**
     * Uses postValue, so the query callbacks can call it; an empty input still posts an empty
     * list.
     */
    private fun loadCalendarData(answersDate: List<AnswerDate>) {
        if (answersDate.isNotEmpty()) {
            calendarData.postValue(answersDate)
        } else {
            calendarData.postValue(listOf())
        }
    }

    /**
     * Posts the year-month of the newest entry with the cached user's first day of week, falling
     * back to 2 when no user is cached; with no entries it uses the month of endDate.
     */
    private fun loadCalendarDataValue(answers: List<AnswerWithEvents>) {
        val firstDayOfWeek = sharedCacheRepository.savedUser.value?.firstDayOfWeek ?: 2
        if (answers.isNotEmpty()) {
            val localDate = toLocalDate(answers.maxOf { it.answer.date })
            calendarValue.postValue(Resource.success(Pair(localDate.yearMonth, firstDayOfWeek)))
        } else {
            calendarValue.postValue(Resource.success(Pair(endDate.yearMonth, firstDayOfWeek)))
        }

    }

    /**
     * Clears isAllTime, sets endDate to today and derives startDate so each window counts both
     * ends: LAST_7_DAYS ending on the 10th starts on the 4th.
     */
    fun onTimeRangeClick(timeRange: TimeRangeEnum) {
        isAllTime = false
        // Store current date for use
        val currentDate = LocalDate.now()
        endDate = currentDate.toUTCDateEOD()

        when (timeRange) {
            TimeRangeEnum.TODAY -> {
                startDate = endDate.toUTCDateSOD()
                loadData(timeRange, startDate, endDate)
            }
            TimeRangeEnum.LAST_7_DAYS -> {
                startDate = endDate.minusDays(6)
                loadData(timeRange, startDate, endDate)
            }
            TimeRangeEnum.LAST_30_DAYS -> {
                startDate = endDate.minusDays(29)
                loadData(timeRange, startDate, endDate)
            }
            TimeRangeEnum.LAST_60_DAYS -> {
                startDate = endDate.minusDays(59)
                loadData(timeRange, startDate, endDate)
            }
            TimeRangeEnum.LAST_90_DAYS -> {
                startDate = endDate.minusDays(89)
                loadData(timeRange, startDate, endDate)
            }
            TimeRangeEnum.THIS_YEAR -> {
                // THIS_YEAR starts on January 1 of endDate's year.
                startDate = LocalDate.of(endDate.year, 1, 1)
                loadData(timeRange, startDate, endDate)
            }
            TimeRangeEnum.ALL_TIME -> {
                // ALL_TIME keeps the previous startDate; isAllTime makes loadData query all
                // answers instead.
                isAllTime = true
                loadData(timeRange, startDate, endDate)
            }
            TimeRangeEnum.CUSTOM -> {
                // CUSTOM only opens the range screen; the range arrives later through
                // setCustomTimeRange.
                screenNavigator.openCustomTimeRangeScreen()
            }
        }
    }

    fun setCustomTimeRange(timeRange: CustomTimeRange) {
        currentTimeRange = timeRange
        // Both strings go through LocalDate.parse, so they must be ISO yyyy-MM-dd dates; anything
        // else throws DateTimeParseException.
        loadData(
            TimeRangeEnum.CUSTOM,
            LocalDate.parse(timeRange.startDate), LocalDate.parse(timeRange.endDate)
        )
    }

    fun onEntryClick(answer: Answer) {
        screenNavigator.openDetailsScreen(answer.id)
    }

    fun noEntriesMessageGoBack() {
        // Same overlay as noEntriesMessage except for its action type.
        screenNavigator.openFullscreenOverlayScreen(
            overlayTitleId = R.string.analytics_detail_no_data,
            btnTitleIdArray = intArrayOf(
                MoodDuringDayOverlayEnum.OK.titleResId
            ),
            btnIconIdArray = intArrayOf(
                MoodDuringDayOverlayEnum.OK.iconResId
            ),
            overlayActionType = OverlayActionType.ANALYTICS_DETAIL_TIMEFRAME_NO_DATA_BACK
        )
    }

    fun noEntriesMessage() {
        // Shown by loadData when a filtered result is empty, unless a restore is running or the
        // screen is hidden.
        screenNavigator.openFullscreenOverlayScreen(
            overlayTitleId = R.string.analytics_detail_no_data,
            btnTitleIdArray = intArrayOf(
                MoodDuringDayOverlayEnum.OK.titleResId
            ),
            btnIconIdArray = intArrayOf(
                MoodDuringDayOverlayEnum.OK.iconResId
            ),
            overlayActionType = OverlayActionType.ANALYTICS_DETAIL_TIMEFRAME_NO_DATA
        )
    }

    /**
     * Converts a java.time day of week (Monday = 1) to a Calendar day of week (Sunday = 1)
     */
    private fun javaDoW2CDoW(jDoW: Int): Int {
        // Values outside 1..7 give -1, which never matches in the caller because that branch runs
        // only when selectedDayOfWeek is not -1.
        return when (jDoW) {
            1 -> 2
            2 -> 3
            3 -> 4
            4 -> 5
            5 -> 6
            6 -> 7
            7 -> 1
            else -> -1
        }
    }

    /**
     * isDeleteEntry is never set true here; when a reload finds no entries while it is set,
     * isDataClearAll becomes true, and any non-empty reload clears both. isScreenVisibility gates
     * the no-entries overlay.
     */
    var isDeleteEntry = false
    var isDataClearAll = false
    var isScreenVisibility = true

    companion object {
        /**
         * Entry count above which the calendar month update waits 250 ms.
         */
        private const val TOTAL_ITEM_DELAY = 30
    }
}
