/*
 * Renders a scrollable month calendar as a RecyclerView whose item positions map one to one onto
 * months counted from startMonth. Nothing shows until setup runs: its first call creates the
 * layout manager, the optional snap helper and the MonthAdapter, and later calls only rebind. No
 * month objects are stored; monthAt rebuilds a CalendarMonth from the position, the range and
 * firstDayOfWeek on every bind or query. Each MonthViewHolder builds its header and 42 day
 * containers through the current binders and rebuilds them only when a binder instance changes.
 * Scrolling, layout and listener changes all lead into notifyMonthScrollListener, which reports a
 * month only when it differs from the last one reported.
 */
package com.fendario.moodistory.ui.widget.calendarview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.fendario.moodistory.R
import com.fendario.moodistory.ui.widget.calendarview.model.CalendarDay
import com.fendario.moodistory.ui.widget.calendarview.model.CalendarMonth
import com.fendario.moodistory.ui.widget.calendarview.model.DayOwner
import com.fendario.moodistory.ui.widget.calendarview.ui.DayBinder
import com.fendario.moodistory.ui.widget.calendarview.ui.MonthHeaderFooterBinder
import com.fendario.moodistory.ui.widget.calendarview.ui.ViewContainer
import com.fendario.moodistory.ui.widget.calendarview.utils.next
import com.fendario.moodistory.ui.widget.calendarview.utils.previous
import com.fendario.moodistory.ui.widget.calendarview.utils.yearMonth
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth
import java.time.temporal.ChronoUnit

/**
 * Month calendar: one list item per month from startMonth to endMonth, each made of the month
 * header (when monthHeaderResource is set) and week rows of seven day views inflated from
 * dayViewResource. Days of the months around fill the first and last rows with their own owner.
 * Horizontal calendars always show six rows, so all months are equally high; vertical ones end
 * with the row that holds the month's last day.
 *
 * XML attributes: cv_dayViewResource, cv_monthHeaderResource, cv_orientation (horizontal or
 * vertical, default vertical), cv_scrollMode (continuous or paged, default continuous).
 */
