/*
 * Feeds a RecyclerView with a mixed list of mood entries (AnswerWithEvents) and missed-day
 * placeholders (MissedEntry), each shown as a card with a short and a long layout. The owner
 * supplies the list and the mode through setData, and can switch modes later through animate.
 * animate cross-fades the visible cards and marks the off-screen ones changed, so they rebind in
 * the new mode. In long mode an entry card also shows a nested horizontal list of its events. It
 * also gets a date header and connection lines, both chosen by comparing the card's UTC calendar
 * day with its neighbours'. The theme's color list drives mood backgrounds, event colors and the
 * smile's rating scale, and clicks are reported through the public lambda properties.
 */
package com.fendario.moodistory.ui.home.adapter

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fendario.moodistory.R
import com.fendario.moodistory.data.model.Answer
import com.fendario.moodistory.data.model.AnswerWithEvents
import com.fendario.moodistory.data.model.Event
import com.fendario.moodistory.data.model.MissedEntry
import com.fendario.moodistory.data.model.ThemeWithColor
import com.fendario.moodistory.databinding.ItemHomeBinding
import com.fendario.moodistory.databinding.ItemMissedEventBinding
import com.fendario.moodistory.databinding.LayoutHomeLongViewBinding
import com.fendario.moodistory.extension.getDimen
import com.fendario.moodistory.extension.setBackground
import com.fendario.moodistory.extension.toCalendarUTC
import com.fendario.moodistory.extension.updateImageView
import com.fendario.moodistory.extension.updateLocationView
import com.fendario.moodistory.util.date.DateUtil
import java.time.Instant
import java.time.ZoneId
import java.util.Calendar
import timber.log.Timber

/**
 * The handler is not used here directly; it is passed only to updateImageView, together with the
 * long-click and item-click callbacks.
 */
