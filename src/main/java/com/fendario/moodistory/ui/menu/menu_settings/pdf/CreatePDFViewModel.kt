/*
 * Backs the PDF export screen. It keeps a custom date range, set by the range selector and
 * defaulting to the last 30 days. generatePDF turns a preset or that custom range into a start and
 * end Date and loads the matching answers on an IO job. It then passes the answers, the user's
 * options and the saved theme to PDFGenerator. A fullscreen loading overlay opens first, and
 * createPDF gets loading and then success with the file or an error. On an error, a file or an
 * empty result, the overlay is closed if it is on top.
 */
package com.fendario.moodistory.ui.menu.menu_settings.pdf

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.fendario.moodistory.R
import com.fendario.moodistory.data.cache.SharedCacheRepository
import com.fendario.moodistory.data.model.CustomTimeRange
import com.fendario.moodistory.data.model.User
import com.fendario.moodistory.data.pref.PrefManager
import com.fendario.moodistory.data.repository.AnswerRepository
import com.fendario.moodistory.ui.OverlayActionType
import com.fendario.moodistory.ui.base.InvalidateViewModel
import com.fendario.moodistory.ui.base.ToolbarData
import com.fendario.moodistory.ui.base.ToolbarState
import com.fendario.moodistory.ui.fullscreen_overlay.FullscreenOverlayLoadingFragment
import com.fendario.moodistory.ui.widget.mood_during_day.MoodDuringDayOverlayEnum
import com.fendario.moodistory.util.ContextHelper
import com.fendario.moodistory.util.Resource
import com.fendario.moodistory.util.coroutines.ioJob
import com.fendario.moodistory.util.coroutines.uiTask
import com.fendario.moodistory.util.date.DateUtil
import com.fendario.moodistory.util.pdf.PDFGenerator
import com.fendario.moodistory.util.startOfDate
import com.fendario.moodistory.util.toEndDate

import java.io.File
import java.time.LocalDate
import java.time.ZoneOffset
import java.util.Calendar
import java.util.Date

/**
 * The cache repository supplies the saved user and themes, and AnswerRepository supplies the
 * answers; both are read only inside generatePDF.
 */
