/*
 * Binds each AnswerWithEvents into a timeline row: mood face, weekday and time, an optional image,
 * location, notes, a horizontal strip of event icons and a connector that links the rows in list
 * order. setData swaps in the whole list and rebinds every row. setTheme has to come first, since
 * binding reads the background color through theme with !!. The click callbacks set on the public
 * properties are passed to the image view and the event icons, and a tap on a row reports its
 * position and Answer.
 */
package com.fendario.moodistory.ui.calendar.daily.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fendario.moodistory.R
import com.fendario.moodistory.data.model.Answer
import com.fendario.moodistory.data.model.AnswerWithEvents
import com.fendario.moodistory.data.model.ThemeWithColor
import com.fendario.moodistory.databinding.LayoutHomeLongViewBinding
import com.fendario.moodistory.extension.getDimen
import com.fendario.moodistory.extension.toCalendarUTC
import com.fendario.moodistory.extension.setBackground
import com.fendario.moodistory.extension.updateImageView
import com.fendario.moodistory.extension.updateLocationView
import com.fendario.moodistory.ui.home.adapter.EventAdapter
import com.fendario.moodistory.util.date.DateUtil

/**
 * handler is not used here directly; it is passed unchanged to updateImageView on every bind.
 */
class DailyAnswerAdapter(private val handler: Handler) :
    RecyclerView.Adapter<DailyAnswerAdapter.ViewHolder>() {

    /**
     * Adapter positions index straight into this list, and setData replaces it as a whole.
     */
    private var answerList: List<AnswerWithEvents> = emptyList()
    /**
     * Stays null until setTheme is called; binding a row before then fails at the background step.
     */
    private var theme: ThemeWithColor? = null

    /**
     * The long-press and release callbacks go to updateImageView, which decides when to fire them.
     */
    var onLongClick: ((View, Bitmap) -> Unit)? = null
    var onReleaseLongClick: (() -> Unit)? = null
    /**
     * Receives the position and Answer of a tapped row, from the row itself or from one of its
     * event icons.
     */
    var onItemClick: ((Int, Answer) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layout = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_home_long_view, parent, false)
        return ViewHolder(layout)
    }

    override fun getItemCount(): Int {
        return answerList.size
    }

    /**
     * Nothing is redrawn here, so the new theme appears only on rows bound later.
     */
    fun setTheme(theme: ThemeWithColor) {
        this.theme = theme
    }

    fun setData(answerList: List<AnswerWithEvents>) {
        this.answerList = answerList
        // Rebinds every row with no item animations.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        val context: Context = holder.itemView.context

        val answerWithEvents = answerList[position]
        val calendar = answerWithEvents.answer.date.toCalendarUTC()

        // The mood scale uses the theme's color count and falls back to 6 when no theme is set.
        holder.binding.smile.setMoodRating(answerWithEvents.answer.mood, theme?.colors?.size ?: 6)
        holder.binding.weekday.text = DateUtil.getShortWeekDayFormatted(calendar.time)
        holder.binding.dateTime.text =
            DateUtil.getTimeFormatted(context, calendar.time)
        // The image block is hidden when the answer has no image link or its file path is empty.
        holder.binding.imageContainer.visibility =
            if (answerWithEvents.answer.answer2answerimage?.filePath.isNullOrEmpty()) GONE else VISIBLE
        holder.binding.updateLocationView(answerWithEvents.answer.a2locations)
        holder.binding.updateImageView(
            context,
            answerWithEvents.answer,
            position,
            handler,
            onLongClick,
            onReleaseLongClick,
            onItemClick
        )

        if (answerWithEvents.answer.notes.isNullOrEmpty()) {
            holder.binding.notes.visibility = GONE
        } else {
            holder.binding.notes.text = answerWithEvents.answer.notes
            holder.binding.notes.visibility = VISIBLE
        }

        if (answerWithEvents.events.isNotEmpty()) {
            val events = answerWithEvents.events
            val maxDisplayedEvents =
                getComputedRecyclerViewItemCount(holder.itemView.context)
            // A new EventAdapter is built on each bind, limited to the computed icon count and
            // tinted with the mood's color, and a tap on an icon counts as a tap on this row.
            val adapter = EventAdapter(
                events,
                maxDisplayedEvents,
                theme?.getColorCodeSafe(answerWithEvents.answer.mood)
            ) {
                onItemClick(position)
            }
            holder.binding.eventIconsRecyclerView.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            holder.binding.eventIconsRecyclerView.adapter = adapter
            holder.binding.eventIconsRecyclerView.visibility = VISIBLE
        } else {
            holder.binding.eventIconsRecyclerView.visibility = GONE
        }

        // The delimiter shows only when the next row has the same mood: for moods 3, 3, 4 it shows
        // on row 0 alone, and the last row never has one.
        if (position != (answerList.size - 1)) {
            if (answerWithEvents.answer.mood == answerList[position + 1].answer.mood) {
                holder.binding.longViewDelimiter.visibility = VISIBLE
            } else {
                holder.binding.longViewDelimiter.visibility = GONE
            }
        } else {
            holder.binding.longViewDelimiter.visibility = GONE
        }


        // A lone row shows only the entry point. In a list of 3, row 0 gets the start line, row 1
        // the full line and row 2 the end line.
        if (position == 0) {
            if (answerList.size > 1) {
                holder.binding.showStartConnectionLine()
            } else {
                holder.binding.showOnlyStartPoint()
            }
        } else {
            if (position < (answerList.size - 1)) {
                holder.binding.showFullConnectionLine()
            } else {
                holder.binding.showEndConnectionLine()
            }
        }

        // Mood is used directly as an index into the theme colors, so it has to lie within 0 until
        // colors.size.
        holder.itemView.setBackground(theme!!.colors[answerWithEvents.answer.mood].colorcode)
    }

    /**
     * The row is looked up in answerList only when the tap happens.
     */
    private fun onItemClick(position: Int) {
        onItemClick?.invoke(position, answerList[position].answer)
    }

    // How many event icons fit in the row beside the entry point
    private fun getComputedRecyclerViewItemCount(context: Context): Int {

        // The width left for icons is the screen width minus both body margins, the entry point's
        // start margin and the entry point icon's width.
        val listContainerWidth =
            getScreenWidth(context) - context.getDimen(R.dimen.bodyLayout_margin_end) -
                    context.getDimen(R.dimen.entryPoint_margin_start) - context.getDimen(
                R.dimen.entryPointIc_width
            ) -
                    context.getDimen(R.dimen.bodyLayout_margin_start)

        val viewItemAndMarginSize = context.getDimen(R.dimen.eventItem_size) +
                context.getDimen(R.dimen.eventItem_margin_end)

        // Each icon takes its size plus its end margin, and the quotient is cut down to a whole
        // number: 300 px free at 40 px per icon gives 7.
        return (listContainerWidth / viewItemAndMarginSize).toInt()
    }

    private fun getScreenWidth(context: Context): Int {
        // Uses the full display width, not the width of the RecyclerView.
        return context.resources.displayMetrics.widthPixels
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding: LayoutHomeLongViewBinding = LayoutHomeLongViewBinding.bind(view)

        init {
            itemView.setOnClickListener {
                // No adapter position exists while the row is being removed or the data is
                // changing, so such taps are dropped.
                if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                onItemClick?.invoke(
                    bindingAdapterPosition,
                    answerList[bindingAdapterPosition].answer
                )
            }
        }

    }

    /**
     * Each of these helpers shows one connector variant and hides the other two.
     */
    private fun LayoutHomeLongViewBinding.showOnlyStartPoint() {
        entryPoint.visibility = VISIBLE
        connectionLineStart.visibility = GONE
        connectionLineFull.visibility = GONE
        connectionLineEnd.visibility = GONE
    }

    private fun LayoutHomeLongViewBinding.showStartConnectionLine() {
        entryPoint.visibility = VISIBLE
        connectionLineStart.visibility = VISIBLE
        connectionLineFull.visibility = GONE
        connectionLineEnd.visibility = GONE
    }

    private fun LayoutHomeLongViewBinding.showFullConnectionLine() {
        // INVISIBLE hides the entry point but keeps its space in the layout, while GONE would
        // remove it.
        entryPoint.visibility = INVISIBLE
        connectionLineFull.visibility = VISIBLE
        connectionLineStart.visibility = GONE
        connectionLineEnd.visibility = GONE
    }

    private fun LayoutHomeLongViewBinding.showEndConnectionLine() {
        entryPoint.visibility = INVISIBLE
        connectionLineEnd.visibility = VISIBLE
        connectionLineStart.visibility = GONE
        connectionLineFull.visibility = GONE
    }

}