open class CalendarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Inflated seven times per week row in createViews; it must be set before months are bound
     * with a day binder, since inflating id 0 fails.
     */
    var dayViewResource = 0
    /**
     * 0 means no header, even when a header binder is set.
     */
    var monthHeaderResource = 0
    /**
     * Read when setup first creates the layout manager and on every monthAt call, so a change
     * after setup alters the row count but not the scroll direction.
     */
    var orientation = VERTICAL
    /**
     * Only the first setup call reads this, so setting it later has no effect.
     */
    var isPaged = false

    /**
     * A new binder recreates the day views, because its containers are made by create().
     */
    var dayBinder: DayBinder<*>? = null
        set(value) {
            field = value
            // After the rebind each holder meets a binder it did not build its views with, so bind
            // recreates them.
            adapter?.notifyDataSetChanged()
        }

    var monthHeaderBinder: MonthHeaderFooterBinder<*>? = null
        set(value) {
            field = value
            // Follows the same path as the day binder: the header container is recreated on the
            // next bind.
            adapter?.notifyDataSetChanged()
        }

    /**
     * Called with the first visible month whenever it changes, and once after being set.
     */
    var monthScrollListener: ((CalendarMonth) -> Unit)? = null
        set(value) {
            field = value
            // Cleared so the next check reports the current month even if the old listener already
            // got it.
            lastScrolledMonth = null
            // If no month is visible when this runs, the post from the next onLayout reports it
            // instead.
            post { notifyMonthScrollListener() }
        }

    /**
     * Until setup replaces them, the range is the current month alone.
     */
    private var startMonth: YearMonth = YearMonth.now()
    private var endMonth: YearMonth = startMonth
    /**
     * Used by monthAt to align the week grid.
     */
    private var firstDayOfWeek: DayOfWeek = DayOfWeek.MONDAY
    /**
     * Last month given to monthScrollListener; null makes the next check report.
     */
    private var lastScrolledMonth: YearMonth? = null

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.CalendarView, defStyleAttr, 0)
        dayViewResource = a.getResourceId(R.styleable.CalendarView_cv_dayViewResource, 0)
        monthHeaderResource = a.getResourceId(R.styleable.CalendarView_cv_monthHeaderResource, 0)
        orientation = a.getInt(R.styleable.CalendarView_cv_orientation, VERTICAL)
        // Value 1 selects paged mode; any other value, or none, keeps continuous scrolling.
        isPaged = a.getInt(R.styleable.CalendarView_cv_scrollMode, 0) == 1
        a.recycle()

        addOnScrollListener(object : OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Reporting only once scrolling stops avoids calling the listener for every month
                // passed during a fling.
                if (newState == SCROLL_STATE_IDLE) notifyMonthScrollListener()
            }
        })
    }

    /**
     * Both ends of the range are inclusive; later calls keep the existing layout manager and
     * adapter and only refresh the items.
     */
    fun setup(startMonth: YearMonth, endMonth: YearMonth, firstDayOfWeek: DayOfWeek) {
        this.startMonth = startMonth
        this.endMonth = endMonth
        this.firstDayOfWeek = firstDayOfWeek
        lastScrolledMonth = null
        if (adapter == null) {
            layoutManager = object : LinearLayoutManager(context, orientation, false) {
                // A calendar of one month leaves drags to the list around it.
                override fun canScrollVertically() = itemCount > 1 && super.canScrollVertically()
                override fun canScrollHorizontally() = itemCount > 1 && super.canScrollHorizontally()
            }
            // Attached here only, because PagerSnapHelper throws if the list already has a fling
            // listener.
            if (isPaged) PagerSnapHelper().attachToRecyclerView(this)
            adapter = MonthAdapter()
        } else {
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Keeps the month in view, or the nearest month of the new range.
     */
    fun updateMonthRange(startMonth: YearMonth, endMonth: YearMonth) {
        // Read before the range changes, because positions count from startMonth and would map to
        // another month afterwards.
        val visibleMonth = findFirstVisibleMonth()?.yearMonth
        this.startMonth = startMonth
        this.endMonth = endMonth
        adapter?.notifyDataSetChanged()
        // Clamps into the new range: a visible March with a new range of May to December gives
        // minOf(March, December) = March, then maxOf(May, March) = May.
        visibleMonth?.let { scrollToMonth(maxOf(startMonth, minOf(it, endMonth))) }
    }

    fun scrollToMonth(month: YearMonth) {
        val position = positionOf(month)
        // Months outside the range are ignored rather than clamped.
        if (position < 0) return
        (layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(position, 0)
    }

    fun smoothScrollToMonth(month: YearMonth) {
        val position = positionOf(month)
        if (position < 0) return
        // SNAP_TO_START in both directions ends the scroll with the month's start at the list's
        // start edge; the default would stop as soon as the month came into view.
        layoutManager?.startSmoothScroll(object : LinearSmoothScroller(context) {
            override fun getVerticalSnapPreference() = SNAP_TO_START
            override fun getHorizontalSnapPreference() = SNAP_TO_START
        }.apply { targetPosition = position })
    }

    /**
     * Only the month of the date is used; the list does not scroll within a month.
     */
    fun scrollToDate(date: LocalDate) = scrollToMonth(date.yearMonth)

    fun findFirstVisibleMonth(): CalendarMonth? {
        // NO_POSITION comes from a missing or non-linear layout manager or from no visible item,
        // such as with an empty range; each of these gives null.
        val position = (layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: NO_POSITION
        return if (position == NO_POSITION) null else monthAt(position)
    }

    fun notifyDateChanged(date: LocalDate) = notifyCalendarDaysChanged(listOf(date))

    /**
     * Rebinds the days of every month that shows one of the dates, in-dates and out-dates
     * included.
     */
    fun notifyCalendarDaysChanged(dates: List<LocalDate>) {
        // Neighbouring months are included because a date also appears there as an in-date or
        // out-date: a date in March refreshes February, March and April, and distinct drops
        // repeats when dates share months. The DAYS_ONLY payload lets bind skip the header.
        dates.flatMap { listOf(it.yearMonth.previous, it.yearMonth, it.yearMonth.next) }
            .distinct()
            .map { positionOf(it) }
            .filter { it >= 0 }
            .forEach { adapter?.notifyItemChanged(it, DAYS_ONLY) }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Posted, so the listener may change other views outside of this layout pass.
        post { notifyMonthScrollListener() }
    }

    private fun notifyMonthScrollListener() {
        // With no adapter yet or an empty range nothing is visible, so nothing is reported.
        val month = findFirstVisibleMonth() ?: return
        // Compares year and month only, so a rebind or a scroll within the same month stays
        // silent.
        if (month.yearMonth != lastScrolledMonth) {
            lastScrolledMonth = month.yearMonth
            monthScrollListener?.invoke(month)
        }
    }

    /**
     * The month difference is the position: start January and month April give 3. -1 marks months
     * outside the inclusive range.
     */
    private fun positionOf(month: YearMonth): Int =
        if (month < startMonth || month > endMonth) -1
        else ChronoUnit.MONTHS.between(startMonth, month).toInt()

    private fun monthAt(position: Int): CalendarMonth {
        // Inverse of positionOf.
        val yearMonth = startMonth.plusMonths(position.toLong())
        // The + 7 keeps the difference non-negative before %: with Sunday as first day, a month
        // starting on a Monday gets (1 - 7 + 7) % 7 = 1 in-date.
        val firstDay = yearMonth.atDay(1)
        // For example, a month starting on a Wednesday with Monday as first day gets 2 in-dates.
        val inDates = (firstDay.dayOfWeek.value - firstDayOfWeek.value + 7) % 7
        // Vertical rows round up: 2 in-dates plus 31 days make 33 cells, and (33 + 6) / 7 = 5
        // rows. Horizontal months always get MAX_ROWS, which is enough because at most 6 in-dates
        // plus 31 days fill 37 of the 42 cells.
        val rows = if (orientation == HORIZONTAL) MAX_ROWS else (inDates + yearMonth.lengthOfMonth() + 6) / 7
        // Stepping back by the in-dates puts the grid's first cell on firstDayOfWeek.
        val gridStart = firstDay.minusDays(inDates.toLong())
        val weekDays = (0 until rows).map { week ->
            (0 until 7).map { index ->
                val date = gridStart.plusDays((week * 7 + index).toLong())
                // Cells past the month's end, including the extra rows of horizontal mode, become
                // NEXT_MONTH.
                val owner = when {
                    date.yearMonth < yearMonth -> DayOwner.PREVIOUS_MONTH
                    date.yearMonth > yearMonth -> DayOwner.NEXT_MONTH
                    else -> DayOwner.THIS_MONTH
                }
                CalendarDay(date, owner)
            }
        }
        return CalendarMonth(yearMonth, weekDays)
    }

    private inner class MonthAdapter : Adapter<MonthViewHolder>() {

        /**
         * Inclusive count: January to March gives 2 + 1 = 3 items; an end before the start gives a
         * negative value that maxOf turns into 0.
         */
        override fun getItemCount() = maxOf(0, ChronoUnit.MONTHS.between(startMonth, endMonth).toInt() + 1)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MonthViewHolder {
            // The root starts empty; the holder fills it on its first bind, when the binders are
            // known.
            val root = LinearLayout(context).apply {
                this.orientation = LinearLayout.VERTICAL
                // Full width and wrap height, so each month is as tall as its header plus its
                // visible rows.
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            return MonthViewHolder(root)
        }

        /**
         * RecyclerView binds through the payload overload below; this two-argument form is
         * required by Adapter.
         */
        override fun onBindViewHolder(holder: MonthViewHolder, position: Int) =
            holder.bind(monthAt(position), false)

        /**
         * RecyclerView may merge payloads, so only their presence is checked: a non-empty list,
         * such as a DAYS_ONLY update, refreshes the days alone, and an empty list means a full
         * bind.
         */
        override fun onBindViewHolder(holder: MonthViewHolder, position: Int, payloads: MutableList<Any>) =
            holder.bind(monthAt(position), payloads.isNotEmpty())
    }

    private inner class MonthViewHolder(private val root: LinearLayout) : ViewHolder(root) {
        private var header: ViewContainer? = null
        /**
         * Always MAX_ROWS rows once built; bind hides the rows a month does not use.
         */
        private val weekRows = mutableListOf<LinearLayout>()
        /**
         * All 42 day containers in row order, seven per row, in the same order as the flattened
         * weekDays.
         */
        private val days = mutableListOf<ViewContainer>()
        /**
         * Binders that made the current views, compared by identity in bind to tell when the views
         * must be rebuilt.
         */
        private var createdByDayBinder: DayBinder<*>? = null
        private var createdByHeaderBinder: MonthHeaderFooterBinder<*>? = null

        @Suppress("UNCHECKED_CAST")
        fun bind(month: CalendarMonth, daysOnly: Boolean) {
            // Without a day binder nothing is bound. The casts are unchecked because the binders'
            // container type is not known here.
            val currentDayBinder = dayBinder as DayBinder<ViewContainer>? ?: return
            val currentHeaderBinder = monthHeaderBinder as MonthHeaderFooterBinder<ViewContainer>?
            if (currentDayBinder !== createdByDayBinder || currentHeaderBinder !== createdByHeaderBinder) {
                // A new instance of either binder rebuilds all views; this includes a holder's
                // first bind, when the recorded binders are still null.
                createViews(currentDayBinder, currentHeaderBinder)
            }

            // Skipped on DAYS_ONLY updates; header stays null without a header resource or binder.
            if (!daysOnly) header?.let { currentHeaderBinder?.bind(it, month) }
            // Shows only as many rows as the month has, for example 5 of 6 in a vertical calendar.
            weekRows.forEachIndexed { index, row ->
                row.visibility = if (index < month.weekDays.size) View.VISIBLE else View.GONE
            }
            // Both lists run row by row with seven days per row, so day k of the flattened month
            // goes to container k; at most 42 days meet the 42 containers.
            month.weekDays.flatten().forEachIndexed { index, day -> currentDayBinder.bind(days[index], day) }
        }

        private fun createViews(
            dayBinder: DayBinder<ViewContainer>,
            headerBinder: MonthHeaderFooterBinder<ViewContainer>?
        ) {
            // Clearing first keeps a rebuild from stacking new rows beside the old ones and keeps
            // days in step with the views.
            root.removeAllViews()
            weekRows.clear()
            days.clear()
            val inflater = LayoutInflater.from(context)

            // A header is made only when both a resource and a binder exist.
            header = if (monthHeaderResource != 0 && headerBinder != null) {
                val headerView = inflater.inflate(monthHeaderResource, root, false)
                root.addView(headerView)
                headerBinder.create(headerView)
            } else null

            // All six rows are built whatever the orientation, so one holder can show any month.
            repeat(MAX_ROWS) {
                val row = LinearLayout(context).apply {
                    layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                }
                repeat(7) {
                    // Inflated against the row, so the view keeps the height set in its layout.
                    val dayView = inflater.inflate(dayViewResource, row, false)
                    (dayView.layoutParams as LinearLayout.LayoutParams).apply {
                        // Zero width with weight 1 splits the row into seven equal columns.
                        width = 0
                        weight = 1f
                    }
                    row.addView(dayView)
                    // Container k belongs to the k-th day view created, row by row.
                    days.add(dayBinder.create(dayView))
                }
                root.addView(row)
                weekRows.add(row)
            }
            createdByDayBinder = dayBinder
            createdByHeaderBinder = headerBinder
        }
    }

    private companion object {
        /**
         * Number of rows built per month view and shown by horizontal calendars.
         */
        const val MAX_ROWS = 6
        /**
         * Only its presence in the payload list is checked, not its value.
         */
        const val DAYS_ONLY = "daysOnly"
    }
}
