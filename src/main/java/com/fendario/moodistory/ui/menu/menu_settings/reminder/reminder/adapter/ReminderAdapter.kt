/*
 * Renders a list of reminders, each row showing a start time, an optional end time, a weekday
 * strip built by a nested WeekdayAdapter, and an enable switch. Adapter-wide state (first day of
 * week, notification permission, tutorial step) lives in fields and is applied during binding.
 * setReminderList and updateViewTutorial rebind every row, while setIsNotificationEnable restyles
 * only the attached rows with a fade. Row taps report a 1-based position through onItemClick, and
 * switch toggles reach onItemEnabledChange only while notifications are enabled; otherwise the
 * switch is forced back off.
 */
package com.fendario.moodistory.ui.menu.menu_settings.reminder.reminder.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fendario.moodistory.R
import com.fendario.moodistory.data.model.Reminder
import com.fendario.moodistory.databinding.ItemReminderBinding
import com.fendario.moodistory.extension.animateAlpha
import com.fendario.moodistory.util.date.DateUtil
import java.time.LocalTime
import java.util.Calendar
import java.util.Locale

class ReminderAdapter : RecyclerView.Adapter<ReminderAdapter.ViewHolder>() {

    /**
     * Indexed directly by adapter position in the click handlers, in binding and in
     * setIsNotificationEnable.
     */
    private var reminderList = emptyList<Reminder>()

    /**
     * Read only in onBindViewHolder, so a new value shows after the next rebind, such as
     * setReminderList or updateViewTutorial.
     */
    private var firstDayOfWeek = Calendar.SUNDAY
    /**
     * While false, every switch is shown unchecked whatever reminder.enabled says, and user
     * toggles are reverted instead of reported.
     */
    private var isNotificationEnable = false
    private var isNextStepTutorial = false

    /**
     * currentPosition is 1-based: a tap on the row at adapter index 0 reports 1.
     */
    var onItemClick: (currentPosition: Int, reminder: Reminder) -> Unit = { _, _ -> }
    var onItemEnabledChange: (reminder: Reminder, enabled: Boolean) -> Unit = { _, _ -> }
    var onItemClickWhenNotificationDisable: () -> Unit = {}

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding: ItemReminderBinding = ItemReminderBinding.bind(view)

