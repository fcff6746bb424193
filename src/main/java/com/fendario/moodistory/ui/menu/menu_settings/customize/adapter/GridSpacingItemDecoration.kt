/*
 * Gives each grid item offsets so that every gap between neighbouring cells adds up to spacing
 * pixels.
 */
package com.fendario.moodistory.ui.menu.menu_settings.customize.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Even spacing (px) between the cells of a grid with spanCount columns; includeEdge adds it at
 * the outer edges too.
 */
class GridSpacingItemDecoration(
    private val spanCount: Int = 5,
    private val spacing: Int,
    private val includeEdge: Boolean = false
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // The column comes from the position alone, so each item must take exactly one cell.
        val column = position % spanCount
        if (includeEdge) {
            // The edges share spacing so that neighbours sum to it: with spanCount 5 and spacing
            // 10, column 0 gets left 10 and right 2, column 1 gets left 8, so their gap is 2 + 8 =
            // 10.
            outRect.left = spacing - column * spacing / spanCount
            outRect.right = (column + 1) * spacing / spanCount
            if (position < spanCount) outRect.top = spacing
            outRect.bottom = spacing
        } else {
            // Without edges the outer sides get 0: column 0 gets left 0 and right 8, column 4 gets
            // left 8 and right 0.
            outRect.left = column * spacing / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount
            // Only rows after the first get space above them.
            if (position >= spanCount) outRect.top = spacing
        }
    }
}
