/*
 * Hosts a horizontal, non-scrolling RecyclerView that shows a theme's color scale through
 * ScalesColorsAdapter. The adapter is attached once inflation finishes. Every measure pass
 * forwards the list's measured width so the adapter can split it evenly among the colors. setTheme
 * passes the theme straight to the adapter.
 */
package com.fendario.moodistory.ui.widget.mood_scale

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.fendario.moodistory.data.model.ThemeWithColor
import com.fendario.moodistory.databinding.WidgetMoodScaleColorsBinding
import com.fendario.moodistory.util.ScrollableLinearLayoutManager

class ScalesColorsView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val binding =
        WidgetMoodScaleColorsBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Created lazily on first use, so onMeasure, setTheme and initRecyclerView all share one
     * instance.
     */
    private val scalesColorsAdapter by lazy {
        ScalesColorsAdapter()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initRecyclerView()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Runs after super so the list already has its measured width; the adapter ignores an
        // unchanged width, which avoids rebinding on every pass.
        scalesColorsAdapter.setWidth(binding.colorsRecyclerView.measuredWidth)
    }

    fun setTheme(theme: ThemeWithColor) {
        scalesColorsAdapter.setTheme(theme)
    }

    private fun initRecyclerView() {
        with(binding.colorsRecyclerView) {
            layoutManager = ScrollableLinearLayoutManager(
                context,
                LinearLayoutManager.HORIZONTAL,
                false
            ).apply {
                // Scrolling is turned off; the cells are sized to fit the visible width.
                setScrollEnabled(false)
            }
            adapter = scalesColorsAdapter
        }
    }
}
