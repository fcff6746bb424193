/*
 * Draws a row of coloured bars, one RecyclerView item per percentage value, in two layouts. In
 * DEFAULT, each bar's width is its share of the screen width. In ALTERNATIVE, bars share the width
 * equally with gaps, and each background height scales against the largest value. setTheme and
 * setScreenWidth must come before setData, which rebinds every row through onBindViewHolder using
 * graphViewEnum. changeGraphView switches layouts by animating rows found on screen by their view
 * tag and rebinding the rest, so the width, margin and height formulas in both paths must stay in
 * step.
 */
package com.fendario.moodistory.ui.widget.mood_distribution.adapter

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.marginStart
import androidx.recyclerview.widget.RecyclerView

import com.fendario.moodistory.R
import com.fendario.moodistory.data.model.ThemeWithColor
import com.fendario.moodistory.databinding.ItemMoodDistributionBinding
import com.fendario.moodistory.extension.getIntDimen
import com.fendario.moodistory.extension.setBackground
import com.fendario.moodistory.ui.widget.mood_distribution.MoodDistributionGraphViewEnum
import com.fendario.moodistory.ui.widget.smile_arc.SmileArc

/**
 * Clicking a row reports its adapter position as the mood rating and the value stored at that
 * position as the percent.
 */
class MoodDistributionAdapter(
    val onMoodClickListener: (
        moodRating: Int,
        percentValue: Int
    ) -> Unit,
) : RecyclerView.Adapter<MoodDistributionAdapter.ViewHolder>() {
    /**
     * Pixel width that bar widths are computed from; it stays 0 until setScreenWidth is called,
     * which makes every computed bar width 0.
     */
    private var screenWidth = 0

    /**
     * Read with !! in onBindViewHolder, so setTheme must be called before any row is bound.
     */
    private var theme: ThemeWithColor? = null

    /**
     * One percentage per row; the row's index also serves as its mood rating and as the colour
     * index into the theme.
     */
    private var moodDistributionList: List<Int> = emptyList()

    /**
     * Read by onBindViewHolder on every bind, so assigning it directly changes only rows bound
     * afterwards; changeGraphView also updates rows already on screen.
     */
    var graphViewEnum: MoodDistributionGraphViewEnum = MoodDistributionGraphViewEnum.DEFAULT

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding: ItemMoodDistributionBinding = ItemMoodDistributionBinding.bind(view)

        init {
            binding.root.setOnClickListener {
                // layoutPosition is the position in the current layout, so the value read matches
                // the row the user sees.
                val moodRateValue = moodDistributionList[layoutPosition]
                onMoodClickListener.invoke(layoutPosition, moodRateValue)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_mood_distribution, parent, false)

        // The click listener is attached once, in the holder's init, and reads the adapter's list
        // at click time rather than capturing a value.
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return moodDistributionList.size
    }

    fun setTheme(theme: ThemeWithColor) {
        // Nothing is rebound here; the new theme is read on the next bind.
        this.theme = theme
    }

    fun setScreenWidth(width: Int) {
        // Nothing is rebound here; the width takes effect on the next setData, changeGraphView or
        // bind.
        screenWidth = width
    }

    fun setData(moodDistributionList: List<Int>) {
        this.moodDistributionList = moodDistributionList
        // Every row is rebound because row widths and heights depend on the whole list (its size
        // and maximum), not only on each row's own value.
        notifyDataSetChanged()
    }

    fun changeGraphView(
        context: Context,
        recyclerView: RecyclerView,
        graphViewType: MoodDistributionGraphViewEnum = MoodDistributionGraphViewEnum.DEFAULT,
    ) {
        // Set before the early returns, so later binds use the new layout even when nothing is
        // animated.
        graphViewEnum = graphViewType

        // With no rows there is nothing to animate or rebind.
        if (moodDistributionList.isEmpty()) return

        // When every value is zero there is no maximum to scale heights by, so rows are rebound
        // instantly; this also ensures getAlternativeViewMoodBgHeight below never divides by zero.
        if (moodDistributionList.all { it == 0 }) {
            notifyDataSetChanged()
            return
        }

        // Animate only if at least one value is non-zero
        for (percentValue in moodDistributionList) {
            // This outer loop only checks whether any value is non-zero. The first non-zero value
            // runs the per-item pass once and then breaks. If every value is zero, the rows were
            // already rebound without animation above.
            if (percentValue == 0) continue

            // The margin depends only on the list size, so it is computed once for all rows.
            val itemMargin = getItemMargin(context)

            // Inside this lambda, percentValue is the value of the row at index, shadowing the
            // loop variable.
            moodDistributionList.forEachIndexed { index, percentValue ->
                val tag = TAG + index
                // onBindViewHolder tags each row root with TAG plus its position, so index 3 is
                // found as "MoodDistributionPart3".
                val itemMoodDistribution =
                    recyclerView.findViewWithTag<ConstraintLayout>(tag) // View inside RecyclerView

                // Already deleted when scrolling
                if (itemMoodDistribution == null) {
                    // A row that is off screen or recycled has no tagged view to animate, so it is
                    // rebound and picks up the new graphViewEnum in onBindViewHolder.
                    notifyItemChanged(index)
                } else {

                    val constraintContainer =
                        itemMoodDistribution.findViewById<ConstraintLayout>(R.id.itemMoodDistribution)!!
                    val smileView = itemMoodDistribution.findViewById<SmileArc>(R.id.smile)!!
                    val percentText = itemMoodDistribution.findViewById<TextView>(R.id.percent)!!

                    // Each branch animates from the current on-screen state towards the layout
                    // onBindViewHolder produces, with all animators sharing
                    // TRANSITION_ANIM_DURATION so they finish together.
                    when (graphViewEnum) {
                        // change to alternative view
                        MoodDistributionGraphViewEnum.ALTERNATIVE -> {
                            // 1
                            // -------------- Item width ----------------------
                            // Block width animator
                            ValueAnimator.ofInt(
                                itemMoodDistribution.width,
                                (screenWidth - ((moodDistributionList.lastIndex) * itemMargin)) / moodDistributionList.size
                            ).apply {
                                // The target width splits the screen equally after lastIndex gaps:
                                // with screenWidth 1080, 5 rows and itemMargin 20, (1080 - 4 * 20)
                                // / 5 = 200 px per row.
                                duration = TRANSITION_ANIM_DURATION
                                addUpdateListener {
                                    // The width is written into layoutParams and followed by
                                    // requestLayout on each frame so the view is measured again.
                                    itemMoodDistribution.layoutParams.width =
                                        it.animatedValue as Int
                                    itemMoodDistribution.requestLayout()
                                }
                            }.start()

                            // 2
                            // -------------- Content hiding ----------------------

                            // show
                            smileView.visibility = View.VISIBLE
                            // In the alternative layout every bar has the same width, so content
                            // hidden by the default layout is shown again.
                            percentText.visibility = View.VISIBLE

                            // 3
                            // -------------- Margin animation ----------------------
                            ValueAnimator.ofInt(
                                0,
                                itemMargin
                            ).apply {
                                duration = TRANSITION_ANIM_DURATION
                                addUpdateListener {
                                    itemMoodDistribution.layoutParams.let { params ->
                                        (params as ViewGroup.MarginLayoutParams).rightMargin =
                                            it.animatedValue as Int
                                        // Reassigning layoutParams makes the view apply the new
                                        // right margin.
                                        itemMoodDistribution.layoutParams = params
                                    }
                                }
                            }.start()

                            //4
                            // -------- moodBg animation -----------
                            // Height relative to the highest percent value
                            val maxPercentValue = moodDistributionList.max()

                            // maxPercentValue is above zero here because the all-zero case
                            // returned earlier.
                            val moodBg = itemMoodDistribution.findViewById<View>(R.id.moodBg)!!

                            // Animates from the current background height to that height scaled by
                            // this row's value against the largest value.
                            ValueAnimator.ofInt(
                                moodBg.height,
                                getAlternativeViewMoodBgHeight(
                                    context,
                                    moodBg.height,
                                    percentValue,
                                    maxPercentValue
                                )
                            ).apply {
                                duration = TRANSITION_ANIM_DURATION
                                // Constraints are reapplied on every frame together with the
                                // height, so the smile and percent stay attached to the container
                                // as it resizes.
                                addUpdateListener { animation ->
                                    moodBg.layoutParams.height = animation.animatedValue as Int
                                    moodBg.requestLayout()

                                    // --- Required for smile and percentage ---
                                    // 6
                                    // Move smile to middle and percent to bottom
                                    // -------- Smile parameters ---------
                                    val smileParams: ConstraintLayout.LayoutParams =
                                        smileView.layoutParams as ConstraintLayout.LayoutParams
                                    smileParams.startToStart = constraintContainer.id
                                    smileParams.bottomToTop = percentText.id
                                    // Constraining both start and end to the container centres the
                                    // smile horizontally, above the percent text.
                                    smileParams.endToEnd = constraintContainer.id
                                    smileView.requestLayout()

                                    // -------- Percent parameters ---------
                                    val percentParams: ConstraintLayout.LayoutParams =
                                        percentText.layoutParams as ConstraintLayout.LayoutParams
                                    percentParams.startToStart = constraintContainer.id
                                    // The percent text's bottom is pinned to the container's
                                    // bottom, so it sits under the smile.
                                    percentParams.bottomToBottom = constraintContainer.id
                                    percentParams.endToEnd = constraintContainer.id
                                    percentText.requestLayout()
                                }
                            }.start()

                            // change to default view
                        }
                        // The reverse transition, from the equal width back to a width
                        // proportional to this row's percent.
                        MoodDistributionGraphViewEnum.DEFAULT -> {
                            // 1
                            // -------------- Item width ----------------------
                            // Block width animator
                            ValueAnimator.ofInt(
                                (screenWidth - ((moodDistributionList.lastIndex) * itemMargin)) / moodDistributionList.size,
                                (screenWidth * (percentValue / 100f)).toInt()
                            ).apply {
                                // The end width matches onBindViewHolder's DEFAULT width: with
                                // screenWidth 1080 and a value of 25, 1080 * 0.25 = 270 px.
                                duration = TRANSITION_ANIM_DURATION
                                addUpdateListener {
                                    itemMoodDistribution.layoutParams.width =
                                        it.animatedValue as Int
                                    itemMoodDistribution.requestLayout()
                                }
                            }.start()

                            // 2
                            // -------------- Content hiding ----------------------
                            val itemWidth = (screenWidth * (percentValue / 100f)).toInt()
                            val smileWidth = smileView.width

                            // Content is hidden when the final bar cannot fit the smile plus its
                            // start margin on both sides: with a 48 px smile and 8 px margin, a
                            // bar of 64 px or less hides both views.
                            if (itemWidth <= smileWidth + smileView.marginStart * 2) {
                                // hide
                                smileView.visibility = View.GONE
                                percentText.visibility = View.GONE
                            }

                            // 3
                            // -------------- Margin animation ----------------------
                            ValueAnimator.ofInt(
                                itemMargin,
                                0
                            ).apply {
                                // The margin shrinks from the gap to 0 so the proportional bars
                                // touch, as in the DEFAULT bind.
                                duration = TRANSITION_ANIM_DURATION
                                addUpdateListener {
                                    itemMoodDistribution.layoutParams.let { params ->
                                        (params as ViewGroup.MarginLayoutParams).rightMargin =
                                            it.animatedValue as Int
                                        itemMoodDistribution.layoutParams = params
                                    }
                                }
                            }.start()

                            // 4
                            // --------- moodBg animation ---------
                            val moodBg = itemMoodDistribution.findViewById<View>(R.id.moodBg)!!

                            // The background grows to the RecyclerView's current height.
                            ValueAnimator.ofInt(
                                moodBg.height,
                                recyclerView.height
                            ).apply {
                                duration = TRANSITION_ANIM_DURATION
                                addUpdateListener { animation ->
                                    moodBg.layoutParams.height = animation.animatedValue as Int
                                    moodBg.requestLayout()

                                    // --- Required for smile and percentage ---
                                    // 6
                                    // Align smile and percent to the start
                                    // -------- Smile parameters ---------
                                    val smileParams: ConstraintLayout.LayoutParams =
                                        smileView.layoutParams as ConstraintLayout.LayoutParams

                                    smileParams.startToStart = constraintContainer.id
                                    smileParams.bottomToTop = percentText.id
                                    // -1 clears the end constraint, so the smile is no longer
                                    // centred and stays aligned to the container's start.
                                    smileParams.endToEnd = -1
                                    smileView.requestLayout()

                                    // -------- Percent parameters ---------
                                    val percentParams: ConstraintLayout.LayoutParams =
                                        percentText.layoutParams as ConstraintLayout.LayoutParams

                                    percentParams.startToStart = constraintContainer.id
                                    percentParams.bottomToBottom = constraintContainer.id
                                    // Clearing the end constraint likewise leaves the percent text
                                    // aligned to the start, under the smile.
                                    percentParams.endToEnd = -1
                                    percentText.requestLayout()
                                }
                            }.start()
                        }
                    }
                }
            }
            // The per-row pass has already handled every row, so the outer loop stops at its first
            // non-zero value.
            break
        }
    }

    private fun changeGraphViewEnum() {
        // Toggles between the two layouts without touching any views.
        graphViewEnum =
            if (graphViewEnum == MoodDistributionGraphViewEnum.DEFAULT) MoodDistributionGraphViewEnum.ALTERNATIVE else MoodDistributionGraphViewEnum.DEFAULT
    }

    /**
     * Gap between bars in the alternative layout; lists of 9, 10 and 11 rows use their own
     * dimensions, and every other size uses the general one.
     */
    private fun getItemMargin(context: Context): Int {
        return when (moodDistributionList.size) {
            9 -> context.resources.getDimensionPixelSize(
                R.dimen.itemMoodDistribution_alternativeView_margin_sale_9
            )
            10 -> context.resources.getDimensionPixelSize(
                R.dimen.itemMoodDistribution_alternativeView_margin_sale_10
            )
            11 -> context.resources.getDimensionPixelSize(
                R.dimen.itemMoodDistribution_alternativeView_margin_sale_11
            )
            else -> context.resources.getDimensionPixelSize(R.dimen.itemMoodDistribution_alternativeView_margin)
        }
    }

    /**
     * Scales moodBgHeight by percent relative to maxPercent using integer division; maxPercent
     * must be non-zero.
     */
    private fun getAlternativeViewMoodBgHeight(
        context: Context,
        moodBgHeight: Int,
        percent: Int,
        maxPercent: Int,
    ): Int {

        // For example, moodBgHeight 300, percent 20 and maxPercent 40 give 300 * 20 / 40 = 150 px.
        return ((moodBgHeight * percent) / maxPercent).let {
            // The tallest bar is shortened by the top margin dimension unless its value is 100: a
            // bar at 40 of max 40 becomes 300 minus that margin, while a bar at 100 keeps the full
            // 300.
            if (percent >= maxPercent && percent != 100) {
                it - context.resources.getDimensionPixelSize(R.dimen.itemMoodDistribution_moodBg_top_margin)
            } else {
                it
            }
        }
    }

    /**
     * Applies the current graphViewEnum in full on every bind and resets what the other layout
     * changes, since holders are recycled across rows and layouts.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val context = holder.itemView.context
        val percentValue = moodDistributionList[position]
        val binding = holder.binding

        when (graphViewEnum) {
            MoodDistributionGraphViewEnum.DEFAULT -> {
                // The width is proportional to the value: a 1080 px screen and a value of 25 give
                // 270 px, and 0 gives 0.
                val percentWidth = ((screenWidth * (percentValue / 100f))).toInt()

                with(binding.root) {
                    layoutParams.width = percentWidth
                    (layoutParams as ViewGroup.MarginLayoutParams).rightMargin = 0
                    requestLayout()
                }

                binding.moodBg.layoutParams.height =
                    context.resources.getDimensionPixelSize(R.dimen.moodDistribution_height)
                binding.moodBg.requestLayout()

                (binding.smile.layoutParams as ConstraintLayout.LayoutParams).endToEnd = -1
                // Clearing the end constraints undoes the centring set by the alternative layout,
                // leaving the smile and percent aligned to the start.
                binding.smile.requestLayout()
                (binding.percent.layoutParams as ConstraintLayout.LayoutParams).endToEnd = -1
                binding.percent.requestLayout()

                val smileWidth =
                    context.getIntDimen(R.dimen.itemAverageWeek_smile_width)

                // The smile and percent are shown only if the bar is wider than the smile plus its
                // start margin on both sides; otherwise both are hidden so they do not overflow a
                // narrow bar.
                if (percentWidth > smileWidth + binding.smile.marginStart * 2) {
                    binding.smile.visibility = View.VISIBLE
                    binding.percent.visibility = View.VISIBLE
                } else {
                    // hide
                    binding.smile.visibility = View.GONE
                    binding.percent.visibility = View.GONE
                }
            }

            MoodDistributionGraphViewEnum.ALTERNATIVE -> {
                // Rows get equal widths after lastIndex gaps are subtracted from the screen width,
                // using the same formula as changeGraphView.
                val itemMargin = getItemMargin(context)

                with(binding.root) {
                    layoutParams.width =
                        (screenWidth - ((moodDistributionList.lastIndex) * itemMargin)) / moodDistributionList.size
                    (layoutParams as ViewGroup.MarginLayoutParams).let { params ->
                        params.rightMargin = itemMargin
                        layoutParams = params
                    }
                    requestLayout()
                }

                // Visibility is reset because a recycled holder may have been hidden by the
                // DEFAULT branch.
                binding.smile.visibility = View.VISIBLE
                binding.percent.visibility = View.VISIBLE

                // moodBg height gradient
                moodDistributionList.maxOrNull()?.let { maxPercentValue ->
                    if (maxPercentValue != 0) {
                        // This runs only for a non-zero maximum, which keeps
                        // getAlternativeViewMoodBgHeight from dividing by zero; when every value
                        // is zero the holder's height is left unchanged.
                        binding.moodBg.layoutParams.height = getAlternativeViewMoodBgHeight(
                            context,
                            context.resources.getDimensionPixelSize(R.dimen.moodDistribution_height),
                            percentValue,
                            maxPercentValue
                        )

                        binding.moodBg.requestLayout()
                    }
                }

                // smile move to middle
                (binding.smile.layoutParams as ConstraintLayout.LayoutParams).apply {
                    startToStart = binding.itemMoodDistribution.id
                    bottomToTop = binding.percent.id
                    // Constraining start and end to the container centres the smile above the
                    // percent text.
                    endToEnd = binding.itemMoodDistribution.id
                    binding.smile.requestLayout()
                }

                // percent move to bottom
                (binding.percent.layoutParams as ConstraintLayout.LayoutParams).apply {
                    startToStart = binding.itemMoodDistribution.id
                    bottomToBottom = binding.itemMoodDistribution.id
                    endToEnd = binding.itemMoodDistribution.id
                    binding.percent.requestLayout()
                }
            }
        }

        // The tag lets changeGraphView find this row's view by position; it is set on every bind
        // so a recycled view does not keep the tag of its previous position.
        holder.binding.root.tag =
            TAG + position

        binding.percent.text = "${percentValue}%"

        // Zero values get a transparent background, so an empty row shows no colour.
        if (percentValue > 0) {
            // The row index picks the colour from the theme.
            binding.moodBg.setBackground(theme?.getColorCodeSafe(position).orEmpty())
        } else {
            binding.moodBg.setBackgroundColor(Color.TRANSPARENT)
        }

        // The row index is passed as the mood rating along with the number of theme colours; theme
        // is dereferenced here, so setTheme must run first.
        binding.smile.setMoodRating(position, theme!!.colors.size)
    }

    companion object {
        /**
         * Prefix of the per-row view tags that link onBindViewHolder to changeGraphView.
         */
        private const val TAG = "MoodDistributionPart"

        /**
         * Duration in milliseconds shared by all transition animators.
         */
        private const val TRANSITION_ANIM_DURATION = 250L
    }
}
