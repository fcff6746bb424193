package com.fendario.moodistory.ui.menu.menu_settings.event.add_event.edit_event

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fendario.moodistory.ui.widget.mood_scale.SpeedyGridLayoutManager

/**
 * A one-shot layout listener that fits the grid span count to the item height.
 * @property itemHeight height of a single item
 * @property fragment fragment to which the listener is attached
 */
class ItemHeightLayoutListener(
    private val itemHeight: Int,
    private val fragment: EditEventListFragment
) : View.OnLayoutChangeListener {

    /**
     * itemHeight must be non-zero, or the division below throws ArithmeticException. The grid
     * scrolls horizontally, so spans are rows and the view height sets how many fit.
     */
    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        // remove the listener so it runs only once
        v.removeOnLayoutChangeListener(this)
        // available view height
        val height = v.height
        // number of items matching the view height
        val newSpanCount = height / itemHeight
        // Example: height 500 and itemHeight 120 give 4 rows. A view shorter than one item gives
        // 0, which a grid cannot take, so the manager is kept.
        if (newSpanCount > 0) {
            // check if we need to change the span count
            val spanCount = (fragment.binding.eventRecyclerView.layoutManager
                    as? GridLayoutManager)?.spanCount
            // spanCount is null for a non-grid manager, so such a manager is always replaced.
            if (newSpanCount != spanCount) {
                // need to change span count: create a new layout manager
                // with updated span count and set it on the recycler
                val layoutManager =
                    SpeedyGridLayoutManager(
                        fragment.requireContext(),
                        newSpanCount,
                        RecyclerView.HORIZONTAL,
                        false
                    )
                // Skipping an unchanged count avoids replacing the manager and redoing the layout.
                fragment.binding.eventRecyclerView.layoutManager = layoutManager
            }
        }
    }
}
