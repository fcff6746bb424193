/*
 * Diffs two lists of Int identifiers for DiffUtil. Equal values count as the same item with the
 * same contents, so only insertions, removals and moves are reported, never in-place changes.
 */
package com.fendario.moodistory.ui.selector.event_selector.diff

import androidx.recyclerview.widget.DiffUtil

class IntDiffUtilCallback : DiffUtil.Callback {
    private lateinit var oldList: List<Int>
    private lateinit var newList: List<Int>

    constructor (oldList: List<Int>, newList: List<Int>) {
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
        val oldId: Int = oldList[oldItemPosition]
        val newId: Int = newList[newItemPosition]

        // Identity and content use the same test, so a matched pair is never reported as changed.
        return oldId == newId
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldId: Int = oldList[oldItemPosition]
        val newId: Int = newList[newItemPosition]

        return oldId == newId
    }
}