        init {
            binding.root.setOnClickListener {
                // A holder being removed or rebound has no valid index into reminderList, so the
                // click is dropped.
                if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                onItemClick(
                    bindingAdapterPosition + 1, reminderList[bindingAdapterPosition]
                )
            }
            // enableSwitchTmp is shown only during the tutorial step, and a tap on it acts like a
            // tap on the row rather than toggling the switch.
            binding.enableSwitchTmp.setOnClickListener {
                if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                onItemClick(
                    bindingAdapterPosition + 1, reminderList[bindingAdapterPosition]
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_reminder, parent, false
        )
        return ViewHolder(view)
    }

    override fun getItemCount() = reminderList.size

    fun setFirstDayOfWeek(firstDayOfWeek: Int) {
        this.firstDayOfWeek = firstDayOfWeek
    }

    /**
     * Touches only rows currently attached to recyclerView, without notifyDataSetChanged, so their
     * alpha can animate; rows bound later read the new field in onBindViewHolder.
     */
    fun setIsNotificationEnable(recyclerView: RecyclerView, isNotificationEnable: Boolean) {
        this.isNotificationEnable = isNotificationEnable

        for (i in 0 until recyclerView.childCount) {
            // Each row root must be a ConstraintLayout, or this cast throws.
            val view = recyclerView.getChildAt(i) as ConstraintLayout
            val position = recyclerView.getChildAdapterPosition(view)
            if (position == RecyclerView.NO_POSITION) continue
            val switch = view.findViewById<SwitchCompat>(R.id.enableSwitch)!!
            val container = view.findViewById<LinearLayout>(R.id.timeRangeContainer)!!
            val weekdayList = view.findViewById<RecyclerView>(R.id.weekdayRecyclerView)!!

            // With notifications off, every switch becomes unchecked; turning them back on
            // restores each row to its reminder.enabled.
            val checkedValue =
                if (isNotificationEnable) reminderList[position].enabled else isNotificationEnable
            // The checked-change listener stays attached here, so an actual change of state also
            // runs onCheckedChange for that row.
            switch.isChecked = checkedValue
            initSwitchItemStateWithAnimation(
                isChecked = checkedValue,
                timeContainer = container,
                weekdayRecyclerView = weekdayList
            )
        }
    }

    fun setReminderList(reminderList: List<Reminder>) {
        this.reminderList = reminderList
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val context = holder.binding.root.context
        val reminder = reminderList[position]
        val binding = holder.binding

        // For a Japanese locale the weekday strip gets the fixed height R.dimen.space20; other
        // locales keep the layout's height.
        if (Locale.getDefault().language == "ja") {
            val params = binding.weekdayRecyclerView.layoutParams
            params.height = context.resources.getDimensionPixelSize(R.dimen.space20)
            binding.weekdayRecyclerView.layoutParams = params
        }

        binding.startTime.text = DateUtil.getTimeFormatted(
            context, localTime = LocalTime.of(reminder.hours24, reminder.minutes)
        )
        // An endHours24 of -1 marks a single-time reminder; any other value shows the end time and
        // randomIc as a range.
        if (reminder.endHours24 == -1) {
            binding.randomIc.visibility = View.GONE
            binding.endTime.visibility = View.GONE
        } else {
            binding.randomIc.visibility = View.VISIBLE
            binding.endTime.visibility = View.VISIBLE
            binding.endTime.text = DateUtil.getTimeFormatted(
                context, localTime = LocalTime.of(reminder.endHours24, reminder.endMinutes)
            )
        }

        val newValue =
            if (isNotificationEnable) reminder.enabled else isNotificationEnable
        initEnableSwitch(binding, newCheckedValue = newValue, reminder = reminder)
        val isChecked = binding.enableSwitch.isChecked
        // Alpha is applied at once, without animation, because the row is only now being bound.
        initSwitchItemState(
            isChecked = isChecked,
            timeContainer = binding.timeRangeContainer,
            weekdayRecyclerView = binding.weekdayRecyclerView
        )

        // A new layout manager and WeekdayAdapter are made on each bind because the selected
        // weekdays differ per reminder.
        binding.weekdayRecyclerView.layoutManager = LinearLayoutManager(
            holder.itemView.context, LinearLayoutManager.HORIZONTAL, false
        )
        binding.weekdayRecyclerView.adapter = WeekdayAdapter(
            selectedWeekdays = reminder.weekDays, firstDayOfWeek = firstDayOfWeek
        )
        // The divider keeps its space but is hidden on the last row only.
        binding.delimiter.visibility = if (position == reminderList.lastIndex) View.INVISIBLE
        else View.VISIBLE
        binding.enableSwitchTmp.visibility = if (isNextStepTutorial) View.VISIBLE else View.GONE
    }

    private fun initEnableSwitch(
        binding: ItemReminderBinding,
        reminder: Reminder,
        newCheckedValue: Boolean
    ) {
        // The listener is detached first, so setting isChecked while binding a recycled row does
        // not report a change for either reminder.
        binding.enableSwitch.setOnCheckedChangeListener(null)
        binding.enableSwitch.isChecked = newCheckedValue
        binding.enableSwitch.setOnCheckedChangeListener { _, isChecked ->
            onCheckedChange(binding, reminder, isChecked)
        }
        // This click listener only handles the notifications-off case; the toggle itself goes
        // through the checked-change listener.
        binding.enableSwitch.setOnClickListener {
            if (!isNotificationEnable) {
                onItemClickWhenNotificationDisable()
            }
        }
    }

    private fun onCheckedChange(
        binding: ItemReminderBinding,
        reminder: Reminder,
        isChecked: Boolean
    ) {
        // Notifications on: report the new state, then fade the time range and weekday strip to
        // match.
        if (isNotificationEnable) {
            onItemEnabledChange(reminder, isChecked)
            val isChecked = binding.enableSwitch.isChecked
            val timeContainer = binding.timeRangeContainer

            initSwitchItemStateWithAnimation(
                isChecked = isChecked,
                timeContainer = timeContainer,
                weekdayRecyclerView = binding.weekdayRecyclerView
            )
        } else {
            // Notifications are off: force the switch back to unchecked without re-triggering
            binding.enableSwitch.setOnCheckedChangeListener(null)
            binding.enableSwitch.isChecked = false
            binding.enableSwitch.setOnCheckedChangeListener { _, isChecked ->
                onCheckedChange(binding, reminder, isChecked)
            }
        }
    }

    /**
     * Checked rows are fully opaque; unchecked rows are dimmed to 0.3 alpha.
     */
    private fun initSwitchItemState(
        isChecked: Boolean, timeContainer: LinearLayout, weekdayRecyclerView: RecyclerView
    ) {
        if (isChecked) {
            timeContainer.alpha = 1f
            weekdayRecyclerView.alpha = 1f
        } else {
            timeContainer.alpha = 0.3f
            weekdayRecyclerView.alpha = 0.3f
        }
    }

    /**
     * Uses the same alpha values as initSwitchItemState, passing 200L as the animateAlpha
     * duration.
     */
    private fun initSwitchItemStateWithAnimation(
        isChecked: Boolean, timeContainer: LinearLayout, weekdayRecyclerView: RecyclerView
    ) {
        if (isChecked) {
            timeContainer.animateAlpha(1f, 200L)
            weekdayRecyclerView.animateAlpha(1f, 200L)
        } else {
            timeContainer.animateAlpha(0.3f, 200L)
            weekdayRecyclerView.animateAlpha(0.3f, 200L)
        }
    }

    /**
     * Rebinds all rows so that enableSwitchTmp is shown or hidden to match.
     */
    fun updateViewTutorial(isNextStepTutorial: Boolean) {
        this.isNextStepTutorial = isNextStepTutorial
        notifyDataSetChanged()
    }
}
