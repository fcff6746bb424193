/*
 * Shows a row of numbered, equally wide colored cells, one for each entry of newColors, inside a
 * vertical container. setLevels is the entry point. It stores the source colors, takes a copied
 * level mapping from EditMoodScaleView's table and a generated color list. Assigning newColors or
 * levelsMapping rebuilds the row from newColors. Each rebuild removes every cell and inflates it
 * again.
 */
package com.fendario.moodistory.ui.widget.mood_scale

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.fendario.moodistory.R
import com.fendario.moodistory.extension.dpToPx

class EditMoodScaleBottomSheetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr) {

    private var colors: Array<Int> = EditMoodScaleView.DEFAULT_COLORS
    /**
     * The initializer writes the backing field directly, so the setter's rebuild does not run
     * during construction, before layoutCurrentActiveLevels exists. The init block builds the
     * first row instead.
     */
    var newColors: Array<Int> = EditMoodScaleView.DEFAULT_COLORS_2
        private set(value) {
            field = value
            updateCurrentActiveLevels()
        }
    var levelsMapping: Array<Int> = (0..10).toList().toTypedArray()
        private set(value) {
            field = value
            updateCurrentActiveLevels()
        }
    var isViewDefault = true

    private var highlightAnimator : ValueAnimator? = null
    private var selectedIndex: Int = -1
    private val layoutCurrentActiveLevels = LinearLayoutCompat(context)
    /**
     * Fixed row height: 44dp converted to pixels for the current display density.
     */
    private val levelHeight = 44f.dpToPx(resources.displayMetrics).toInt()

    private fun setColors(colors: Array<Int>) {
        this.colors = colors
        selectedIndex = -1
        highlightAnimator?.cancel()
        highlightAnimator = null
        updateCurrentActiveLevels()
    }

    /**
     * Both colors.size and level are offset by 2 to index the table, so each must be at least 2.
     * For example, five colors and level 3 read INDEX_CHANGE_MAPPING[3][1]. The row is rebuilt
     * once for each step here, and the last rebuild uses the generated colors. Cloning keeps later
     * writes from altering the shared table row.
     */
    fun setLevels(themeId: Int, colors: Array<Int>, level: Int) {
        setColors(colors)
        levelsMapping =
            EditMoodScaleView.INDEX_CHANGE_MAPPING[colors.size - 2][level - 2].clone()
        newColors = EditMoodScaleView.generateColors(
            themeId,
            colors,
            level
        )
    }

    private fun updateCurrentActiveLevels() {
        layoutCurrentActiveLevels.removeAllViews()
        if (newColors.isEmpty()) newColors = colors
        newColors.forEachIndexed { index, color ->
            addLevel(layoutCurrentActiveLevels, index, color)
        }
    }

    init {
        orientation = VERTICAL
        addView(
            layoutCurrentActiveLevels,
            LayoutParams(
                LayoutParams.MATCH_PARENT,
                levelHeight
            )
        )
        updateCurrentActiveLevels()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Dims every cell except the selected one to half opacity. While selectedIndex is -1, the
        // cells keep their alpha.
        if (selectedIndex >= 0) {
            for (i in 0 until layoutCurrentActiveLevels.childCount) {
                if (i != selectedIndex) {
                    val itemLevel = layoutCurrentActiveLevels.getChildAt(i)
                    val viewSelected = itemLevel.findViewById<View>(R.id.viewBackground)!!
                    viewSelected.alpha = 0.5f
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    private fun addLevel(parent: LinearLayoutCompat, index: Int, color: Int): View {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.mood_scale_item, parent, false)
        val viewBackground = view.findViewById<View>(R.id.viewBackground)!!
        viewBackground.setBackgroundColor(color)

        val tvIndex = view.findViewById<TextView>(R.id.tvValue)!!
        // Labels are 1-based, so the cell at index 0 shows "1".
        tvIndex.text = (index + 1).toString()

        view.tag = index
        // A zero width with weight 1 splits the row evenly among all cells. For example, five
        // cells each get a fifth of the width.
        val itemLevel = LayoutParams(0, LayoutParams.MATCH_PARENT)
        itemLevel.weight = 1f
        parent.addView(view, itemLevel)
        return view
    }


}