class HomeAdapter(
    private val handler: Handler
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A dimension resource id for the long view's notes text. When it is null or 0 the text size
     * is left as the layout defines it; otherwise the resolved dimension is applied in pixels.
     */
    var notesFontSize: Int? = null

    /**
     * Setting the theme rebinds every row, because the color count sets the smile's rating scale
     * (6 when there is no theme) and the colors set backgrounds and event tints.
     */
    var theme: ThemeWithColor? = null
        set(newTheme) {
            field = newTheme
            notifyDataSetChanged()
        }

    /**
     * Any element that is not an AnswerWithEvents gets view type 1 and is cast to MissedEntry when
     * bound.
     */
    private var dataList = emptyList<Any>() // Instances of AnswerWithEvents | MissedEntry
    /**
     * Read only at bind time. Changing it directly does not redraw anything; setData or animate
     * must be used for that.
     */
    var isLongView = true

    var onItemClick: (Int, Answer) -> Unit = { _, _ -> }
    var onLongClick: (View, Bitmap) -> Unit = { _, _ -> }
    var onReleaseLongClick: () -> Unit = {}
    /**
     * Receives -1 for the card at position 0, 0 when more than one day is missed and 1 otherwise.
     * The second argument is the day after the entry's lastDate, or null for position 0.
     */
    var onMissedEventCardClick: (Int, String?) -> Unit = { _, _ ->}

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // View type 0 comes from getItemViewType for AnswerWithEvents; every other element gets a
        // missed-day card.
        return if (viewType == 0) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_home, parent, false)
            HomeCardViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_missed_event, parent, false)
            MissedCardViewHolder(view)
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (dataList[position] is AnswerWithEvents) {
            0
        } else {
            1
        }
    }

    /**
     * Replaces the list and mode together and rebinds every row, so visibility, delimiters and
     * connection lines all match the new neighbours.
     */
    fun setData(dataList: List<Any>, isLongView: Boolean) {
        this.dataList = dataList
        this.isLongView = isLongView
        notifyDataSetChanged()
    }

    /**
     * Cross-fades only the rows that are currently on screen and marks the rows outside that range
     * changed, so they bind directly in the new mode when scrolled in. For example, with 10 items
     * and rows 3..6 visible, rows 3..6 animate and rows 0..2 and 7..9 are notified. With an empty
     * list, first and last are both NO_POSITION (-1), so the notify loops do nothing.
     */
    fun animate(recycler: RecyclerView, isLongView: Boolean) {
        this.isLongView = isLongView

        // Assumes the RecyclerView uses a LinearLayoutManager; any other layout manager makes this
        // cast throw.
        val first = (recycler.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        val last = (recycler.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()

        for (i in first..last) {
            val holder = recycler.findViewHolderForAdapterPosition(i)
            if (holder is HomeCardViewHolder) {
                if (isLongView) {
                    holder.animateShortToLong(i)
                } else {
                    holder.animateLongToShort(i)
                }
            }
            // A missed card at position 0 is skipped, because it always keeps its short layout in
            // both modes.
            if (holder is MissedCardViewHolder && i != 0) {
                if (isLongView) {
                    holder.animateShortToLong(i)
                } else {
                    holder.animateLongToShort(i)
                }
            }
        }

        Timber.d(dataList.indices.toString() + "  " + first + " " + first)
        for (i in 0 until first) {
            notifyItemChanged(i)
        }
        // When the last visible row is the final item, there is nothing after it to notify.
        if (last != dataList.size - 1) {
            for (i in last + 1 until dataList.size) {
                notifyItemChanged(i)
            }
        }
    }

    /**
     * An entry card binds both layouts in every mode so a later cross-fade has content ready.
     * Visibility and alpha are then reset, because a recycled view may still have alpha 0 from an
     * interrupted fade.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HomeCardViewHolder) {
            showHomeCardShortView(holder, position)
            showHomeCardLongView(holder, position)

            if (isLongView) {
                holder.binding.layoutShort.root.visibility = View.GONE
                holder.binding.layoutLong.root.visibility = View.VISIBLE
                holder.binding.layoutLong.root.alpha = 1f
            } else {
                holder.binding.layoutLong.root.visibility = View.GONE
                holder.binding.layoutShort.root.visibility = View.VISIBLE
                holder.binding.layoutShort.root.alpha = 1f
            }
        } else if (holder is MissedCardViewHolder) {
            showMissedCardShortView(holder, position)

            // Position 0 is never given long-layout content; it stays a short card in both modes.
            if (position != 0) {
                showMissedCardLongView(holder, position)
            }
        }
    }

    /**
     * Fills the compact row with smile, weekday, date, time, image and notes indicators, and an
     * event count. It also sets the delimiter and the mood background.
     */
    private fun showHomeCardShortView(holder: HomeCardViewHolder, position: Int) {
        val context = holder.itemView.context
        val answerWithEvents = dataList[position] as AnswerWithEvents
        val numberOfEvents = answerWithEvents.events.size
        // The timestamp is read as a UTC calendar, matching the UTC day comparisons used for
        // headers and connection lines.
        val cal = answerWithEvents.answer.date.toCalendarUTC()

        with(holder.binding) {
            // smile
            layoutShort.smile.setMoodRating(
                answerWithEvents.answer.mood,
                theme?.colors?.size ?: 6
            )

            // weekday
            layoutShort.weekday.text = DateUtil.getShortWeekDayFormatted(cal.time)

            // date
            layoutShort.date.text = DateUtil.getFullDateMediumNoYearFormatted(cal.time, true)

            // time
            layoutShort.time.text = DateUtil.getTimeFormatted(context, cal.time)

            // image
            layoutShort.image.visibility = if (answerWithEvents.answer.answer2answerimage?.filePath != null) {
                // INVISIBLE rather than GONE keeps the row's layout fixed whether or not an image
                // exists; an image counts as present when its filePath is non-null.
                View.VISIBLE
            } else {
                View.INVISIBLE
            }

            // notes
            layoutShort.notes.visibility =
                if (answerWithEvents.answer.notes.isNullOrEmpty()) {
                    View.INVISIBLE
                } else {
                    View.VISIBLE
                }

            // event counter
            if (numberOfEvents == 0) {
                // A count of zero uses the no_events text instead of the plural resource.
                layoutShort.eventCounter.text = holder.itemView.context.resources.getString(R.string.no_events)
            } else {
                layoutShort.eventCounter.text = holder.itemView.context.resources.getQuantityString(
                    R.plurals.number_of_events, numberOfEvents, numberOfEvents)
            }

            // add padding to first entry
            if (position == 0) {
                // Top padding is only added here, never cleared. Clearing it for other positions
                // relies on showHomeCardLongView, which always runs after this in
                // onBindViewHolder.
                holder.itemView.setPadding(0, holder.itemView.getDimen(R.dimen.first_itemHome_padding_top), 0, 0)
            }

            // delimiter
            styleDelimiter(position, delimiter)

            // background
            styleBackground(answerWithEvents.answer, holder.itemView)
        }
    }

    /**
     * Hidden after the last item and before a missed card. Shown when the next entry has the same
     * mood, and INVISIBLE (space kept) when the mood differs. For example, moods 3, 3, 4 give
     * visible, invisible, gone.
     */
    private fun styleDelimiter(position: Int, delimiter: View) {
        val item = dataList[position] as AnswerWithEvents
        if (position == dataList.size - 1 || dataList[position + 1] !is AnswerWithEvents) {
            delimiter.visibility = View.GONE
        } else {
            val nextItem = dataList[position + 1] as AnswerWithEvents
            if (item.answer.mood == nextItem.answer.mood) {
                delimiter.visibility = View.VISIBLE
            } else {
                delimiter.visibility = View.INVISIBLE
            }
        }
    }

    private fun styleBackground(answer: Answer, view: View) {
        // The mood value is used directly as an index into the theme colors. A missing theme or an
        // out-of-range mood falls back to an empty color code.
        val colorCode = theme?.colors?.getOrNull(answer.mood)?.colorcode ?: ""
        view.setBackground(colorCode)
    }

    /**
     * Fills the detailed row: date header, notes, image, location, events and connection lines. It
     * also resets padding so a recycled holder does not keep position 0's top padding.
     */
    private fun showHomeCardLongView(holder: HomeCardViewHolder, position: Int) {
        val context = holder.itemView.context
        val answerWithEvents = dataList[position] as AnswerWithEvents
        val cal = answerWithEvents.answer.date.toCalendarUTC()

        with(holder.binding.layoutLong) {
            // smile
            smile.setMoodRating(
                answerWithEvents.answer.mood,
                theme?.colors?.size ?: 6
            )

            // weekday
            weekday.text = DateUtil.getShortWeekDayFormatted(cal.time)

            // dateTime
            dateTime.text = getDateBody(context, answerWithEvents.answer, position)

            // notes
            if (answerWithEvents.answer.notes.isNullOrEmpty()) {
                notes.visibility = View.GONE
            } else {
                notesFontSize?.let {
                    if (it != 0) {
                        // The stored value is a resource id, resolved through getDimen and applied
                        // as pixels so no further density scaling happens.
                        notes.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getDimen(it))
                    }
                }
                notes.text = answerWithEvents.answer.notes
                notes.visibility = View.VISIBLE
            }

            // image
            imageContainer.visibility =
                if (answerWithEvents.answer.answer2answerimage?.filePath.isNullOrEmpty()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }

            // location
            this.updateLocationView(answerWithEvents.answer.a2locations)

            // image
            this.updateImageView(
                context,
                answerWithEvents.answer,
                position,
                handler,
                onLongClick,
                onReleaseLongClick,
                onItemClick
            )

            // add padding to first entry
            if (position == 0) {
                holder.itemView.setPadding(0, holder.itemView.getDimen(R.dimen.first_itemHome_padding_top), 0, 0)
            } else {
                // Needed because holders are recycled: a view that was once position 0 would
                // otherwise keep its extra top padding.
                holder.itemView.setPadding(0, 0, 0, 0)
            }

            // events
            if (answerWithEvents.events.isNotEmpty()) {
                eventIconsRecyclerView.visibility = View.VISIBLE
                setEventRecyclerView(
                    context,
                    answerWithEvents.answer.mood,
                    eventIconsRecyclerView,
                    answerWithEvents.events,
                    position
                )
            } else {
                eventIconsRecyclerView.visibility = View.GONE
            }

            // delimiter
            styleDelimiter(position, holder.binding.delimiter)

            // connection line
            setConnectionLine(this, position)

            // background
            styleBackground(answerWithEvents.answer, holder.itemView)
        }
    }

    /**
     * returns the date text based on current position and previous item
     */
    private fun getDateBody(context: Context, answer: Answer, pos: Int): String {
        val cal = answer.date.toCalendarUTC()
        return if (pos == 0) {
            String.format(
                context.resources.getString(R.string.home_date_time),
                DateUtil.getFullDateMediumNoYearFormatted(cal.time, true),
                DateUtil.getTimeFormatted(context, cal.time)
            )
        } else {
            val previousItem = dataList[pos - 1]
            if (previousItem is AnswerWithEvents) {
                if (isDateEqual(previousItem.answer.date, answer.date)) {
                    DateUtil.getTimeFormatted(context, cal.time)
                } else {
                    String.format(
                        context.resources.getString(R.string.home_date_time),
                        DateUtil.getFullDateMediumNoYearFormatted(cal.time, true),
                        DateUtil.getTimeFormatted(context, cal.time)
                    )
                }
            } else {
                String.format(
                    context.resources.getString(R.string.home_date_time),
                    DateUtil.getFullDateMediumNoYearFormatted(cal.time, true),
                    DateUtil.getTimeFormatted(context, cal.time)
                )
            }
        }
    }

    /**
     * Chooses one of four marker shapes by comparing this entry's UTC day with its neighbours'; a
     * missed card on either side breaks the chain. For example, days A, A, A, B give start line,
     * full line, end line, and a lone point.
     */
    private fun setConnectionLine(layoutLong: LayoutHomeLongViewBinding, pos: Int) {
        val item = dataList[pos] as AnswerWithEvents

        if (pos == 0) { // first
            // The size check covers a one-item list, which gets only a point.
            if (dataList.size - 1 != 0 && dataList[1] is AnswerWithEvents) {
                val nextItem = dataList[1] as AnswerWithEvents
                if (isDateEqual(item.answer.date, nextItem.answer.date)) {
                    showStartConnectionLine(layoutLong)
                } else {
                    showOnlyStartPoint(layoutLong)
                }
            } else {
                showOnlyStartPoint(layoutLong)
            }
        } else if (pos < dataList.size - 1) {
            // A neighbour that is a missed card becomes null and is treated as a day break.
            val prevItem = if (dataList[pos - 1] is AnswerWithEvents) dataList[pos - 1] as AnswerWithEvents else null
            val nextItem = if (dataList[pos + 1] is AnswerWithEvents) dataList[pos + 1] as AnswerWithEvents else null
            when {
                prevItem != null && nextItem != null -> {
                    when {
                        isDateEqual(prevItem.answer.date, item.answer.date) &&
                                isDateEqual(item.answer.date, nextItem.answer.date) -> showFullConnectionLine(
                            layoutLong
                        )
                        isDateEqual(prevItem.answer.date, item.answer.date) -> showEndConnectionLine(
                            layoutLong
                        )
                        isDateEqual(item.answer.date, nextItem.answer.date) -> showStartConnectionLine(
                            layoutLong
                        )
                        else -> showOnlyStartPoint(layoutLong)
                    }
                }
                prevItem != null -> {
                    if (isDateEqual(prevItem.answer.date, item.answer.date)) {
                        showEndConnectionLine(layoutLong)
                    } else {
                        showOnlyStartPoint(layoutLong)
                    }
                }
                nextItem != null -> {
                    if (isDateEqual(item.answer.date, nextItem.answer.date)) {
                        showStartConnectionLine(layoutLong)
                    } else {
                        showOnlyStartPoint(layoutLong)
                    }
                }
                else -> showOnlyStartPoint(layoutLong)
            }
        } else { // last item
            // Reached only when pos is the final index and greater than 0; a single-item list is
            // handled by the position 0 branch.
            if (dataList[pos - 1] is AnswerWithEvents) {
                val prevItem = dataList[pos - 1] as AnswerWithEvents
                if (isDateEqual(prevItem.answer.date, item.answer.date)) {
                    showEndConnectionLine(layoutLong)
                } else {
                    showOnlyStartPoint(layoutLong)
                }
            } else {
                showOnlyStartPoint(layoutLong)
            }
        }
    }

    /**
     * Compares the UTC calendar dates of two timestamps
     *
     * @param oldDate old timestamp
     * @param newDate new timestamp
     * @return true if dates are equal
     */
    private fun isDateEqual(oldDate: Long, newDate: Long): Boolean {
        val old = Instant.ofEpochMilli(oldDate)
            .atZone(ZoneId.of("UTC"))
            .toLocalDate()

        val new = Instant.ofEpochMilli(newDate)
            .atZone(ZoneId.of("UTC"))
            .toLocalDate()

        return old.year == new.year &&
                old.monthValue == new.monthValue &&
                old.dayOfMonth == new.dayOfMonth
    }

    /**
     * A lone entry point with no connecting segments, used when neither neighbour shares the day.
     */
    private fun showOnlyStartPoint(layoutLong: LayoutHomeLongViewBinding) {
        layoutLong.entryPoint.visibility = View.VISIBLE
        layoutLong.connectionLineStart.visibility = View.GONE
        layoutLong.connectionLineFull.visibility = View.GONE
        layoutLong.connectionLineEnd.visibility = View.GONE
    }

    /**
     * The point plus the start segment; used for the first entry of a same-day run.
     */
    private fun showStartConnectionLine(layoutLong: LayoutHomeLongViewBinding) {
        layoutLong.entryPoint.visibility = View.VISIBLE
        layoutLong.connectionLineStart.visibility = View.VISIBLE
        layoutLong.connectionLineFull.visibility = View.GONE
        layoutLong.connectionLineEnd.visibility = View.GONE
    }

    /**
     * The point is made INVISIBLE rather than GONE, so the full segment keeps the same horizontal
     * alignment as cards that show a point.
     */
    private fun showFullConnectionLine(layoutLong: LayoutHomeLongViewBinding) {
        layoutLong.entryPoint.visibility = View.INVISIBLE
        layoutLong.connectionLineFull.visibility = View.VISIBLE
        layoutLong.connectionLineStart.visibility = View.GONE
        layoutLong.connectionLineEnd.visibility = View.GONE
    }

    /**
     * The end segment for the last entry of a same-day run; the point's space is kept for
     * alignment.
     */
    private fun showEndConnectionLine(layoutLong: LayoutHomeLongViewBinding) {
        layoutLong.entryPoint.visibility = View.INVISIBLE
        layoutLong.connectionLineEnd.visibility = View.VISIBLE
        layoutLong.connectionLineStart.visibility = View.GONE
        layoutLong.connectionLineFull.visibility = View.GONE
    }

    /**
     * Sets the short layout's titles for a missed card and registers its click listener through
     * bind. The titles depend on position 0, on whether the answer list is empty, and on whether
     * exactly one day is missed.
     */
    private fun showMissedCardShortView(holder: MissedCardViewHolder, position: Int) {
        val item = dataList[position] as MissedEntry
        holder.bind(item.numberOfMissedDays)

        with(holder.binding) {
            // Position 0 always shows the short layout. In long mode the layout visibility of
            // other rows is left to showMissedCardLongView, which runs after this for them.
            if (!isLongView || position == 0) {
                layoutLong.root.visibility = View.GONE
                layoutShort.root.visibility = View.VISIBLE
                layoutShort.root.alpha = 1f
            }

            // missingTitle reads no_entries when the answer list is empty and missing otherwise.
            if (item.isEmptyAnswerList) {
                layoutShort.missingTitle.text = holder.itemView.context.resources.getString(R.string.no_entries)
                layoutShort.entriesTitle.text = holder.itemView.context.resources.getString(R.string.add_now)
            } else {
                layoutShort.missingTitle.text = holder.itemView.context.resources.getString(R.string.missing)
            }

            // Position 0 always reads add_now; other rows read entry for exactly one missed day
            // and entries otherwise.
            layoutShort.entriesTitle.text = if (position == 0) {
                holder.itemView.context.resources.getString(R.string.add_now)
            } else {
                if (item.numberOfMissedDays == 1) {
                    holder.itemView.context.resources.getString(R.string.entry)
                } else {
                    holder.itemView.context.resources.getString(R.string.entries)
                }
            }
        }
    }

    /**
     * Fills the missed-day counter for rows after position 0, and in long mode switches this row
     * to the long layout.
     */
    private fun showMissedCardLongView(holder: MissedCardViewHolder, position: Int) {
        val item = dataList[position] as MissedEntry
        holder.bind(item.numberOfMissedDays)

        with(holder.binding) {
            if (isLongView) {
                layoutShort.root.visibility = View.GONE
                layoutLong.root.visibility = View.VISIBLE
                layoutLong.root.alpha = 1f
            }

            // Only exactly 1 takes the singular; for example 3 gives "3 " plus the days string,
            // and 0 also takes the plural.
            val text = "${item.numberOfMissedDays} " + if (item.numberOfMissedDays == 1) {
                holder.itemView.context.resources.getString(R.string.day)
            } else {
                holder.itemView.context.resources.getString(R.string.days)
            }
            layoutLong.missedDayCounter.text = text
        }
    }

    /**
     * Tapping any event icon is reported as a tap on the whole entry card, using the position
     * captured at bind time. The tint comes from the theme color for the mood, or null without a
     * theme.
     */
    private fun setEventRecyclerView(
        context: Context,
        moodLevel: Int,
        recyclerView: RecyclerView,
        eventList: List<Event>,
        position: Int
    ) {
        val adapter = EventAdapter(
            eventList,
            getComputedRecyclerViewItemCount(context),
            theme?.getColorCodeSafe(moodLevel)
        ) {
            onItemClick(position, (dataList[position] as AnswerWithEvents).answer)
        }
        recyclerView.layoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        recyclerView.adapter = adapter
    }

    /**
     * Divides the usable width (screen width minus the four horizontal margins) by one event slot
     * (item size plus its end margin), truncated to whole items. For example, 1080 px minus 200 px
     * of margins, divided by 80 px, gives 11.
     */
    private fun getComputedRecyclerViewItemCount(context: Context): Int {
        val screenWidth = getScreenWidth(context) -
                (context.getDimen(R.dimen.bodyLayout_margin_end) + context.getDimen(R.dimen.entryPoint_margin_start) +
                        context.getDimen(R.dimen.entryPointIc_width) + context.getDimen(R.dimen.bodyLayout_margin_start))
        return (screenWidth / (context.getDimen(R.dimen.eventItem_size) + context.getDimen(R.dimen.eventItem_margin_end))).toInt()
    }

    private fun getScreenWidth(context: Context): Int {
        return context.resources.displayMetrics.widthPixels
    }

    companion object {
        const val LONG_CLICK_DELAY = 500L
        /**
         * Duration of each half of a cross-fade, so a full mode switch takes twice this.
         */
        const val TIME_ALPHA_ANIMATION = 550L
    }

    /**
     * An inner class so click handling can read the adapter's list and callbacks. The listener is
     * set once at creation and looks up the current position when clicked, ignoring taps while the
     * position is NO_POSITION.
     */
    inner class HomeCardViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val binding = ItemHomeBinding.bind(view)

        init {
            itemView.setOnClickListener {
                if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                onItemClick(bindingAdapterPosition, (dataList[bindingAdapterPosition] as AnswerWithEvents).answer)
            }
        }

        /**
         * Fades the long layout out, then swaps visibility and fades the short one in. The long
         * layout's alpha is restored to 1, so it is not left transparent when shown again.
         */
        fun animateLongToShort(position: Int) {
            Timber.d("animateLongToShort for $position")

            with(binding) {
                layoutLong.root.animate().alpha(0f).setDuration(TIME_ALPHA_ANIMATION).withEndAction {
                    layoutLong.root.visibility = View.GONE
                    layoutLong.root.alpha = 1f
                    layoutShort.root.alpha = 0f
                    layoutShort.root.visibility = View.VISIBLE
                    layoutShort.root.animate().alpha(1f).setDuration(TIME_ALPHA_ANIMATION).start()
                }.start()
            }
        }

        /**
         * Mirror of animateLongToShort: the short layout fades out, then the long layout fades in
         * from 0.
         */
        fun animateShortToLong(position: Int) {
            Timber.d("animatedShortToLong for $position")

            with(binding) {
                layoutShort.root.animate().alpha(0f).setDuration(TIME_ALPHA_ANIMATION).withEndAction {
                    layoutShort.root.visibility = View.GONE
                    layoutShort.root.alpha = 1f
                    layoutLong.root.alpha = 0f
                    layoutLong.root.visibility = View.VISIBLE
                    layoutLong.root.animate().alpha(1f).setDuration(TIME_ALPHA_ANIMATION).start()
                }.start()
            }
        }
    }

    inner class MissedCardViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val binding = ItemMissedEventBinding.bind(view)

        /**
         * Called on each bind, replacing the previous listener. The position and the list element
         * are read at click time, not at bind time.
         */
        fun bind(numOfMissedDays: Int) {
            itemView.setOnClickListener {
                if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                onMissedEventCardClick(
                    when (bindingAdapterPosition) {
                        0 -> -1
                        else -> if (numOfMissedDays > 1) 0 else 1
                    },
                    if (bindingAdapterPosition == 0) {
                        null
                    } else {
                        // The day after lastDate, in UTC, as ISO-8601 local date text
                        // (year-month-day).
                        Instant.ofEpochMilli((dataList[bindingAdapterPosition] as MissedEntry).lastDate)
                            .atZone(ZoneId.of("UTC"))
                            .toLocalDate()
                            .plusDays(1)
                            .toString()
                    }
                )
            }
        }

        /**
         * Same fade as the entry card, but when the fade-in ends the row is rebound at its current
         * layout position. onBindViewHolder then sets the texts and layouts for the current
         * isLongView.
         */
        fun animateLongToShort(position: Int) {
            Timber.d("animateLongToShort for $position")

            with(binding) {
                layoutLong.root.animate().alpha(0f).setDuration(TIME_ALPHA_ANIMATION).withEndAction {
                    layoutLong.root.visibility = View.GONE
                    layoutLong.root.alpha = 1f
                    layoutShort.root.alpha = 0f
                    layoutShort.root.visibility = View.VISIBLE
                    layoutLong.root.clearAnimation()
                    layoutShort.root.animate().alpha(1f).setDuration(TIME_ALPHA_ANIMATION).withEndAction {
                        notifyItemChanged(this@MissedCardViewHolder.layoutPosition)
                    }.start()
                }.start()
            }
        }

        /**
         * Mirror of animateLongToShort, also rebinding the row once the long layout has faded in.
         */
        fun animateShortToLong(position: Int) {
            Timber.d("animatedShortToLong for $position")

            with(binding) {
                layoutShort.root.animate().alpha(0f).setDuration(TIME_ALPHA_ANIMATION).withEndAction {
                    layoutShort.root.visibility = View.GONE
                    layoutShort.root.alpha = 1f
                    layoutLong.root.alpha = 0f
                    layoutShort.root.clearAnimation()
                    layoutLong.root.visibility = View.VISIBLE
                    layoutLong.root.animate().alpha(1f).setDuration(TIME_ALPHA_ANIMATION).withEndAction {
                        notifyItemChanged(this@MissedCardViewHolder.layoutPosition)
                    }.start()
                }.start()
            }
        }
    }
}
