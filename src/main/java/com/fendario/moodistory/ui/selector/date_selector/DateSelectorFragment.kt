/*
 * Shows a scrollable month calendar for picking an entry date, with fading month arrows and a
 * month-and-year header. A date-selector view model supplies the calendar range and the per-day
 * answer data through observed status wrappers. A successful range result sets up and positions
 * the calendar, and a successful answers result installs the day binder and the header updater.
 * The picked date lives in viewModel.selectedDate: it is saved as an epoch day across recreation,
 * replaced by any non-null date from the shared entry view model, and verified picks are passed on
 * to that shared model.
 */
package com.fendario.moodistory.ui.selector.date_selector

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.fendario.moodistory.data.model.AnswerDate
import com.fendario.moodistory.data.model.ThemeWithColor
import com.fendario.moodistory.databinding.FragmentDateSelectorBinding
import com.fendario.moodistory.extension.toDayOfWeek
import com.fendario.moodistory.ui.MainViewModel
import com.fendario.moodistory.ui.create_entry.EntrySharedViewModel
import com.fendario.moodistory.ui.selector.date_selector.widget.CustomDayBinder
import com.fendario.moodistory.ui.widget.fadeIn
import com.fendario.moodistory.ui.widget.calendarview.utils.getNext
import com.fendario.moodistory.ui.widget.calendarview.utils.getPrevious
import com.fendario.moodistory.ui.widget.calendarview.utils.getYearMonth
import com.fendario.moodistory.util.Status
import com.fendario.moodistory.util.date.DateUtil
import java.time.LocalDate
import java.time.YearMonth
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

/**
 * Abstract so that each subclass decides which EntrySharedViewModel instance receives the
 * selection.
 */
abstract class DateSelectorFragment : Fragment() {

    private lateinit var binding: FragmentDateSelectorBinding
    private val viewModel by viewModel<DateSelectorViewModel>()
    abstract val entrySharedViewModel: EntrySharedViewModel
    private val mainViewModel by activityViewModel<MainViewModel>()
    /**
     * Bound to the looper of the thread that constructs the fragment, and the !! throws if that
     * thread has none; it is used only to delay the entry animation.
     */
    private val handler = Handler(Looper.myLooper()!!)

    companion object {
        private const val DATE_SELECTED = "selectedDate"
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The date is stored as its epoch day, so the tenth day after the epoch start becomes 10.
        outState.putLong(DATE_SELECTED, viewModel.selectedDate.toEpochDay())
    }

    /**
     * Puts the saved day back into the view model and posts it to verifiedSelectedDateByRestore; a
     * bundle without the key leaves the current selection as it was.
     */
    private fun resumeBundleCreate(savedInstanceState: Bundle){
        if(savedInstanceState.containsKey(DATE_SELECTED)) {
            val date = LocalDate.ofEpochDay(savedInstanceState.getLong(DATE_SELECTED))
            viewModel.selectedDate = date
            viewModel.verifiedSelectedDateByRestore.postValue(date)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Restoring before inflation means the selected date is already set by the time the
        // calendar scrolls to its month.
        if(savedInstanceState != null) {
            resumeBundleCreate(savedInstanceState)
        }
        binding = FragmentDateSelectorBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeData()
        initListeners()
        // The arrows and header show up 300 ms after view creation and then fade in over 350 ms.
        handler.postDelayed({initAnimation()}, 300)
    }

    private fun initAnimation() {
        binding.apply {
            // The arrows fade only up to 0.6 alpha, while the header uses the default target.
            backMonthBtn.fadeIn(350, 0.0F, 0.6F)
            nextMonthBtn.fadeIn(350, 0.0F, 0.6F)
            monthYear.fadeIn(350)
            backMonthBtn.visibility = View.VISIBLE
            nextMonthBtn.visibility = View.VISIBLE
            monthYear.visibility = View.VISIBLE
        }
    }

    private fun observeData() {
        viewModel.answersValue.observe(viewLifecycleOwner) {
            when(it.status) {
                Status.LOADING -> {
                    Timber.d("Loading answers value")
                }
                Status.SUCCESS -> {
                    // On SUCCESS the data must be non-null; its pair holds the theme and the
                    // answered dates.
                    it.data!!.run {
                        initCalendarDayViewContainer(first, second)
                    }
                }
                Status.ERROR -> {
                    Timber.d(it.message.toString())
                }
                Status.IDLE -> {}
            }
        }

        viewModel.calendarValue.observe(viewLifecycleOwner) {
            when(it.status) {
                Status.LOADING -> {
                    Timber.d("Loading calendar value")
                }
                Status.SUCCESS -> {
                    // The pair holds the range's first month and an Int that initCalendar turns
                    // into a day of the week.
                    it.data!!.run {
                        initCalendar(first, second)
                    }
                }
                Status.ERROR -> {
                    Timber.d(it.message.toString())
                }
                Status.IDLE -> {

                }
            }
        }

        viewModel.dateInFutureSelected.observe(viewLifecycleOwner) {
            entrySharedViewModel.onDateInFutureSelected(it)
        }

        // A verified pick marks the date as chosen by hand and passes it on to be formatted in the
        // medium pattern.
        viewModel.verifiedSelectedDate.observe(viewLifecycleOwner) {
            entrySharedViewModel.onDateManuallySelected()
            entrySharedViewModel.setDateMediumPattern(it)
        }

        viewModel.verifiedSelectedDateByRestore.observe(viewLifecycleOwner) {

        }

        // Null values are ignored, so the last date is kept; a non-null date replaces the local
        // selection that initCalendar scrolls to.
        entrySharedViewModel.selectedLocalDate.observe(viewLifecycleOwner) {
            if(it != null) {
                viewModel.selectedDate = it
            }
        }
    }

    private fun initListeners() {
        binding.backMonthBtn.setOnClickListener {
            // Steps relative to the first visible month; if no month is visible, the click does
            // nothing.
            binding.calendar.findFirstVisibleMonth()?.let {
                binding.calendar.smoothScrollToMonth(it.yearMonth.getPrevious())
            }
        }
        binding.nextMonthBtn.setOnClickListener {
            binding.calendar.findFirstVisibleMonth()?.let {
                binding.calendar.smoothScrollToMonth(it.yearMonth.getNext())
            }
        }
    }


    private fun initCalendarDayViewContainer(theme: ThemeWithColor, calendarEvents: List<AnswerDate>) {
        // The binder gets the binding, the answered dates, the view model and the theme, and it
        // replaces any binder set before.
        binding.calendar.dayBinder = CustomDayBinder(
            binding,
            calendarEvents,
            viewModel,
            theme
        )

        // The header always shows the month the scroll listener last reported, formatted by
        // DateUtil.
        binding.calendar.monthScrollListener = {
            val stringDate = DateUtil.getFullDateLongNoDayFormatted(it.yearMonth)
            binding.monthYear.text = stringDate
        }
    }

    private fun initCalendar(firstMonth: YearMonth, lastMonth: Int) {
        // The calendar can be scrolled back 25 years from the given month
        val monthsInPast = firstMonth.minusYears(25)

        // The range runs from 25 years before firstMonth up to firstMonth itself, so a first month
        // of May gives May 25 years earlier as the earliest month.
        binding.calendar.setup(
            monthsInPast,
            firstMonth,
            toDayOfWeek(lastMonth)
        )
        // Once set up, the calendar jumps to the month that holds the current selection.
        binding.calendar.scrollToMonth(viewModel.selectedDate.getYearMonth())
    }
}