class CreatePDFViewModel(
    application: Application,
    val prefManager: PrefManager,
    val sharedCacheRepository: SharedCacheRepository,
    val answerRepository: AnswerRepository
) : InvalidateViewModel(application) {

    /**
     * Kept so that localized strings and the PDF generator can be built from the application
     * context inside the background job.
     */
    val context = application

    /**
     * Receives the label of the chosen custom range: start and end dates without the year, joined
     * by a dash.
     */
    val showCustomTimeRange = MutableLiveData<String>()
    /**
     * Carries the export state to the screen: loading first, then success with the generated file
     * or error with a message.
     */
    val createPDF = MutableLiveData<Resource<File>>()

    /**
     * The default custom range is the last 30 days in the device zone: end is today and start is 29
     * days earlier, both inclusive, so an end on the 30th gives a start on the 1st.
     */
    private var endDate = LocalDate.now()
    private var startDate = endDate.minusDays(29)

    fun onViewCreated() {
        onTriggerInvalidate()
    }

    override fun reloadData() {
    }

    /**
     * Puts this screen's toolbar in the menu state.
     */
    override fun invalidateToolbar() {
        val toolbarData = ToolbarData(
            state = ToolbarState.MENU
        )
        toolbarController.setToolbar(toolbarData)
    }

    fun onBackButtonClick() {
        screenNavigator.navigateUp()
    }

    fun openTimeRangeSelector() {
        screenNavigator.openCustomTimeRangeScreenPDF()
    }

    /**
     * Both dates must be ISO text such as 2024-03-01, as LocalDate.parse needs; other text throws
     * DateTimeParseException. Start is not checked against end. postValue lets this be called off
     * the main thread.
     */
    fun setCustomTimeRange(timeRange: CustomTimeRange) {
        startDate = LocalDate.parse(timeRange.startDate)
        endDate = LocalDate.parse(timeRange.endDate)

        showCustomTimeRange.postValue("${DateUtil.getFullDateMediumNoYearFormattedLD(startDate)} - ${DateUtil.getFullDateMediumNoYearFormattedLD(endDate)}")
    }

    fun generatePDF(
        range: TimeRange,
        includeImages: Boolean,
        includeLocation: Boolean,
        includeEvents: Boolean,
        eventPerRow: EventsPerRow,
        includeNotes: Boolean,
        sortDescending: Boolean,
        sizeOfMood: Size
    ) {
        // Resolved before the job starts, so the loading message uses the app's chosen language.
        val localizedContext = ContextHelper.getLocalizedContext(context)

        ioJob {
            uiTask {
                screenNavigator.openFullscreenLoadingScreen(
                    localizedContext.getString(R.string.one_moment_please),
                    false,
                    onLoadingDone = {}
                )
                createPDF.postValue(Resource.loading())
            }

            try {
                // A missing saved user throws here. The catch below turns that into an error
                // Resource and dismisses the loading overlay.
                val user: User = sharedCacheRepository.savedUser.value!!
                // A missing theme list fails the same way, and this message is what the error
                // Resource carries.
                val enteredTheme =
                    sharedCacheRepository.savedThemes.value ?: throw Exception("No theme found")

                // These shadow the class fields of the same name; the default branch reaches the
                // fields through this@CreatePDFViewModel.
                var startDate: Date
                var endDate: Date

                when (range) {
                    TimeRange.Today -> {
                        // LocalDate.now() here uses the device zone, like the default of the
                        // custom range.
                        val date = LocalDate.now()
                        date.startOfDate().apply {
                            startDate = this
                        }

                        LocalDate.now().toEndDate().apply {
                            endDate = this
                        }
                    }

                    TimeRange.Yesterday -> {
                        val cal = LocalDate.now().minusDays(1)
                        cal.startOfDate().apply {
                            startDate = this
                        }

                        cal.toEndDate().apply {
                            endDate = this
                        }
                    }

                    // Seven days including today: on the 10th the range runs from the start of the
                    // 4th to the end of the 10th.
                    TimeRange.Last7Days -> {
                        val now = LocalDate.now()
                        now.toEndDate().apply {
                            endDate = this@apply
                        }

                        val cal = now.minusDays(6)
                        cal.startOfDate().apply {
                            startDate = this
                        }
                    }

                    TimeRange.LastWeek -> {
                        Calendar.getInstance().apply {
                            // user.firstDayOfWeek is used as a Calendar day constant. For example,
                            // with Monday as the first day, the range runs from Monday of the
                            // previous week to the following Sunday. Stepping back one week with
                            // add crosses year boundaries correctly. Calendar.MONTH
                            // is 0-based, hence the +1.
                            firstDayOfWeek = user.firstDayOfWeek
                            set(Calendar.DAY_OF_WEEK, user.firstDayOfWeek)
                            add(Calendar.WEEK_OF_YEAR, -1)
                            val date = LocalDate.of(
                                get(Calendar.YEAR),
                                get(Calendar.MONTH) + 1,
                                get(Calendar.DAY_OF_MONTH)
                            )
                            date.startOfDate().apply {
                                startDate = this
                            }

                            add(Calendar.DAY_OF_WEEK, 6)
                            val endDate2 = LocalDate.of(
                                get(Calendar.YEAR),
                                get(Calendar.MONTH) + 1,
                                get(Calendar.DAY_OF_MONTH)
                            )
                            endDate2.toEndDate().apply {
                                endDate = this
                            }
                        }
                    }

                    // Runs from the start of the 1st of the current month to the end of today, so
                    // a mid-month export covers only the days so far.
                    TimeRange.ThisMonth -> {
                        Calendar.getInstance().apply {
                            set(Calendar.DAY_OF_MONTH, 1)
                            val date = LocalDate.of(
                                get(Calendar.YEAR),
                                get(Calendar.MONTH) + 1,
                                get(Calendar.DAY_OF_MONTH)
                            )
                            date.startOfDate().apply {
                                startDate = this
                            }
                            LocalDate.now().toEndDate().apply {
                                endDate = this
                            }
                        }
                    }

                    // Steps back one month first, then jumps to that month's last day for the end
                    // and to day 1 for the start. In March of a leap year this gives 1 to 29
                    // February, because getActualMaximum reads the month after the step.
                    TimeRange.LastMonth -> {
                        Calendar.getInstance().apply {
                            add(Calendar.MONTH, -1)
                            set(Calendar.DAY_OF_MONTH, getActualMaximum(Calendar.DAY_OF_MONTH))
                            val date2 = LocalDate.of(
                                get(Calendar.YEAR),
                                get(Calendar.MONTH) + 1,
                                get(Calendar.DAY_OF_MONTH)
                            )
                            date2.toEndDate().apply {
                                endDate = this
                            }
                            set(Calendar.DAY_OF_MONTH, 1)
                            val date = LocalDate.of(
                                get(Calendar.YEAR),
                                get(Calendar.MONTH) + 1,
                                get(Calendar.DAY_OF_MONTH)
                            )
                            date.startOfDate().apply {
                                startDate = this
                            }
                        }
                    }

                    // The end is the end of today and the start is the start of 1 January of the
                    // current year.
                    TimeRange.ThisYear -> {
                        Calendar.getInstance().apply {
                            LocalDate.now().toEndDate().apply {
                                endDate = this
                            }
                            // Calendar month 1 read as a 1-based month gives January
                            set(Calendar.MONTH, 1)
                            set(Calendar.DAY_OF_MONTH, 1)
                            val date = LocalDate.of(
                                get(Calendar.YEAR),
                                get(Calendar.MONTH),
                                get(Calendar.DAY_OF_MONTH)
                            )
                            date.startOfDate().apply {
                                startDate = this
                            }
                        }
                    }

                    else -> {
                        // Covers the custom range and AllTime. The dates come from the fields set
                        // by setCustomTimeRange or the 30-day default. For AllTime they are
                        // replaced by the span of the answers after the query.
                        this@CreatePDFViewModel.startDate.startOfDate().apply {
                            startDate = this
                        }

                        this@CreatePDFViewModel.endDate.toEndDate().apply {
                            endDate = this
                        }
                    }
                }

                // AllTime loads every answer with no date filter; every other range queries
                // between the computed start and end.
                val answers = if (range == TimeRange.AllTime) {
                    answerRepository.getAnswersOnce()
                } else {
                    answerRepository.getAnswersByDateRangeOnce(startDate, endDate)
                }

                // For AllTime the range shown in the PDF is the span of the loaded answers. The
                // first answer seeds both bounds and later ones widen them, so answers at 5, 2 and
                // 9 give start 2 and end 9. Date reads these values as epoch milliseconds.
                if (range == TimeRange.AllTime) {
                    var minTimestamp = 0L
                    var maxTimestamp = 0L

                    answers.forEach {
                        if (maxTimestamp == 0L) {
                            maxTimestamp = it.answer.date
                            minTimestamp = it.answer.date
                        } else {
                            if (it.answer.date > maxTimestamp) {
                                maxTimestamp = it.answer.date
                            }
                            if (it.answer.date < minTimestamp) {
                                minTimestamp = it.answer.date
                            }
                        }
                    }

                    Date(minTimestamp).apply {
                        startDate = this
                    }
                    Date(maxTimestamp).apply {
                        endDate = this
                    }
                }

                // With no answers no file is made, and createPDF gets no further value; the
                // message overlay takes the place of the loading screen.
                if (answers.isEmpty()) {
                    noEntriesMessage()
                } else {
                    val localeResources = ContextHelper.getLocalizedContext(context)

                    // flagOneEntry is always false here. Compact passes -1 as the column count.
                    val generator = PDFGenerator(
                        localeResources,
                        startTimestamp = startDate,
                        endTimestamp = endDate,
                        includeLocation = includeLocation,
                        includeEvents = includeEvents,
                        includeNotes = includeNotes,
                        includeImages = includeImages,
                        sortDescending = sortDescending,
                        flagOneEntry = false,
                        numberOfColumnsForEvents = eventPerRow.value,
                        ratingSize = when (sizeOfMood) {
                            // Mood rating size is 20 for Small, 30 for Medium and 40 for any other
                            // size.
                            Size.Small -> 20f
                            Size.Medium -> 30f
                            else -> 40f
                        },
                        answers = answers,
                        themeWithColor = enteredTheme,
                    )

                    // create runs on the IO job, and anything it throws reaches the catch below.
                    val pdfFile = generator.create()

                    dismissLoadingOverlay()
                    createPDF.postValue(Resource.success(pdfFile))
                }
            } catch (e: Throwable) {
                // Throwable is caught, so errors as well as exceptions end as an error Resource;
                // e.message can be null.
                uiTask { dismissLoadingOverlay() }
                createPDF.postValue(Resource.error(e.message))
            }
        }
    }

    /**
     * Goes back only when the loading overlay is on top, so a second call, or one made after
     * another overlay opened, does not close a different screen.
     */
    private fun dismissLoadingOverlay() {
        if (screenNavigator.getTopFragmentOverlay() is FullscreenOverlayLoadingFragment) {
            screenNavigator.handleBackPressed()
        }
    }

    /**
     * Closes the loading screen first so the message is not stacked over it. The single OK button
     * takes its title and icon from MoodDuringDayOverlayEnum.
     */
    private fun noEntriesMessage() {
        dismissLoadingOverlay()
        screenNavigator.openFullscreenOverlayScreen(
            R.string.msg_no_entries_create_pdf,
            intArrayOf(MoodDuringDayOverlayEnum.OK.titleResId),
            intArrayOf(MoodDuringDayOverlayEnum.OK.iconResId),
            null,
            true,
            0,
            OverlayActionType.SETTINGS_CREATE_PDF_NO_DATA
        )
    }
}
