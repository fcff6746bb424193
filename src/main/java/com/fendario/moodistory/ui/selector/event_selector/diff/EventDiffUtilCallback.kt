/*
 * Compares two Event list snapshots for DiffUtil so a RecyclerView adapter can apply only the
 * changed rows. Both lists are kept as given and read by position. DiffUtil asks for the two sizes
 * first, then calls the item and content checks.
 */
package com.fendario.moodistory.ui.selector.event_selector.diff

import androidx.recyclerview.widget.DiffUtil

import com.fendario.moodistory.data.model.Event

class EventDiffUtilCallback : DiffUtil.Callback {

        private var oldList: List<Event>
        private var newList: List<Event>


    constructor (oldList: List<Event>, newList: List<Event>) {
            this.oldList = oldList
            this.newList = newList
    }

        override fun getOldListSize(): Int {
            return oldList.size
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldEvent: Event = oldList[oldItemPosition]
            val newEvent: Event = newList[newItemPosition]

            // Items match only when both positions hold the very same Event instance, so an equal
            // but newly created Event counts as a removal plus an insertion.
            return oldEvent === newEvent && oldEvent.isSelected == newEvent.isSelected
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldEvent: Event = oldList[oldItemPosition]
            val newEvent: Event = newList[newItemPosition]

            // Contents match when Event equality holds and the selection flag agrees, so toggling
            // selection makes DiffUtil rebind that row.
            return oldEvent == newEvent && oldEvent.isSelected == newEvent.isSelected
        }
}
