/*
 * Shows a monthly mood calendar and can export one month as a shareable image. Three LiveData
 * streams from MonthlyViewModel drive the view: answers install the day and month-header binders,
 * the current month sets up and scrolls the calendar, and saved themes rebuild the footer legend
 * and recolour the days. One day binder and one answer list serve both the visible calendar and a
 * one-month share calendar. A two-tap rule on days (first tap selects, second tap opens entry
 * creation) is kept in selectedDate, while selectedYearMonth remembers which month to return to
 * after navigating away.
 */
package com.fendario.moodistory.ui.calendar.monthly

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.doOnPreDraw
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fendario.moodistory.R
import com.fendario.moodistory.data.model.AnswerDate
import com.fendario.moodistory.data.model.ThemeWithColor
import com.fendario.moodistory.databinding.FragmentMonthlyBinding
import com.fendario.moodistory.extension.dpToPx
import com.fendario.moodistory.extension.toDayOfWeek
import com.fendario.moodistory.extension.withDelay
import com.fendario.moodistory.ui.MainActivity
import com.fendario.moodistory.ui.base.BaseFragment
import com.fendario.moodistory.ui.base.BaseViewModel
import com.fendario.moodistory.ui.calendar.monthly.view.DayViewBinder
import com.fendario.moodistory.ui.calendar.monthly.view.DayViewContainer
import com.fendario.moodistory.ui.calendar.monthly.view.MonthHeaderViewContainer
import com.fendario.moodistory.ui.calendar.year_in_pixels.adapter.FooterMoodAdapter
import com.fendario.moodistory.ui.widget.calendarview.model.CalendarMonth
import com.fendario.moodistory.ui.widget.calendarview.ui.MonthHeaderFooterBinder
import com.fendario.moodistory.ui.widget.calendarview.utils.getYearMonth
import com.fendario.moodistory.ui.widget.finger.FingerViewOnly
import com.fendario.moodistory.util.ExternalFileManager
import com.fendario.moodistory.util.ShareImageBitmapHelper
import com.fendario.moodistory.util.date.DateUtil
import com.fendario.moodistory.util.toUTCDateNow
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.fendario.moodistory.util.weekday.WeekdayHelper
import timber.log.Timber
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth
import java.util.concurrent.TimeUnit

/**
 * Fragment for the monthly tab; the enter transition stays postponed until the calendar has been
 * set up.
 */
class FragmentMonthly : BaseFragment() {

    // ViewModel
    val viewModel by viewModel<MonthlyViewModel>()

    override val baseViewModel: BaseViewModel
        get() = viewModel

    // Binding
    private lateinit var binding: FragmentMonthlyBinding

    private var firstWeekdayWasInitialized = false

    // Hint to tap monthly title
    private var hintToTapMonthlyTitleLayout: FingerViewOnly? = null

    // For showing current date
    private var dateNow: LocalDate = LocalDate.now().toUTCDateNow()

    // For marking current date
    val dateNowMonth = LocalDate.now().toUTCDateNow().getYearMonth()

    /**
     * Date currently selected in the calendar
     */
    var selectedDate: LocalDate? = null

    // For showing correct month in FragmentMonthly
    private var selectedYearMonth: YearMonth? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Holds the enter transition until initCalendar starts it on pre-draw; if that never
        // happens, the framework starts it after 2000 ms.
        postponeEnterTransition(2000, TimeUnit.MILLISECONDS)

        // Inflate the layout for this fragment
        binding = FragmentMonthlyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCalendarMonthlyTitleTapped = viewModel.sharedCacheRepository.prefManager.isCalendarMonthlyTitleTapped()

