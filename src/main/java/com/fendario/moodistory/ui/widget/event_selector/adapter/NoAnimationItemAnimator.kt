package com.fendario.moodistory.ui.widget.event_selector.adapter

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

/**
 * A [DefaultItemAnimator] that always reuses the updated view holder,
 * so rebinding a view does not animate it.
 */
class NoAnimationItemAnimator : DefaultItemAnimator() {

    /**
     * Returning true makes change animations run on the same holder instead of cross-fading to a
     * new one, so a rebind shows no animation.
     */
    override fun canReuseUpdatedViewHolder(viewHolder: RecyclerView.ViewHolder): Boolean {
        return true
    }
}
