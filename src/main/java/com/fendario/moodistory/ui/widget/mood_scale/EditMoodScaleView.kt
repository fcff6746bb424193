/*
 * Shows a mood scale being re-levelled as two rows of weighted level cells: the current colors on
 * top, a proposed new scale below, and a LevelMappingView strip between them that draws one line
 * from each current level to the new level it maps to. setLevels fills all three at once, and the
 * property setters rebuild the rows and redraw the strip whenever colors, newColors or
 * levelsMapping change. When isViewDefault is false, tapping a current level selects it, dims the
 * others and pulses the new row; tapping a new level then writes that index into levelsMapping and
 * clears the selection. The companion object holds the index tables and the color derivation in
 * generateColors that set up the initial mapping and the new colors.
 */
package com.fendario.moodistory.ui.widget.mood_scale

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat

import com.fendario.moodistory.R
import com.fendario.moodistory.data.model.ThemeWithColor
import com.fendario.moodistory.extension.dpToPx
import com.fendario.moodistory.extension.toColorInt

import kotlin.math.roundToInt

class EditMoodScaleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr) {

    /**
     * Runs only while a current level is selected, and is null otherwise, so highlightNewLevels
     * never starts a second one.
     */
    private var highlightAnimator: ValueAnimator? = null

    //current levels
    private var colors = DEFAULT_COLORS
        set(value) {
            field = value
            // A new color set invalidates any selection, so the selection and the pulsing are
            // cleared before both rows are rebuilt.
            selectedIndex = -1
            highlightAnimator?.cancel()
            highlightAnimator = null
            updateCurrentActiveLevels()
            updateNewLevels()
            mappingView.invalidate()
        }

    //new set of levels
    var newColors = DEFAULT_COLORS_2
        /**
         * Rebuilds only the bottom row; levelsMapping must already match the current row, because
         * updateNewLevels compares their sizes.
         */
        private set(value) {
            field = value
            updateNewLevels()
            mappingView.invalidate()
        }

    /**
     * levelsMapping[i] is the index in the new row that current level i maps to; its size equals
     * colors.size once setLevels has run.
     */
    var levelsMapping = (0..10).toList().toTypedArray()
        private set(value) {
            field = value
            updateCurrentActiveLevels()
            mappingView.invalidate()
        }

    /**
     * While true, taps on the current row are ignored, so no selection or remapping can start.
     */
    var isViewDefault = true

    /**
     * Used both as the stroke width of the mapping lines and as the radius of the dots drawn at
     * each end.
     */
    private val strokeWidth: Float = 5f.dpToPx(resources.displayMetrics)
    private val levelHeight: Int = 44f.dpToPx(resources.displayMetrics).toInt()
    /**
     * Height of the mapping strip between the two rows, which is the vertical span of each drawn
     * line.
     */
    private val levelPadding = 40f.dpToPx(resources.displayMetrics).toInt()

    private val layoutCurrentActiveLevels = LinearLayoutCompat(context)
    private val layoutNewLevels = LinearLayoutCompat(context)
    private val mappingView = LevelMappingView(context)

    /**
     * Index of the tapped current level, or -1 when nothing is selected.
     */
    private var selectedIndex = -1

    /**
     * Property initializers set the backing fields directly without running the setters, so
     * nothing touches mappingView before it exists; the rows are built here once the three
     * children are added.
     */
    init {
        setOrientation(VERTICAL)
        addView(layoutCurrentActiveLevels, LayoutParams(-1, levelHeight))
        addView(mappingView, LayoutParams(-1, levelPadding))
        addView(layoutNewLevels, LayoutParams(-1, levelHeight))
        updateCurrentActiveLevels()
        updateNewLevels()
    }

    /**
     * colors.size and level must both be in 2..11, since each table has ten rows indexed from size
     * 2. colors is assigned first so its setter clears any old selection before the mapping and
     * new colors arrive.
     */
    fun setLevels(themeId: Int, colors: Array<Int>, level: Int) {
        this.colors = colors
        // Cloned because taps write into levelsMapping, and the shared table must stay unchanged.
        // Example: 6 colors to level 3 gives [0,0,1,1,2,2], so current levels 1–2, 3–4 and 5–6 map
        // to new levels 1, 2 and 3.
        levelsMapping = INDEX_CHANGE_MAPPING[colors.size - 2][level-2].clone()
        newColors = generateColors(themeId, colors, level)
    }

