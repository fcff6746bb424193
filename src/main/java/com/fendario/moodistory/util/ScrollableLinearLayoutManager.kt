/*
 * A LinearLayoutManager whose scrolling can be switched off at runtime; while the flag is false,
 * the RecyclerView using it scrolls in neither orientation.
 */
package com.fendario.moodistory.util

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ScrollableLinearLayoutManager(context: Context, orientation: Int = RecyclerView.VERTICAL,
                                    reverseLayout: Boolean = false): LinearLayoutManager(context, orientation, reverseLayout)  {
    private var isScrollEnabled = true

    fun setScrollEnabled(flag: Boolean) {
        isScrollEnabled = flag
    }

    override fun canScrollVertically(): Boolean {
        // Scrolling needs both the flag and the base orientation check to allow it, so enabling
        // the flag never opens the cross-axis direction.
        return isScrollEnabled && super.canScrollVertically()
    }

    override fun canScrollHorizontally(): Boolean {
        return isScrollEnabled && super.canScrollHorizontally()
    }
}
