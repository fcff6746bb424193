/*
 * Shows a row of numbered, colored mood levels under a title and lets the user pick one, drawing a
 * connector from the title's center down to the chosen level. The inflated binding holds the title
 * and the level row. A LevelMappingView strip, added in init, reads the same colors, selectedIndex
 * and child positions to draw the connector and the half-circle markers. Changing selectedIndex
 * recolors the title and redraws the strip. Tapping the title starts an endless pulse on the level
 * backgrounds unless the title shows the select_source_mood text; a level tap stops it, and
 * detaching drops it and reattaching restarts it.
 */
package com.fendario.moodistory.ui.widget.mood_scale

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat

import com.fendario.moodistory.R
import com.fendario.moodistory.databinding.ViewFixMoodScaleBinding
import com.fendario.moodistory.extension.dpToPx

class FixMoodScaleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Color of the connector dot and line while nothing is selected; updateTitleColor reads the
     * same resource separately for the title.
     */
    private val defaultColor = ContextCompat.getColor(context, R.color.text_white_color_opacity_20)
    private var colors = EditMoodScaleView.DEFAULT_COLORS
    /**
     * Pixel stroke width, also used as the radius of the title dot and of each level's half-circle
     * marker.
     */
    private val strokeWidth = 5f.dpToPx(resources.displayMetrics)
    /**
     * Used as the height of the mapping strip, not as padding.
     */
    private val levelPadding = 40f.dpToPx(resources.displayMetrics).toInt()

    private val binding: ViewFixMoodScaleBinding
    private val mappingView: LevelMappingView

    /**
     * -1 means no selection. The setter recolors the title and redraws the strip; an index with no
     * matching color gives the title the default background through getOrNull.
     */
    var selectedIndex: Int = -1
        private set(value) {
            field = value
            updateTitleColor()

            mappingView.invalidate()
        }

    /**
     * Non-null only while the pulse runs; restartHighlightOnAttach carries that state across a
     * detach, which nulls the animator.
     */
    private var highlightAnimator: ValueAnimator? = null
    private var restartHighlightOnAttach = false

    /**
     * Receives the zero-based index of the tapped level.
     */
    var onMoodChangeListener: ((Int) -> Unit)? = null

    init {
        binding = ViewFixMoodScaleBinding.inflate(LayoutInflater.from(context), this, true)

        mappingView = LevelMappingView(context)

        // The strip fills the width of viewMapping and is levelPadding tall, so the connector runs
        // down to the strip's bottom edge.
        binding.viewMapping.addView(
            mappingView,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, levelPadding)
        )

        // Builds the level row from the default colors, so levels exist before setMoodColors is
        // called.
        updateNewLevels()

        binding.titleTextView.setOnClickListener {
            if (binding.titleTextView.text != context.getString(R.string.select_source_mood)) highlightNewLevels()
        }
    }

    fun setMoodColors(colors: Array<Int>) {
        setColors(colors)
    }

    /**
     * The index goes through the setter, so the title background and the connector update at once;
     * passing -1 clears the selection.
     */
    fun setData(title: String, selectedIndex: Int) {
        binding.titleTextView.text = title
        this.selectedIndex = selectedIndex
    }

    /**
     * Resets the selection to -1 before rebuilding, so an index from the old palette is never
     * applied to the new colors; the rebuilt row then has one child per color, which
     * drawNewLevelsNode relies on when it reads colors[i].
     */
    private fun setColors(value: Array<Int>) {
        colors = value
        selectedIndex = -1

        updateNewLevels()
        updateTitleColor()
        mappingView.invalidate()
    }

    private fun updateTitleColor() {
        // For example, with five colors an index of 2 uses colors[2], while -1 or 7 gives null and
        // the default background.
        val color = colors.getOrNull(selectedIndex)

        if (color != null) binding.titleTextView.setBackgroundColor(color)
        else binding.titleTextView.setBackgroundColor(
            ContextCompat.getColor(context, R.color.text_white_color_opacity_20)
        )
    }

    private fun updateNewLevels() {
        // Clears old items first, so the child count always equals colors.size after this runs.
        binding.moodScaleItemView.removeAllViews()

        colors.forEachIndexed { index, color ->
            addLevel(binding.moodScaleItemView, index, color).setOnClickListener {
                if (binding.titleTextView.text != context.getString(R.string.select_source_mood)) {
                    selectedIndex = it.tag as Int

                    onMoodChangeListener?.invoke(selectedIndex)

                    cancelHighLightAnimator()
                }
            }
        }
    }

    /**
     * Inflates one level item with its color as background, shows a 1-based number (index 0 shows
     * "1") and stores the zero-based index as the tag the click handler reads. Zero width with
     * weight 1 splits the row equally among all levels.
     */
    private fun addLevel(parent: LinearLayoutCompat, index: Int, color: Int): View {
        val item = LayoutInflater.from(context).inflate(
            R.layout.mood_scale_item, parent, false
        )
        item.findViewById<View>(R.id.viewBackground)!!.setBackgroundColor(color)
        item.findViewById<TextView>(R.id.tvValue)!!.text = (index + 1).toString()
        item.tag = index

        val layoutParams = LinearLayoutCompat.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT).apply {
            weight = 1f
        }
        parent.addView(item, layoutParams)

        return item
    }

    /**
     * Creates at most one animator; a tap while it runs only redraws. Alpha goes from 1 to 0.3
     * over 1000 ms and back, repeating forever, and is applied to the background of every level
     * item.
     */
    private fun highlightNewLevels() {
        if (highlightAnimator == null) {
            highlightAnimator = ValueAnimator.ofFloat(1f, 0.3f).apply {
                duration = 1000
                interpolator = LinearInterpolator()
                repeatCount = ValueAnimator.INFINITE
                repeatMode = ValueAnimator.REVERSE
                addUpdateListener { animation ->
                    for (i in 0 until binding.moodScaleItemView.childCount) {
                        val viewBackground =
                            binding.moodScaleItemView.getChildAt(i).findViewById<View>(R.id.viewBackground)!!
                        viewBackground.alpha = animation.animatedValue as Float
                    }
                }
                start()
            }
        }
        mappingView.invalidate()
    }

    /**
     * Resumes the pulse only if it was running when the view was detached.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (restartHighlightOnAttach) {
            restartHighlightOnAttach = false
            highlightNewLevels()
        }
    }

    override fun onDetachedFromWindow() {
        // Reads the running state before the animator is cancelled and nulled, because afterward
        // it can no longer be seen.
        restartHighlightOnAttach = highlightAnimator != null
        highlightAnimator?.cancel()
        highlightAnimator = null
        super.onDetachedFromWindow()
    }

    /**
     * After cancelling, every background is reset to full alpha, since cancelling leaves whatever
     * alpha was last applied.
     */
    private fun cancelHighLightAnimator() {
        highlightAnimator?.cancel()
        highlightAnimator = null

        for (i in 0 until binding.moodScaleItemView.childCount) {
            binding.moodScaleItemView.getChildAt(i).findViewById<View>(R.id.viewBackground)!!.alpha = 1f
        }
        mappingView.invalidate()
    }

    /**
     * An inner class, so it reads the outer view's colors, selectedIndex, strokeWidth and binding
     * directly. Its x positions come from the title's and level items' left and width, so the
     * drawing depends on their layout.
     */
    inner class LevelMappingView(context: Context) : View(context) {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL_AND_STROKE
            strokeWidth = this@FixMoodScaleView.strokeWidth
        }
        private val rect = RectF()
        private val path = Path()

        /**
         * The connector is drawn first, so the level markers are painted over its lower end.
         */
        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)

            drawActiveLevelsNode(canvas)
            drawNewLevelsNode(canvas)
        }

        private fun drawActiveLevelsNode(canvas: Canvas) {
            paint.color = if (selectedIndex >= 0) {
                colors[selectedIndex]
            } else defaultColor
            path.reset()
            // Adds a dot of radius strokeWidth centered on the title's horizontal center at y = 0,
            // so only its lower half falls inside the strip.
            path.moveTo(
                binding.titleTextView.left + binding.titleTextView.width / 2f - strokeWidth,
                -strokeWidth
            )
            path.addCircle(
                binding.titleTextView.left + binding.titleTextView.width / 2f,
                0f,
                strokeWidth,
                Path.Direction.CW
            )

            // Moves back to the dot's center so the line starts there. For example, a title with
            // left 100 and width 80 starts the line at x = 140, and it ends at the selected item's
            // center on the strip's bottom edge.
            path.moveTo(binding.titleTextView.left + binding.titleTextView.width / 2f, 0f)

            if (selectedIndex >= 0) {
                val addView = binding.moodScaleItemView.getChildAt(selectedIndex)
                path.lineTo(
                    addView.left + addView.width / 2f, canvas.height.toFloat()
                )
            }

            canvas.drawPath(path, paint)
        }

        private fun drawNewLevelsNode(canvas: Canvas) {
            // Draws one marker per level item. The rect is a 2·strokeWidth square centered on the
            // item's center at the bottom edge, and the 180° arc starting at 180° is its upper
            // half, which lies inside the strip.
            for (i in 0 until binding.moodScaleItemView.childCount) {
                val view = binding.moodScaleItemView.getChildAt(i)
                paint.alpha = 255
                paint.color = colors[i]
                rect.set(
                    view.left + view.width / 2f - strokeWidth,
                    canvas.height - strokeWidth,
                    view.left + view.width / 2f + strokeWidth,
                    canvas.height + strokeWidth
                )
                canvas.drawArc(rect, 180f, 180f, true, paint)
            }
        }
    }
}
