/*
 * A collapsible time range picker. When collapsed, it shows one title row. Tapping that row fades
 * it out, grows the root height to fit one row per TimeRangeEnum value, and fades the option list
 * in. Picking an option makes it the only selected row, writes its title, reports its enum to the
 * TimeRangeListener and runs the same animation in reverse. isProUser gates four options, sending
 * their taps to onProUserClick instead, and isExpanded publishes whether the list is open.
 * setTimeRangeListener must run before any option or the custom row is tapped, because the
 * listener is lateinit.
 */
package com.fendario.moodistory.ui.widget.time_range

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.animation.doOnEnd
import androidx.lifecycle.MediatorLiveData
import com.fendario.moodistory.R
import com.fendario.moodistory.databinding.WidgetTimeRangeBinding

class TimeRange(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    private val binding: WidgetTimeRangeBinding =
        WidgetTimeRangeBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Becomes true when an expand starts and false when a collapse starts, not when the animations
     * finish. Setting value must happen on the main thread.
     */
    val isExpanded = MediatorLiveData<Boolean>()

    /**
     * Defaults to false, so the four gated rows call onProUserClick until initProUserViews passes
     * true.
     */
    private var isProUser: Boolean = false
    private lateinit var listener: TimeRangeListener
    /**
     * Runs in place of selection when a non-pro user taps a gated row; by default it does nothing.
     */
    var onProUserClick: () -> Unit = {}

    /**
     * Starts collapsed with the last-30-days row marked as selected; the title text is not set
     * here.
     */
    init {
        isExpanded.value = false
        initListeners()
        binding.last30Days.isSelected = true
    }

    /**
     * Stores the flag that the click handlers read. The premium badge on the four gated rows is
     * shown only when isProUser is false. TimeRangeItemView hides its badge when inflated with
     * attributes, so the badges stay hidden until this runs.
     */
    fun initProUserViews(isProUser: Boolean) {
        this.isProUser = isProUser

        if (isProUser) {
            binding.thisYearMaster.setPremiumBadgeVisibility(false)
            binding.allTimeMaster.setPremiumBadgeVisibility(false)
            binding.last90DaysMaster.setPremiumBadgeVisibility(false)
            binding.last60DaysMaster.setPremiumBadgeVisibility(false)

        } else {
            binding.thisYearMaster.setPremiumBadgeVisibility(true)
            binding.allTimeMaster.setPremiumBadgeVisibility(true)
            binding.last90DaysMaster.setPremiumBadgeVisibility(true)
            binding.last60DaysMaster.setPremiumBadgeVisibility(true)
        }
    }

    fun setTimeRangeListener(listener: TimeRangeListener) {
        this.listener = listener
    }

    /**
     * Selects the custom row with a null enum, so no listener callback fires, and then collapses
     * the list. The text is set after the call because onTimeRangeItemClick resets the customRange
     * text to its default label.
     */
    fun setCustomTimeRange(timeRange: String) {
        onTimeRangeItemClick(binding.customRange, timeRange, null)
        binding.customRange.text = timeRange
    }

    /**
     * Restores the selection and title without notifying the listener or animating. Null and
     * CUSTOM leave the title empty because setTitle has no text for them, and null also leaves no
     * row selected.
     */
    fun setSelectedTimeRange(timeRangeEnum: TimeRangeEnum?) {
        clearAllItems()
        when (timeRangeEnum) {
            TimeRangeEnum.TODAY -> binding.today.isSelected = true
            TimeRangeEnum.LAST_7_DAYS -> binding.last7Days.isSelected = true
            TimeRangeEnum.LAST_30_DAYS -> binding.last30Days.isSelected = true
            TimeRangeEnum.LAST_60_DAYS -> binding.last60DaysMaster.setIsSelected(true)
            TimeRangeEnum.LAST_90_DAYS -> binding.last90DaysMaster.setIsSelected(true)
            TimeRangeEnum.THIS_YEAR -> binding.thisYearMaster.setIsSelected(true)
            TimeRangeEnum.ALL_TIME -> binding.allTimeMaster.setIsSelected(true)
            TimeRangeEnum.CUSTOM -> binding.customRange.isSelected = true
            else -> {}
        }

        setTitle(timeRangeEnum)
    }

    private fun setTitle(timeRangeEnum: TimeRangeEnum?) {
        binding.timeRange.text = when (timeRangeEnum) {
            TimeRangeEnum.TODAY -> context.resources.getString(R.string.timerange_today)
            TimeRangeEnum.LAST_7_DAYS -> context.resources.getString(R.string.last_7_days)
            TimeRangeEnum.LAST_30_DAYS -> context.resources.getString(R.string.last_30_days)
            TimeRangeEnum.LAST_60_DAYS -> context.resources.getString(R.string.last_60_days)
            TimeRangeEnum.LAST_90_DAYS -> context.resources.getString(R.string.last_90_days)
            TimeRangeEnum.THIS_YEAR -> context.resources.getString(R.string.this_year)
            TimeRangeEnum.ALL_TIME -> context.resources.getString(R.string.all_time)
            else -> ""
        }
    }

    private fun initListeners() {
        binding.apply {
            // Only the collapsed title row opens the list; the option rows close it through their
            // click handlers.
            timeRange.setOnClickListener { expandTimeRangeList() }
            today.setOnClickListener {
                onTimeRangeItemClick(
                    today,
                    context.resources.getString(R.string.timerange_today),
                    TimeRangeEnum.TODAY
                )
            }
            last7Days.setOnClickListener {
                onTimeRangeItemClick(
                    last7Days,
                    context.resources.getString(R.string.last_7_days),
                    TimeRangeEnum.LAST_7_DAYS
                )
            }
            last30Days.setOnClickListener {
                onTimeRangeItemClick(
                    last30Days,
                    context.resources.getString(R.string.last_30_days),
                    TimeRangeEnum.LAST_30_DAYS
                )
            }
            // The four Master rows share this gate. Pro users get a normal selection. For everyone
            // else onProUserClick runs, the selection is unchanged and the list stays open.
            last60DaysMaster.setOnClickListener {
                if (isProUser) {
                    onTimeRangeItemClick2(
                        last60DaysMaster,
                        context.resources.getString(R.string.last_60_days),
                        TimeRangeEnum.LAST_60_DAYS
                    )
                } else {
                    onProUserClick.invoke()
                }
            }
            last90DaysMaster.setOnClickListener {
                if (isProUser) {
                    onTimeRangeItemClick2(
                        last90DaysMaster,
                        context.resources.getString(R.string.last_90_days),
                        TimeRangeEnum.LAST_90_DAYS
                    )
                } else {
                    onProUserClick.invoke()
                }
            }
            thisYearMaster.setOnClickListener {
                if (isProUser) {
                    onTimeRangeItemClick2(
                        thisYearMaster,
                        context.resources.getString(R.string.this_year),
                        TimeRangeEnum.THIS_YEAR
                    )
                } else {
                    onProUserClick.invoke()
                }
            }
            allTimeMaster.setOnClickListener {
                if (isProUser) {
                    onTimeRangeItemClick2(
                        allTimeMaster,
                        context.resources.getString(R.string.all_time),
                        TimeRangeEnum.ALL_TIME
                    )
                } else {
                    onProUserClick.invoke()
                }
            }
            // The custom row only reports CUSTOM. It changes neither the selection nor the open
            // state; both happen only if setCustomTimeRange is called later.
            customRange.setOnClickListener {
                listener.onTimeRangeClick(TimeRangeEnum.CUSTOM)
            }
        }
    }

    /**
     * Clears every row, selects the tapped one, shows its title, notifies the listener when an
     * enum is given, restores the custom row's default label, then starts collapsing.
     */
    private fun onTimeRangeItemClick(
        view: TextView,
        timeRangeTitle: String,
        timeRangeEnum: TimeRangeEnum?
    ) {
        clearAllItems()
        view.isSelected = true
        binding.timeRange.text = timeRangeTitle

        timeRangeEnum?.let {
            listener.onTimeRangeClick(it)
        }

        binding.customRange.text = context.resources.getString(R.string.custom_range)

        collapseTimeRangeList()
    }

    /**
     * Same steps as onTimeRangeItemClick, for TimeRangeItemView rows, whose selection goes through
     * setIsSelected instead of isSelected.
     */
    private fun onTimeRangeItemClick2(
        view: TimeRangeItemView,
        timeRangeTitle: String,
        timeRangeEnum: TimeRangeEnum?
    ) {
        clearAllItems()
        view.setIsSelected(true)
        binding.timeRange.text = timeRangeTitle

        timeRangeEnum?.let {
            listener.onTimeRangeClick(it)
        }

        binding.customRange.text = context.resources.getString(R.string.custom_range)

        collapseTimeRangeList()
    }

    /**
     * Keeps selection single: every path that selects a row calls this first.
     */
    private fun clearAllItems() {
        binding.apply {
            today.isSelected = false
            last7Days.isSelected = false
            last30Days.isSelected = false
            last60DaysMaster.setIsSelected(false)
            last90DaysMaster.setIsSelected(false)
            thisYearMaster.setIsSelected(false)
            allTimeMaster.setIsSelected(false)
            customRange.isSelected = false
        }
    }

    /**
     * Opens the list on request from outside; it does not check whether the list is already open.
     */
    fun triggerExpand() {
        expandTimeRangeList()
    }

    /**
     * First step of opening: the title fades out over 50 ms, then it is hidden, the container is
     * shown and the height grows.
     */
    private fun expandTimeRangeList() {
        isExpanded.value = true

        binding.apply {
            timeRange.animate()
                .alpha(0f)
                .setDuration(COLLAPSE_LIST_ANIM_DURATION)
                .withEndAction {
                    timeRange.visibility = View.GONE
                    timeRangeContainer.visibility = View.VISIBLE
                    expandTimeRangeContainer()
                }
                .start()
        }
    }

    private fun expandTimeRangeContainer() {
        // The height is one item height per enum value, CUSTOM included. With 8 values and a 48 px
        // item, the root grows from 48 to 384 px over 100 ms.
        val timeRangeItemsSize = TimeRangeEnum.values().size
        val containerHeightStart = context.resources
            .getDimension(R.dimen.widgetTimeRange_item_height).toInt()
        val containerHeightEnd = (timeRangeItemsSize * context.resources
            .getDimension(R.dimen.widgetTimeRange_item_height)).toInt()
        val animTimeRangeContainer =
            ValueAnimator.ofInt(containerHeightStart, containerHeightEnd).apply {
                duration = EXPAND_LIST_ANIM_DURATION
                addUpdateListener {
                    // Writes the animated height straight into the root's layout params;
                    // requestLayout makes each frame take effect.
                    binding.root.layoutParams.height = it.animatedValue as Int
                    binding.root.requestLayout()
                }
            }

        // The option list fades in only after the height reaches its full size.
        animTimeRangeContainer.doOnEnd {
            binding.timeRangeContainer.animate()
                .alpha(1f)
                .setDuration(EXPAND_LIST_ANIM_DURATION)
                .start()
        }
        animTimeRangeContainer.start()
    }

    /**
     * Fades the list out over 50 ms after a 40 ms delay, then hides it and shrinks the height.
     */
    private fun collapseTimeRangeList() {
        isExpanded.value = false

        binding.apply {
            timeRangeContainer.animate()
                .alpha(0f)
                .setDuration(COLLAPSE_LIST_ANIM_DURATION)
                .setStartDelay(COLLAPSE_LIST_ANIM_DELAY)
                .withEndAction {
                    timeRangeContainer.visibility = View.GONE
                    collapseTimeRangeContainer()
                }
                .start()
        }
    }

    private fun collapseTimeRangeContainer() {
        val timeRangeItemsSize = TimeRangeEnum.values().size
        // Reverse of expandTimeRangeContainer: with 8 values and a 48 px item, the height goes
        // from 384 back to 48 px, over 50 ms instead of 100.
        val containerHeightStart = (timeRangeItemsSize * context.resources
            .getDimension(R.dimen.widgetTimeRange_item_height)).toInt()
        val containerHeightEnd = context.resources
            .getDimension(R.dimen.widgetTimeRange_item_height).toInt()
        val animTimeRangeContainer =
            ValueAnimator.ofInt(containerHeightStart, containerHeightEnd).apply {
                duration = COLLAPSE_LIST_ANIM_DURATION
                addUpdateListener {
                    binding.root.layoutParams.height = it.animatedValue as Int
                    binding.root.requestLayout()
                }
            }

        // The title row becomes visible again only once the height is back to one row, and then
        // fades in over 50 ms.
        animTimeRangeContainer.doOnEnd {
            binding.timeRange.apply {
                visibility = View.VISIBLE
                animate()
                    .alpha(1f)
                    .setDuration(COLLAPSE_LIST_ANIM_DURATION)
                    .start()
            }
        }
        animTimeRangeContainer.start()
    }

    /**
     * All values are in milliseconds; collapsing runs faster than expanding.
     */
    companion object {
        private const val EXPAND_LIST_ANIM_DURATION = 100L
        private const val COLLAPSE_LIST_ANIM_DURATION = 50L
        private const val COLLAPSE_LIST_ANIM_DELAY = 40L
    }
}