    /**
     * Rebuilds one cell per current color. A tap on a cell that is already selected cancels the
     * selection; a tap on any other cell selects it and dims the rest to 0.4 alpha.
     */
    private fun updateCurrentActiveLevels() {
        layoutCurrentActiveLevels.removeAllViews()
        for (index in 0 until colors.size) {
            val view = addLevel(layoutCurrentActiveLevels, index, colors[index])
            view.setOnClickListener {
                if (!isViewDefault) {
                    // The tag set in addLevel holds the cell's index in its row.
                    val newClickedIndex = view.tag as Int
                    if (selectedIndex == newClickedIndex) {
                        selectedIndex = -1
                        (0 until layoutCurrentActiveLevels.childCount).forEach {
                            layoutCurrentActiveLevels
                                .getChildAt(it)
                                .findViewById<View>(R.id.viewBackground)!!
                                .alpha = 1f
                        }
                        cancelHighLightAnimator()
                    } else {
                        // The animator is started before selectedIndex changes; the strip redraw
                        // it requests runs later and sees the new selection.
                        highlightNewLevels()
                        selectedIndex = newClickedIndex
                        (0 until layoutCurrentActiveLevels.childCount).forEach {
                            layoutCurrentActiveLevels
                                .getChildAt(it)
                                .findViewById<View>(R.id.viewBackground)!!
                                .alpha = if (it == newClickedIndex) 1f else 0.4f
                        }
                    }
                }
            }
        }
    }

    /**
     * The new row and the strip are shown only when the new level count differs from the current
     * one; with equal counts there is nothing to remap, so both are hidden.
     */
    private fun updateNewLevels() {
        layoutNewLevels.removeAllViews()

        if (newColors.size != levelsMapping.size) {
            layoutNewLevels.visibility = View.VISIBLE
            mappingView.visibility = View.VISIBLE
            for (index in 0 until newColors.size) {
                val view = addLevel(layoutNewLevels, index, newColors[index])
                view.setOnClickListener {
                    if (selectedIndex >= 0) {
                        // Remaps the selected current level to the tapped new level, then returns
                        // every cell to full alpha and redraws the lines.
                        levelsMapping[selectedIndex] = view.tag as Int
                        selectedIndex = -1
                        (0 until layoutCurrentActiveLevels.childCount).forEach {
                            layoutCurrentActiveLevels
                                .getChildAt(it)
                                .findViewById<View>(R.id.viewBackground)!!
                                .alpha = 1f
                        }
                        cancelHighLightAnimator()
                        mappingView.invalidate()
                    }
                }
            }
        } else{
            layoutNewLevels.visibility = View.GONE
            mappingView.visibility = View.GONE
        }
    }

    /**
     * Pulses the alpha of every new-level cell between 1 and 0.3, reversing each second, until
     * cancelHighLightAnimator runs.
     */
    private fun highlightNewLevels() {
        if (highlightAnimator == null) {
            highlightAnimator = ValueAnimator.ofFloat(1f, 0.3f).apply {
                duration = 1000
                interpolator = LinearInterpolator()
                repeatCount = ValueAnimator.INFINITE
                repeatMode = ValueAnimator.REVERSE
                addUpdateListener { animation ->
                    (0 until layoutNewLevels.childCount).forEach {
                        layoutNewLevels
                            .getChildAt(it)
                            .findViewById<View>(R.id.viewBackground)!!
                            .alpha = animation.animatedValue as Float
                    }
                }
                start()
            }
        }
        mappingView.invalidate()
    }

    /**
     * Stops the pulse and resets the new cells to full alpha, since cancelling leaves them at
     * whatever alpha the last frame set.
     */
    private fun cancelHighLightAnimator() {
        highlightAnimator?.cancel()
        highlightAnimator = null
        (0 until layoutNewLevels.childCount).forEach {
            layoutNewLevels
                .getChildAt(it)
                .findViewById<View>(R.id.viewBackground)!!
                .alpha = 1f
        }
        mappingView.invalidate()
    }

