/*
 * Binds a list of answers, each with its events, into RecyclerView rows that show mood, date,
 * time, attachment and note markers, and an event count. setData replaces the list, setMoreData
 * appends to it, and assigning theme changes colors; each of these rebinds every row. Each bind
 * reads the theme's colors and the next item in data, so a row's look depends on its neighbour.
 * Clicks hand the item at the holder's current position to onItemClick.
 */
package com.fendario.moodistory.ui.analytics.analytics_detail.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.fendario.moodistory.R
import com.fendario.moodistory.data.model.AnswerWithEvents
import com.fendario.moodistory.data.model.ThemeWithColor
import com.fendario.moodistory.databinding.ItemAnswerBinding
import com.fendario.moodistory.extension.setBackground
import com.fendario.moodistory.extension.toCalendarUTC
import com.fendario.moodistory.util.date.DateUtil
import java.util.Calendar

class AnswerAdapter(
    val onItemClick: ((AnswerWithEvents) -> Unit)? = null,
) : RecyclerView.Adapter<AnswerAdapter.ViewHolder>() {

    var data = arrayListOf<AnswerWithEvents>()
        private set

    fun setData(data: List<AnswerWithEvents>) {
        // The cast keeps the given list object itself, so later setMoreData calls add to that same
        // list.
        this.data = data as ArrayList<AnswerWithEvents>
        notifyDataSetChanged()
    }

    fun setMoreData(data: List<AnswerWithEvents>) {
        this.data.addAll(data)
        // A full refresh, rather than a range insert, also rebinds the old last row, so its
        // delimiter is recomputed against the first appended answer.
        notifyDataSetChanged()
    }

    var theme: ThemeWithColor? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.item_answer, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        data[position].let { holder.bind(it, position) }
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val binding = ItemAnswerBinding.bind(view)

        init {
            itemView.setOnClickListener {
                // layoutPosition is read when the click happens, so the reported item matches the
                // row's current place, not the position it was bound at.
                onItemClick?.invoke(data[layoutPosition])
            }
        }

        fun bind(answer: AnswerWithEvents, position: Int) {
            val context = itemView.context
            val eventCount = answer.events.size
            val date: Calendar = answer.answer.date.toCalendarUTC()

            binding.apply {
                this@AnswerAdapter.apply {
                    layoutShort.apply {
                        smile.apply {
                            // Without a theme the rating scale falls back to 6 levels; with one,
                            // the scale has one level per theme color.
                            setMoodRating(
                                answer.answer.mood,
                                theme?.colors?.size ?: 6
                            )
                        }
                        weekday.text = DateUtil.getShortWeekDayFormatted(date.time)
                        this.date.text =
                            DateUtil.getFullDateMediumNoYearFormatted(date.time, true)
                        time.text = DateUtil.getTimeFormatted(context, date.time)
                        // INVISIBLE rather than GONE keeps the icon's space, so rows line up
                        // whether or not an image or notes exist.
                        image.visibility =
                            if (answer.answer.answer2answerimage?.filePath != null) View.VISIBLE
                            else View.INVISIBLE
                        notes.isInvisible = answer.answer.notes.isNullOrEmpty()
                    }

                    // Zero gets its own string instead of a plural form; for 3 events, the
                    // number_of_events quantity text is used with 3 filled in.
                    val counterText = if (eventCount == 0) context.resources.getString(
                        R.string.no_events
                    )
                    else context.resources.getQuantityString(
                        R.plurals.number_of_events,
                        eventCount,
                        eventCount
                    )

                    layoutShort.eventCounter.text = counterText
                    // The mood value indexes the theme colors; getOrNull keeps an out-of-range
                    // mood or a missing theme from throwing.
                    itemView.setBackground(theme?.colors?.getOrNull(answer.answer.mood)?.colorcode ?: "")

                    styleDelimiter(position, delimiter)
                }
            }
        }

        // The delimiter is shown only between neighbouring answers with the same mood and is gone after the last item
        private fun styleDelimiter(position: Int, delimiter: View) {
            data[position].let { answer, ->
                if (position != data.size - 1) {
                    data[position + 1].let { nextAnswer ->
                        val moodNeighbor = nextAnswer.answer.mood
                        val currentMood = answer.answer.mood

                        // For example, with moods 3, 3, 5, row 0 shows the delimiter, row 1 hides
                        // it but keeps its space, and row 2, the last, removes it.
                        delimiter.isInvisible = (currentMood != moodNeighbor)
                    }
                } else delimiter.isVisible = false
            }
        }
    }
}
