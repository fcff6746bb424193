/*
 * Fills this LinearLayout with one plain View per color, taking either Color models or raw
 * strings, and gives every swatch an equal share of the width. Each call clears the previous
 * swatches first.
 */
package com.fendario.moodistory.ui.widget.theme_colors

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.fendario.moodistory.data.model.Color
import com.fendario.moodistory.extension.setBackground

class ThemeColors : LinearLayout {

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    fun setColors(colors: List<Color>) {
        removeAllViews()
        for (color in colors) {
            View(context).apply {
                setBackground(color.colorcode)
                // Inside apply, addView resolves to this layout. Width 0 with weight 1 splits the
                // space evenly, so four colors each get a quarter in horizontal orientation.
                addView(this, LayoutParams(0, LayoutParams.MATCH_PARENT).apply { weight = 1f })
            }
        }
    }

    fun setColorsString(colors: List<String>) {
        removeAllViews()
        for (color in colors) {
            View(context).apply {
                setBackground(color)
                addView(this, LayoutParams(0, LayoutParams.MATCH_PARENT).apply { weight = 1f })
            }
        }
    }

}
