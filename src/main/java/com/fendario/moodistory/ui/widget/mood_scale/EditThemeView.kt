/*
 * Lets the user recolor each mood: a horizontal list of the mood colors sits above a palette grid,
 * and an indicator points at the selected mood. Tapping a mood stores its index, moves the
 * indicator and selects and scrolls to that mood's color in the palette. Tapping a palette color
 * writes it into the selected mood slot and reports the whole list and index through
 * onColorChangedListener. While the view first settles, a global layout listener sizes the palette
 * to a whole number of 44dp cells.
 */
package com.fendario.moodistory.ui.widget.mood_scale

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fendario.moodistory.databinding.ViewEditThemeBinding
import com.fendario.moodistory.extension.dpToPx
import com.fendario.moodistory.extension.withDelay
import com.fendario.moodistory.ui.rating_colors.edit_rating_colors.ColorsAdapter
import com.fendario.moodistory.ui.rating_colors.edit_rating_colors.MoodColorsAdapter

class EditThemeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ViewTreeObserver.OnGlobalLayoutListener {

    private val binding = ViewEditThemeBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    /**
     * This callback refers to colorsAdapter, which is declared further down. That works because
     * the lambda only runs on a tap, after construction.
     */
    private val moodColorsAdapter = MoodColorsAdapter { index, selectedColor ->
        setSelectedItemIndex(index)
        colorsAdapter.selectedColor = selectedColor
        updateColorSelected()
    }
    private val itemWidth = 44f.dpToPx(resources.displayMetrics).toInt()
    var onColorChangedListener: ((List<Int>, Int) -> Unit)? = null
    private var selectedItemIndex = 0

    private fun setSelectedItemIndex(value: Int) {
        selectedItemIndex = value
        // Centers the indicator on the selected item as currently scrolled. For example, left 0,
        // padding 16px, index 2 and itemWidth 132px give 16 + 264 + 66, minus the scroll offset.
        binding.indicatorView.indicatorPos = (
            binding.rvMoods.left + binding.rvMoods.paddingLeft + selectedItemIndex * itemWidth.toFloat() + itemWidth / 2f - binding.rvMoods.computeHorizontalScrollOffset()
        )
    }

    private val colorsAdapter = ColorsAdapter { _, color ->
        updateSelectedMood(color)
    }

    init {
        binding.rvMoods.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Recomputed on every scroll so the indicator follows the selected item.
                binding.indicatorView.indicatorPos = (
                    binding.rvMoods.left + binding.rvMoods.paddingLeft + selectedItemIndex * itemWidth.toFloat() + itemWidth / 2f - binding.rvMoods.computeHorizontalScrollOffset()
                )
            }
        })

        binding.rvMoods.adapter = moodColorsAdapter
        binding.rvColors.adapter = colorsAdapter
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registered only while attached and removed again on detach.
        binding.rvColors.viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        binding.rvColors.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }

    private var isStarted = false

    override fun onGlobalLayout() {
        if (!isStarted) {
            // Counts how many item-sized cells fit between the grid's top and this view's bottom.
            // With height 1000px, top 400px and itemWidth 132px, 600 / 132 gives 4.
            val expectedColumnCount = (height - binding.rvColors.top) / itemWidth
            if (!(expectedColumnCount == 0 || expectedColumnCount == (binding.rvColors.layoutManager as? GridLayoutManager)?.spanCount) ||
                binding.rvColors.height != itemWidth * expectedColumnCount
            ) {
                // Snaps the grid height to whole cells (4 × 132 = 528px). The span count changes
                // only for a positive count, because GridLayoutManager rejects spans below 1.
                binding.rvColors.layoutParams.height = itemWidth * expectedColumnCount
                binding.rvColors.requestLayout()
                if (expectedColumnCount > 0) (binding.rvColors.layoutManager as? GridLayoutManager)?.spanCount = expectedColumnCount
            }

            // Stop adjusting the color grid once the initial layout has settled
            withDelay(1000) { isStarted = true }
        }
    }


    var moodColors: List<Int>
        get() = moodColorsAdapter.colors
        set(value) {
            moodColorsAdapter.colors = value.toMutableList()
            if (value.isNotEmpty()) {
                // Clamps the selection into the new list, so index 7 with five items becomes 4. An
                // empty list leaves the selection and palette untouched.
                if (selectedItemIndex > value.lastIndex) setSelectedItemIndex(value.lastIndex)
                updateColorSelected(true)
            }
        }

    private fun updateColorSelected(updateAfterInvalidate: Boolean = false) {
        // The mood list must contain selectedItemIndex. A color missing from the palette gives
        // position -1, and then nothing scrolls.
        colorsAdapter.selectedColor = moodColorsAdapter.colors[selectedItemIndex]
        val position = colorsAdapter.colors.indexOf(colorsAdapter.selectedColor)
        if (position >= 0) {
            if (updateAfterInvalidate) {
                // Posting runs the scroll on a later message-loop pass, after the caller's current
                // changes.
                binding.rvColors.post { binding.rvColors.smoothScrollToPosition(position) }
            } else {
                binding.rvColors.smoothScrollToPosition(position)
            }
        }
    }

    fun setListAllColors(colors: List<Int>) {
        colorsAdapter.colors = colors.toMutableList()
        val position = colorsAdapter.colors.indexOf(colorsAdapter.selectedColor)
        // Keeps the current selection in view when the palette is replaced. If the color is absent
        // from the new list, nothing scrolls.
        if (position >= 0) binding.rvColors.post { binding.rvColors.smoothScrollToPosition(position) }
    }

    private fun updateSelectedMood(color: Int) {
        moodColorsAdapter.updateColor(selectedItemIndex, color)
        // The listener receives the adapter's own list rather than a copy, together with the
        // changed slot.
        onColorChangedListener?.invoke(moodColorsAdapter.colors, selectedItemIndex)
    }


    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Until the delayed flag is set, each size change realigns the indicator with the selected
        // mood.
        if (!isStarted) {
            // update indicator pos after invalidate EditThemeView
            binding.indicatorView.indicatorPos = (
                binding.rvMoods.left + binding.rvMoods.paddingLeft + selectedItemIndex * itemWidth.toFloat() + itemWidth / 2f - binding.rvMoods.computeHorizontalScrollOffset()
            )
        }
    }

}