    /**
     * selectedIndex survives detaching, so the dimming and the pulse stopped in
     * onDetachedFromWindow are restored here.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (selectedIndex >= 0) {
            (0 until layoutCurrentActiveLevels.childCount).forEach {
                if (it != selectedIndex) {
                    layoutCurrentActiveLevels
                        .getChildAt(it)
                        .findViewById<View>(R.id.viewBackground)!!
                        .alpha = 0.4f
                }
            }
            highlightNewLevels()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelHighLightAnimator()
    }

    /**
     * Reads the outer view's rows, colors and mapping directly and draws in its own coordinates,
     * with y = 0 at the bottom edge of the current row and canvas.height at the top edge of the
     * new row.
     */
    inner class LevelMappingView(context: Context) : View(context) {

        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL_AND_STROKE
            strokeWidth = this@EditMoodScaleView.strokeWidth
        }
        private val rect = RectF()
        private val path = Path()

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)

            // Lines are drawn first, so the half-dots of the new row are painted over their ends.
            drawActiveLevelsNode(canvas)
            drawNewLevelsNode(canvas)
        }

        private fun drawActiveLevelsNode(canvas: Canvas) {
            (0 until layoutCurrentActiveLevels.childCount).forEach {
                val bg = layoutCurrentActiveLevels.getChildAt(it)

                // Setting the color also resets the alpha, so the alpha below has to be set
                // afterwards.
                paint.color = colors[it]

                if (selectedIndex < 0 || selectedIndex == it) {
                    paint.alpha = 255
                } else {
                    // 76 of 255 is about 0.3 opacity, the dimmed look for lines of unselected
                    // levels.
                    paint.alpha = 76
                }

                path.reset()
                path.moveTo(bg.left + bg.width / 2f - strokeWidth, -strokeWidth)
                // A dot centred on the top edge under each current cell; only its lower half is
                // inside the strip.
                path.addCircle(bg.left + bg.width / 2f, 0f, strokeWidth, Path.Direction.CW)
                path.moveTo(bg.left + bg.width / 2f, 0f)
                // A mapping index with no matching cell in the new row leaves just the dot, with
                // no line.
                if (levelsMapping[it] < layoutNewLevels.childCount) {
                    val anchorBg = layoutNewLevels.getChildAt(levelsMapping[it])
                    path.lineTo(
                        anchorBg.left + anchorBg.width / 2f,
                        canvas.height.toFloat()
                    )
                }
                canvas.drawPath(path, paint)
            }
        }

        private fun drawNewLevelsNode(canvas: Canvas) {
            (0 until layoutNewLevels.childCount).forEach {
                val bg = layoutNewLevels.getChildAt(it)
                paint.alpha = 255
                paint.color = newColors[it]
                // A square of side twice strokeWidth centred on the bottom edge, directly above
                // each new cell's centre.
                rect.set(
                    bg.left + bg.width / 2f - strokeWidth,
                    canvas.height - strokeWidth,
                    bg.left + bg.width / 2f + strokeWidth,
                    canvas.height + strokeWidth
                )
                // Sweeps from 180° through 270° to 360°, the upper half, as a filled wedge, which
                // is the part that lies inside the strip.
                canvas.drawArc(rect, 180f, 180f, true, paint)
            }
        }
    }

    /**
     * Every cell gets a one-based label, a tag with its zero-based index, and equal width through
     * weight 1 with width 0.
     */
    private fun addLevel(parent: LinearLayoutCompat, index: Int, color: Int): View {
        val view = LayoutInflater.from(context).inflate(R.layout.mood_scale_item, parent, false).apply {
            findViewById<View>(R.id.viewBackground)!!.setBackgroundColor(color)
            findViewById<TextView>(R.id.tvValue)!!.text = "${index + 1}"
            setTag(index)
        }

        parent.addView(view, LayoutParams(0,-1).apply {
            weight = 1f
        })

        return view
    }

    companion object{
        /**
         * Color placed at the centre of an odd-length new scale when the old scale has an even
         * length.
         */
        val GRAY = Color.parseColor("#999999")

        val DEFAULT_COLORS =
            arrayOf(
                Color.parseColor("#FF5999"),
                Color.parseColor("#FF66A1"),
                Color.parseColor("#FF70A6"),
                Color.parseColor("#FF7DAE"),
                Color.parseColor("#FF8AB6"),
                Color.parseColor("#9EB9C7")
            )

        val DEFAULT_COLORS_2 =
            arrayOf(
                Color.parseColor("#FF5999"),
                Color.parseColor("#FF70A6"),
                Color.parseColor("#FF8AB6"),
                Color.parseColor("#3CAEB4"),
                Color.parseColor("#119DA4")
            )

        /**
         * Row n-2 lists which of eleven palette positions 0..10 an n-level scale uses; for
         * example, a 3-level scale takes positions 0, 5 and 10.
         */
        val COLORS_MAPPING = arrayOf(
            arrayOf(0, 10),
            arrayOf(0, 5, 10),
            arrayOf(0, 2, 8, 10),
            arrayOf(0, 2, 5, 8, 10),
            arrayOf(0, 2, 4, 6, 8, 10),
            arrayOf(0, 2, 4, 5, 6,8, 10),
            arrayOf(0, 2, 3, 4, 6, 7, 8, 10),
            arrayOf(0, 2, 3, 4, 5, 6, 7, 8, 10),
            arrayOf(0, 1, 2, 3, 4, 6, 7, 8, 9,10),
            arrayOf(0, 1, 2, 3, 4, 5, 6, 7, 8, 9,10)
        )

        /**
         * Entry [a-2][b-2] has a values, giving for each index of an a-level scale the index it
         * takes in a b-level scale. Every entry starts with 0, so the first level always maps to
         * the first.
         */
        val INDEX_CHANGE_MAPPING = arrayOf(
            arrayOf(arrayOf(0, 1), arrayOf(0, 2), arrayOf(0, 3), arrayOf(0, 4), arrayOf(0, 5),
                    arrayOf(0, 6), arrayOf(0, 7), arrayOf(0, 8), arrayOf(0, 9), arrayOf(0, 10)),

            arrayOf(arrayOf(0, 1, 1), arrayOf(0, 1, 2), arrayOf(0, 2, 3), arrayOf(0, 2, 4), arrayOf(0, 3, 5),
                    arrayOf(0, 3, 6), arrayOf(0, 4, 7), arrayOf(0, 4, 8), arrayOf(0, 5, 9), arrayOf(0, 5, 10)),

            arrayOf(arrayOf(0, 0, 1, 1), arrayOf(0, 0, 2, 2), arrayOf(0, 1, 2, 3), arrayOf(0, 1, 3, 4), arrayOf(0, 1, 4, 5),
                    arrayOf(0, 1, 5, 6), arrayOf(0, 2, 5, 7), arrayOf(0, 2, 6, 8), arrayOf(0, 2, 7, 9), arrayOf(0, 2, 8, 10)),

            arrayOf(arrayOf(0, 0, 1, 1, 1), arrayOf(0, 0, 1, 2, 2), arrayOf(0, 1, 2, 2, 3), arrayOf(0, 1, 2, 3, 4), arrayOf(0, 1, 3, 4, 5),
                    arrayOf(0, 1, 3, 5, 6), arrayOf(0, 1, 4, 6, 7), arrayOf(0, 1, 4, 7, 8), arrayOf(0, 2, 5, 7, 9), arrayOf(0, 2, 5, 8, 10)),

            arrayOf(arrayOf(0, 0, 0, 1, 1, 1), arrayOf(0, 0, 1, 1, 2, 2), arrayOf(0, 1, 1, 2, 2, 3), arrayOf(0, 1, 1, 3, 3, 4), arrayOf(0, 1, 2, 3, 4, 5),
                    arrayOf(0, 1, 2, 4, 5, 6), arrayOf(0, 1, 3, 4, 6, 7), arrayOf(0, 1, 3, 5, 7, 8), arrayOf(0, 2, 4, 5, 7, 9), arrayOf(0, 2, 4, 6, 8, 10)),

            arrayOf(arrayOf(0, 0, 0, 1, 1, 1, 1), arrayOf(0, 0, 0, 1, 2, 2, 2), arrayOf(0, 0, 1, 2, 2, 3, 3), arrayOf(0, 1, 1, 2, 3, 3, 4), arrayOf(0, 1, 2, 3, 3, 4, 5),
                    arrayOf(0, 1, 2, 3, 4, 5, 6), arrayOf(0, 1, 3, 4, 4, 6, 7), arrayOf(0, 1, 3, 4, 5, 7, 8), arrayOf(0, 2, 4, 5, 5, 7, 9), arrayOf(0, 2, 4, 5, 6, 8, 10)),

            arrayOf(arrayOf(0, 0, 0, 0, 1, 1, 1, 1), arrayOf(0, 0, 0, 0, 2, 2, 2, 2), arrayOf(0, 0, 1, 1, 2, 2, 3, 3), arrayOf(0, 0, 1, 1, 3, 3, 4, 4), arrayOf(0, 1, 2, 2, 3, 3, 4, 5),
                    arrayOf(0, 1, 2, 2, 4, 4, 5, 6), arrayOf(0, 1, 2, 3, 4, 5, 6, 7), arrayOf(0, 1, 2, 3, 5, 6, 7, 8), arrayOf(0, 2, 3, 4, 5, 6, 7, 9), arrayOf(0, 2, 3, 4, 6, 7, 8, 10)),

            arrayOf(arrayOf(0, 0, 0, 0, 1, 1, 1, 1, 1), arrayOf(0, 0, 0, 0, 1, 2, 2, 2, 2), arrayOf(0, 0, 1, 1, 2, 2, 2, 3, 3), arrayOf(0, 0, 1, 1, 2, 3, 3, 4, 4), arrayOf(0, 1, 2, 2, 3, 3, 3, 4, 5),
                    arrayOf(0, 1, 2, 2, 3, 4, 4, 5, 6), arrayOf(0, 1, 2, 3, 4, 4, 5, 6, 7), arrayOf(0, 1, 2, 3, 4, 5, 6, 7, 8), arrayOf(0, 2, 3, 4, 5, 5, 6, 7, 9), arrayOf(0, 2, 3, 4, 5, 6, 7, 8, 10)),

            arrayOf(arrayOf(0, 0, 0, 0, 0, 1, 1, 1, 1, 1), arrayOf(0, 0, 0, 0, 0, 2, 2, 2, 2, 2), arrayOf(0, 0, 1, 1, 1, 2, 2, 2, 3, 3), arrayOf(0, 0, 1, 1, 1, 3, 3, 3, 4, 4), arrayOf(0, 1, 1, 2, 2, 3, 3, 4, 4, 5),
                    arrayOf(0, 1, 1, 2, 2, 4, 4, 5, 5, 6), arrayOf(0, 1, 1, 2, 3, 4, 5, 6, 6, 7), arrayOf(0, 1, 1, 2, 3, 5, 6, 7, 7, 8), arrayOf(0, 1, 2, 3, 4, 5, 6, 7, 8, 9), arrayOf(0, 1, 2, 3, 4, 6, 7, 8, 9, 10)),

            arrayOf(arrayOf(0, 0, 0, 0, 0, 1, 1, 1, 1, 1, 1), arrayOf(0, 0, 0, 0, 0, 1, 2, 2, 2, 2, 2), arrayOf(0, 0, 1, 1, 1, 2, 2, 2, 2, 3, 3), arrayOf(0, 0, 1, 1, 1, 2, 3, 3, 3, 4, 4), arrayOf(0, 1, 1, 2, 2, 3, 3, 3, 4, 4, 5),
                    arrayOf(0, 1, 1, 2, 2, 3, 4, 4, 5, 5, 6), arrayOf(0, 1, 1, 2, 3, 4, 4, 5, 6, 6, 7), arrayOf(0, 1, 1, 2, 3, 4, 5, 6, 7, 7, 8), arrayOf(0, 1, 2, 3, 4, 5, 5, 6, 7, 8, 9), arrayOf(0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10))
        )

        /**
         * Theme colors are preferred when the current colors are exactly that theme's colors for
         * their length; otherwise the new colors are derived from the current ones. Equal sizes
         * return the same array.
         */
        fun generateColors(themeId: Int, colors: Array<Int>, level: Int): Array<Int> {
            //no need to generate colors, current levels = new levels
            if (colors.size == level) return colors

            val newScaleColors = mutableListOf<Int?>()

            var isActive = true
            var isNew = true
            // With no matching theme, or a theme without colors, isNew stays true and the
            // derivation below is used.
            val theme = ThemeWithColor.BASE_THEMES.find { it.theme.id == themeId }

            theme?.colors?.let { themeColorList ->

                val themeColors = themeColorList.map {
                    it.colorcode.toColorInt()
                }

                // A palette whose length equals the current level count is taken whole; otherwise
                // COLORS_MAPPING picks the positions a scale of that length uses.
                val activeColors = if (colors.size == themeColors.size) themeColors else {
                    COLORS_MAPPING[colors.size - 2].map { themeColors[it] }
                }

                // True only when every current color equals the theme color at the same index.
                isActive = colors.indices.find { colors[it] != activeColors[it] } == null

                if (isActive) {
                    newScaleColors.clear()
                    COLORS_MAPPING[level - 2].forEach {
                        newScaleColors.add(themeColors[it])
                    }
                }
                isNew = false
            }

            // Returns theme colors only when a theme was found and matched; a found but unmatched
            // theme falls through with the list still empty.
            if (!isNew && isActive) return newScaleColors.filterNotNull().toTypedArray()


            val centerIndex: Int
            val needInsertMiddle: Boolean
            // Odd levels have a true middle cell, such as index 2 of 5. For even levels
            // centerIndex is computed but unused, because needInsertMiddle is false.
            if (level % 2 != 0) {
                centerIndex = level / 2
                needInsertMiddle = true
            } else {
                centerIndex = (level / 2) - 1
                needInsertMiddle = false
            }

            // Shrinking: each new level takes the old color its table entry points to. For
            // example, 6 colors to level 3 uses [0,3,5], giving c0, c3, c5, and since 6 is even
            // and 3 is odd the middle becomes GRAY.
            if (level <= colors.size) {
                INDEX_CHANGE_MAPPING[level - 2][colors.size - 2].forEach {
                    newScaleColors.add(colors[it])
                }
                if (colors.size % 2 == 0 && needInsertMiddle) {
                    newScaleColors[centerIndex] = GRAY
                }
            } else {
                // Growing: each old color is placed at its new index, and the free slots stay null
                // until the gradient pass.
                newScaleColors.addAll(MutableList<Int?>(level) { null })
                val activeLevelNewLevelMap = INDEX_CHANGE_MAPPING[colors.size - 2][level - 2]

                // Example: 4 colors to level 7 uses [0,1,5,6], giving c0, c1, null, GRAY, null,
                // c2, c3, where GRAY is index 3 because 4 is even and 7 is odd. GRAY is set again
                // after each placement, so it wins even if an old color lands on the centre.
                activeLevelNewLevelMap.forEachIndexed { oldIndex, newIndex ->
                    if (needInsertMiddle) {
                        newScaleColors[newIndex] = colors[oldIndex]
                        if (colors.size % 2 == 0) {
                            newScaleColors[centerIndex] = GRAY
                        }
                    } else {
                        newScaleColors[newIndex] = colors[oldIndex]
                    }
                }

                // Index 0 always holds colors[0], so the scan starts from a filled slot.
                var currentColor = newScaleColors[0]

                val pivotColorStartIndex = mutableListOf<Int>()
                val pivotColorEndIndex = mutableListOf<Int>()

                // Records where each run of nulls starts (a null after a color) and ends (the last
                // null before a color), which gives paired start and end lists.
                newScaleColors.forEachIndexed { index, i ->
                    if (i == null && currentColor != null) {
                        pivotColorStartIndex.add(index)
                    }
                    if (i!= null && currentColor == null)
                        pivotColorEndIndex.add(index - 1)

                    currentColor = i
                }

                // fill each run of empty levels with a gradient between its neighbours
                if (pivotColorStartIndex.isNotEmpty()) {
                    pivotColorStartIndex.indices.forEach {
                        // A run of length 2 gives 3 steps, so its slots are blended at 1/3 and 2/3
                        // between the colors on either side; a single slot is blended at 1/2.
                        val midIndicesSize = pivotColorEndIndex[it] - pivotColorStartIndex[it] + 2
                        val gradientPercentage: Float = 1f / midIndicesSize
                        var percentage = 0f

                        for (i in pivotColorStartIndex[it]..pivotColorEndIndex[it]) {
                            percentage += gradientPercentage
                            newScaleColors[i] = (newScaleColors[pivotColorStartIndex[it] - 1] ?: 0).toColor(
                                newScaleColors[pivotColorEndIndex[it] + 1] ?: 0,
                                percentage
                            )
                        }
                    }
                }
            }

            return newScaleColors.filterNotNull().toTypedArray()
        }

        /**
         * Linear per-channel ARGB blend from this color toward color, where percentage is a
         * fraction. Example: red 255 to 153 at 0.5 gives 255 + round(-51) = 204.
         */
        private fun Int.toColor(color: Int, percentage: Float): Int {
            // A fraction of 0 needs no blending and returns the start color unchanged.
            if (percentage == 0f) return this
            if (percentage == 100f) return color
            val startA: Int = Color.alpha(this)
            val startR: Int = Color.red(this)
            val startG: Int = Color.green(this)
            val startB: Int = Color.blue(this)
            val endA: Int = Color.alpha(color)
            val endR: Int = Color.red(color)
            val endG: Int = Color.green(color)
            val endB: Int = Color.blue(color)
            return Color.argb(
                startA + ((endA - startA) * percentage).roundToInt(),
                startR + ((endR - startR) * percentage).roundToInt(),
                startG + ((endG - startG) * percentage).roundToInt(),
                startB + ((endB - startB) * percentage).roundToInt()
            )
        }
    }
}