        observeData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The hint view belonged to the destroyed view, so it is cleared; otherwise the null check
        // in showHintCalendarMonthlyTitle would skip adding a hint to the new header.
        firstWeekdayWasInitialized = false
        hintToTapMonthlyTitleLayout = null
    }

    override fun invalidateFragment() {
        // Invalidating only clears the day selection.
        removePlusSign()
    }

    /**
     * The stored month wins over the month passed to scrollToDefaultPos on the next scroll.
     */
    fun setMonth(yearMonth: YearMonth) {
        selectedYearMonth = yearMonth
        invalidateFragment()
    }

    /**
     * Re-runs setup with the current first-weekday setting and jumps to the device's current
     * month; both range LiveData must already hold values or the !! throws.
     */
    fun initCalendarForChangingFirstWeekday() {
        val firstDayOfWeek = getFirstWeekday()
        binding.calendar.setup(viewModel.startYearMonth.value!!, viewModel.endYearMonth.value!!, firstDayOfWeek)
        val yearMonth = YearMonth.now()
        binding.calendar.scrollToMonth(yearMonth)
        Timber.d("scrollToMonth A: $yearMonth")
    }

    private fun observeData() {
        viewModel.apply {
            answersValue.observe(viewLifecycleOwner) {
                // Refills the list shared with dayBinder and installs the binders.
                initCalendarViewContainer(it)
            }

            currentDate.observe(viewLifecycleOwner) {
                initCalendar(it)
            }

            sharedCacheRepository.savedThemes.observe(viewLifecycleOwner) {
                // Each theme emission rebuilds the footer legend, swaps the day binder's theme and
                // redraws every day so the new colours show.
                initFooterMoodRecyclerView(it)
                dayBinder.theme = it
                binding.calendar.adapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Built on first use in initCalendarViewContainer. It keeps the calendarItems list itself, so
     * later clear and addAll calls are seen without rebuilding it, but it takes the theme value
     * current at creation; later themes arrive through its theme property.
     */
    private val dayBinder by lazy {
        DayViewBinder(dateNow, calendarItems,
            ContextCompat.getColor(requireContext(), R.color.item_calendar_day_background_color),
            viewModel.sharedCacheRepository.savedThemes.value,
            object : DayViewContainer.DayViewListener {
                override fun showDailyFragment(event: AnswerDate) {
                    // Remembers the tapped entry's month so scrolling back returns there, then
                    // navigates and drops the selection.
                    updateSelectedYearMonth(DateUtil.toLocalDate(event.answerDay))
                    viewModel.onDailyClick(event)
                    removePlusSign()
                }

                override fun onDateSelected(date: LocalDate) {
                    Timber.d("onDateSelected $date")
                    selectDate(date)
                }
            },
            object : DayViewBinder.DayViewBinderCallback{
                // Lets each day cell ask which date is selected when it draws.
                override fun getSelectedDate(): LocalDate? {
                    return selectedDate
                }
            })
    }

    /**
     * Highlights month title view to show that this item is clickable
     */
    private fun showHintCalendarMonthlyTitle(container: MonthHeaderViewContainer) {
        // With a 1080 px wide screen, itemWidth is 648; if 78 dp is 234 px, half is 117 and the
        // margin is 531.
        val itemWidth = (mainActivity.resources.displayMetrics.widthPixels * 0.6f).toInt()
        val marginStart = itemWidth - 78.dpToPx(mainActivity.resources.displayMetrics)/2

        // The hint view is created and added only once per fragment view. Later binds of the
        // current month add nothing.
        if (hintToTapMonthlyTitleLayout == null) {
            hintToTapMonthlyTitleLayout = FingerViewOnly(mainActivity)

            with(hintToTapMonthlyTitleLayout!!) {
                setFingerStyle(false)
                alpha = 1f
                binding?.imvFinger?.alpha = 0.9f
                // Added first and then given constraint params pinned to the parent's top and left
                // (0 is the parent id), shifted right by marginStart.
                container.binding.hintContainer.addView(hintToTapMonthlyTitleLayout)

                layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT).apply  {
                    topToTop = 0
                    leftToLeft = 0
                    leftMargin = marginStart
                }
                show(false)
            }
        }
    }

    /**
     * Filled in place by initCalendarViewContainer; never reassigned, because dayBinder holds this
     * exact instance.
     */
    private val calendarItems: MutableList<AnswerDate> = mutableListOf()

    private var isCalendarMonthlyTitleTapped = true

    private fun initCalendarViewContainer(calendarEvents: List<AnswerDate>) {
        calendarItems.clear()
        calendarItems.addAll(calendarEvents)

        // Both calendars share one binder, so the share image shows the same answers, theme and
        // selection.
        binding.calendar.dayBinder = dayBinder
        binding.shareMonthCalendar.dayBinder = dayBinder

        val monthViewListener = object : MonthHeaderViewContainer.MonthViewListener {
            override fun showYearlyFragment(year: Int, month: Int) {
                updateSelectedYearMonth(year, month)
                viewModel.onYearClick(year, month)
                removePlusSign()
            }

            override fun onShareSelected(yearMonth: YearMonth, view: View) {
                // Sets up the share calendar for just this month, then waits 350 ms before
                // capturing so it has time to lay out and draw its days.
                initFooterMonthCalendar(yearMonth)

                handler.postDelayed({
                    prepareAndShareImage(view, yearMonth)
                }, 350L)
            }
        }

        // works on layout container
        val monthHeaderBinder = object : MonthHeaderFooterBinder<MonthHeaderViewContainer> {
            override fun create(view: View) = MonthHeaderViewContainer(view, monthViewListener)
            override fun bind(container: MonthHeaderViewContainer, month: CalendarMonth) {
                container.month = month
                container.monthYearTitle.text = DateUtil.getFullDateLongNoDayFormatted(month.yearMonth)
                // Weekday names over the day columns, in the order of the month's first week
                val weekdays = container.view.findViewById<ViewGroup>(R.id.weekdays)!!
                // Labels the weekday columns from the month's first week row. DayOfWeek numbers
                // Monday 1 to Sunday 7, and value % 7 + 1 shifts this to Sunday 1 to Saturday 7:
                // Sunday 7 becomes 1 and Monday 1 becomes 2. The weekdays group needs a TextView
                // child for every day in that row.
                month.weekDays.first().forEachIndexed { i, day -> (weekdays.getChildAt(i) as TextView).text = WeekdayHelper.getWeekdayShortNameByValue(day.date.dayOfWeek.value % 7 + 1) }

                // if user didn't tap calendar title ever yet and data being considered is for current month, show that by adding hint view
                if(!viewModel.sharedCacheRepository.prefManager.isCalendarMonthlyTitleTapped() && dateNowMonth == month.yearMonth) {
                    showHintCalendarMonthlyTitle(container)
                }
            }
        }

        // sets header binder for UI
        binding.calendar.monthHeaderBinder = monthHeaderBinder
        Timber.d("initCalendarViewContainer finished")
    }

    /**
     * Does nothing when no date is selected; the field is cleared before the redraw, so the old
     * day draws as unselected.
     */
    fun removePlusSign() {
        val dateToNotify = selectedDate ?: return
        selectedDate = null
        binding.calendar.notifyDateChanged(dateToNotify)
    }

    private fun getFirstWeekday(): DayOfWeek {
        val firstWeekday = DayOfWeek.SUNDAY

        // Uses the user's saved first weekday, falling back to Sunday when there is no user or no
        // value.
        return viewModel.sharedCacheRepository.savedUser.value?.firstDayOfWeek?.let { toDayOfWeek(it) } ?: firstWeekday
    }

    private fun updateSelectedYearMonth(year: Int, month: Int) {
        selectedYearMonth = YearMonth.of(year, month)
        Timber.d("updateSelectedYearMonth: $year, $month")
    }

    private fun updateSelectedYearMonth(date: LocalDate) {
        val year = date.year
        val month = date.monthValue
        selectedYearMonth = YearMonth.of(year, month)
        Timber.d("updateSelectedYearMonth: $year, $month")
    }

    /**
     * A remembered selectedYearMonth overrides currentYearMonth, so returning from the daily or
     * yearly screens lands on the month the user left. If the view does not exist yet, the scroll
     * is retried once through withDelay and silently skipped if the binding is still missing.
     */
    fun scrollToDefaultPos(currentYearMonth: YearMonth, isSmoothScroll: Boolean = false) {
        val yearMonth = selectedYearMonth ?: currentYearMonth

        if (isSmoothScroll) { // used for e.g. user clicks bottom navigation item to go to monthly tab
            if(this::binding.isInitialized) { // view is created
                binding.calendar.smoothScrollToMonth(yearMonth)
            }
            else{ // view is not created
                withDelay {
                    if (this::binding.isInitialized)
                        binding.calendar.smoothScrollToMonth(yearMonth)
                }
            }
        } else {
            if(this::binding.isInitialized) { // view is created
                binding.calendar.scrollToMonth(yearMonth)
            }
            else{ // view is not created
                withDelay {
                    if (this::binding.isInitialized)
                        binding.calendar.scrollToMonth(yearMonth)
                }
            }
        }
        Timber.d("scrollToMonth B: $yearMonth")
    }

    /**
     * Calendar settings & adjust based on user settings
     */
    private fun initCalendar(currentYearMonth: YearMonth) {
        val firstDayOfWeek = getFirstWeekday()

        // Set up the calendar
        binding.calendar.setup(viewModel.startYearMonth.value!!, viewModel.endYearMonth.value!!,
            firstDayOfWeek)

        scrollToDefaultPos(currentYearMonth)

        // start postponed enter transition only when the parent view is about to be drawn
        (view?.parent as? ViewGroup)?.doOnPreDraw {
            startPostponedEnterTransition()
        }
    }

    private fun initFooterMonthCalendar(currentYearMonth: YearMonth) {
        val firstDayOfWeek = getFirstWeekday()

        // Set up the share calendar
        binding.shareMonthCalendar.setup(currentYearMonth, currentYearMonth, firstDayOfWeek)
    }

    private fun initFooterMoodRecyclerView(savedThemes: ThemeWithColor) {
        // A new adapter is built for each theme emission, using that theme's colours.
        val footerMoodAdapter = FooterMoodAdapter(savedThemes.colors)

        binding.footer.footerMoodRecyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            adapter = footerMoodAdapter
        }
    }

    fun selectDate(date: LocalDate) {
        // Dates after dateNow are rejected. dateNow is fixed in UTC when the fragment is created,
        // so it does not advance while the fragment lives.
        if(date.isAfter(dateNow)){
            viewModel.onFutureDateSelected()
            return
        }

        // A first tap on a new date moves the selection; both the old and new days are redrawn so
        // the mark moves between them.
        if (selectedDate != date) {
            val oldDate = selectedDate
            selectedDate = date
            oldDate?.let { binding.calendar.notifyDateChanged(it) }
            binding.calendar.notifyDateChanged(date)
        } else {
            // A second tap on the selected date opens entry creation with the ISO date string
            // (yyyy-MM-dd) and clears the selection.
            updateSelectedYearMonth(date)
            viewModel.onCreateEntryClick(date.toString())
            removePlusSign()
        }
    }

    fun prepareAndShareImage(view: View, month: YearMonth) {
        // The share and next buttons are hidden only while the views are captured, so they stay
        // out of the image, then shown again.
        view.findViewById<ImageView>(R.id.shareBtn)!!.visibility = View.GONE
        view.findViewById<ImageView>(R.id.moveToNextIc)!!.visibility = View.GONE

        val headerBitmap = ShareImageBitmapHelper.getBitmapFromView(binding.headerContainer, binding.root.width, binding.headerContainer.height)
        val monthHeaderBitmap = ShareImageBitmapHelper.getBitmapFromView(view, binding.root.width, view.height)
        val daysOfWeekHeaderBitmap = ShareImageBitmapHelper.getBitmapFromView(binding.shareMonthCalendar, binding.root.width, binding.shareMonthCalendar.height)
        val footerBitmap = ShareImageBitmapHelper.getBitmapFromView(binding.footerContainer, binding.root.width, binding.footerContainer.height)

        view.findViewById<ImageView>(R.id.shareBtn)!!.visibility = View.VISIBLE
        view.findViewById<ImageView>(R.id.moveToNextIc)!!.visibility = View.VISIBLE

        // Stacks the pieces vertically. For example, a header of 200, a month view of 150, a share
        // calendar of 900, a margin of 24 and a footer of 120 give offsets 200, 350 and 1274, for
        // a total height of 1394. The footer is drawn at pixelCalendarTopPos.
        val monthHeaderTopPos = headerBitmap.height.toFloat()
        val daysOfWeekHeaderTopPos = view.height + monthHeaderTopPos
        val pixelCalendarTopPos = binding.shareMonthCalendar.height + daysOfWeekHeaderTopPos + requireContext().resources.getDimension(R.dimen.pixelCalendarRecyclerView_margin_bottom)
        val background = binding.footerContainer.height + pixelCalendarTopPos

        val emptyBitmap = Bitmap.createBitmap(binding.root.width, background.toInt(), Bitmap.Config.ARGB_8888)
        val preparedEmptyBackgroundBitmap = ShareImageBitmapHelper.getBackgroundBitmap(emptyBitmap, ContextCompat.getColor(requireContext(), R.color.main_background))

        val mergedBitmap = ShareImageBitmapHelper.mergeBitmap(
            emptyBitmap,
            listOf(preparedEmptyBackgroundBitmap,headerBitmap,monthHeaderBitmap,daysOfWeekHeaderBitmap, footerBitmap),
            listOf(0f,0f,0f,0f,0f),
            listOf(0f,0f,monthHeaderTopPos,daysOfWeekHeaderTopPos,pixelCalendarTopPos))

        // month.name is the uppercase English enum name such as MARCH, followed by the year.
        val fileName = "${month.month.name} ${month.year} created on"
        val file = ExternalFileManager().createFileFromBitmap(mergedBitmap, fileName)
        Timber.d("share image ${file?.name}")

        // Nothing is shared when no file was created.
        file?.let {
            mainActivity.shareImage(it)
        }
    }

    fun actionWhenTabClicked() {
        val yearMonth = YearMonth.now()
        // Smooth-scrolls to the remembered month if there is one, otherwise to the current month,
        // and fully expands the app bar.
        scrollToDefaultPos(yearMonth, true)
        mainActivity.binding.mainAppbar.setExpanded(true, true)
    }

    companion object {
        fun newInstance() = FragmentMonthly()
    }

    /**
     * The cast throws when the fragment is not attached to a MainActivity.
     */
    private val mainActivity: MainActivity
        get() = (activity as MainActivity)
}
