/*
 * Drives ItemTouchHelper for a list. Drag moves go to the ItemTouchHelperAdapter by position,
 * while view holders that implement ItemTouchHelperViewHolder are told when a drag starts and when
 * it ends. Dragging is allowed only after setEnabledDragging(true).
 */
package com.fendario.moodistory.ui.menu.menu_settings.event.add_category.reorder

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.fendario.moodistory.ui.menu.menu_settings.event.add_category.utils.ItemTouchHelperAdapter
import com.fendario.moodistory.ui.menu.menu_settings.event.add_category.utils.ItemTouchHelperViewHolder

/**
 * Vertical drag to reorder, only while dragging is enabled (reorder mode); no swipe.
 */
class ReorderHelperCallback(private val adapter: ItemTouchHelperAdapter) : ItemTouchHelper.Callback() {

    /**
     * Off by default and read on each getMovementFlags call, so a toggle takes effect from the
     * next touch.
     */
    private var enabledDragging = false

    fun setEnabledDragging(enabled: Boolean) {
        enabledDragging = enabled
    }

    override fun isItemViewSwipeEnabled() = false

    /**
     * Swipe flags are 0 in every case; drag flags are 0 unless dragging is enabled.
     */
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        makeMovementFlags(if (enabledDragging) ItemTouchHelper.UP or ItemTouchHelper.DOWN else 0, 0)

    /**
     * The adapter's answer goes back to ItemTouchHelper, which treats true as a completed move.
     */
    override fun onMove(recyclerView: RecyclerView, source: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean =
        adapter.onItemMove(source.bindingAdapterPosition, target.bindingAdapterPosition)

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        adapter.onItemDismiss(viewHolder.bindingAdapterPosition)
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        // A non-idle state, here a drag, marks the holder as selected; the idle state can come
        // with a null holder.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE)
            (viewHolder as? ItemTouchHelperViewHolder)?.onItemSelected()
        super.onSelectedChanged(viewHolder, actionState)
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        // super runs first so the view is reset before the holder clears its own look.
        super.clearView(recyclerView, viewHolder)
        (viewHolder as? ItemTouchHelperViewHolder)?.onItemClear()
    }
}
