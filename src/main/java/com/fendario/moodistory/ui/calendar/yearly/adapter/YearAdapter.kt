/*
 * Lists years, and each row shows a year header, a share button and a three-column grid of twelve
 * MonthAdapter calendars. Each year's Triple carries a first value that is copied to every month,
 * the year number, and the answers, which getMonthList splits by month. Header, share and month
 * taps are forwarded through the three callback fields, which the owner sets. When didShowYIP is
 * false, a finger hint is added to a year header once and kept in hintToTapYearlyTitleLayout.
 */
package com.fendario.moodistory.ui.calendar.yearly.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fendario.moodistory.R
import com.fendario.moodistory.data.model.AnswerDate
import com.fendario.moodistory.data.model.ThemeWithColor
import com.fendario.moodistory.databinding.ItemYearBinding
import com.fendario.moodistory.extension.dpToPx
import com.fendario.moodistory.extension.getDimen
import com.fendario.moodistory.ui.MainActivity
import com.fendario.moodistory.ui.widget.finger.FingerViewOnly
import com.fendario.moodistory.util.date.DateUtil
import java.time.YearMonth

/**
 * Year Adapters in Yearly calendar
 * */
class YearAdapter(
    private val yearList: List<Triple<Int, Int, List<AnswerDate>>>,
    var theme: ThemeWithColor?,
    val mainActivity: MainActivity,
    val didShowYIP: Boolean?,
) :
    RecyclerView.Adapter<YearAdapter.ViewHolder>() {

    /**
     * Shared by all rows; once it is set, no row creates another hint.
     */
    var hintToTapYearlyTitleLayout: FingerViewOnly? = null
    var onYearHeaderClick: ((Int) -> Unit) = {}
    var onSharedBtnClick: ((Int, Int) -> Unit) = { _, _ -> }
    var onMonthClick: ((YearMonth) -> Unit) = {}

    /**
     * Gives -1 when no entry has that year.
     */
    fun getItemPositionByYear(year: Int) = yearList.indexOfFirst { it.second == year }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding = ItemYearBinding.bind(view)

        init {
            binding.yearHeaderContainer.setOnClickListener {
                // The holder may no longer be bound to an item, and indexing yearList with
                // NO_POSITION would fail.
                if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                onYearHeaderClick(yearList[bindingAdapterPosition].second)
            }

            binding.shareBtn.setOnClickListener {
                if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                // Passes both the adapter position and the year number of the tapped row.
                onSharedBtnClick(bindingAdapterPosition, yearList[bindingAdapterPosition].second)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_year, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return yearList.size
    }

    private fun showHintCalendarYearlyTitle(b: ItemYearBinding) {

        val screenWidth = mainActivity.resources.displayMetrics.widthPixels
        // Left margin that centres a 78dp-wide hint; for example, if 78dp is 234px on a 1080px
        // screen, 540 - 117 = 423px.
        val gapToTheEdge = screenWidth /2 - 78.dpToPx(mainActivity.resources.displayMetrics) / 2

        // Only the first bind that reaches here adds the hint, to that holder's header; later
        // binds skip all of this.
        if (hintToTapYearlyTitleLayout == null) {
            hintToTapYearlyTitleLayout = FingerViewOnly(mainActivity).apply {
                setFingerStyle(false)
            }

            hintToTapYearlyTitleLayout?.alpha = 1f
            hintToTapYearlyTitleLayout?.binding?.imvFinger?.alpha = .80f

            b.yearHeaderContainer
                .addView(hintToTapYearlyTitleLayout)
            val fingerLayoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )

            // The hint is pinned to the parent's top and bottom, so it sits vertically centred,
            // and to its left edge with the computed margin.
            with(fingerLayoutParams) {
                this.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                this.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                this.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                this.leftMargin = (gapToTheEdge)
            }
            hintToTapYearlyTitleLayout?.layoutParams = fingerLayoutParams
            hintToTapYearlyTitleLayout?.show(false)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val year = yearList[position]
        holder.binding.year.text = year.second.toString()

        // Each bind builds a fresh MonthAdapter using the current theme value, so a theme change
        // appears only after rows are bound again.
        val monthAdapter = MonthAdapter(getMonthList(year), theme)
        // Three columns lay the twelve months out in four rows.
        holder.binding.monthRecyclerView.layoutManager = GridLayoutManager(holder.itemView.context, 3)
        holder.binding.monthRecyclerView.adapter = monthAdapter

        monthAdapter.onMonthClick = {
            onMonthClick(it)
        }

        // Only the first row gets the top padding; the else branch clears it so a reused holder
        // does not keep it.
        if (position == 0) holder
            .itemView.setPadding(
                0,
                holder.itemView.getDimen(R.dimen.first_itemHome_padding_top),
                0,
                0
            )
        else holder.itemView.setPadding(0, 0, 0, 0)

        /**
         * Show YIP
         * */
        if (didShowYIP == false) {
            // Called on every bind while didShowYIP is false, but it adds a hint only while
            // hintToTapYearlyTitleLayout is still null.
            showHintCalendarYearlyTitle(holder.binding)
        }
    }

    /**
     * Always returns twelve entries, January to December, even for months with no answers, which
     * get an empty list.
     */
    private fun getMonthList(year: Triple<Int, Int, List<AnswerDate>>):
            List<Triple<Int, YearMonth, List<AnswerDate>>> {
        val monthList = mutableListOf<Triple<Int, YearMonth, List<AnswerDate>>>()

        for (month in 1..12) {
            // Answers are matched by month number alone, after converting answerDay with
            // DateUtil.toLocalDate.
            val monthTriple =
                Triple(
                    year.first,
                    YearMonth.of(year.second, month),
                    year.third.filter { DateUtil.toLocalDate(it.answerDay).monthValue == month }
                )

            monthList.add(monthTriple)
        }

        return monthList
    }
}
