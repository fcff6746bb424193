/*
 * Compares two lists of AnswerWithEvents for DiffUtil: rows match when their answer ids are equal,
 * and a matched row counts as unchanged only when both elements are equal by ==.
 */
package com.fendario.moodistory.ui.calendar.daily.adapter

import androidx.recyclerview.widget.DiffUtil
import com.fendario.moodistory.data.model.AnswerWithEvents

class AnswerDiffUtilCallback(
    private val oldList: List<AnswerWithEvents>,
    private val newList: List<AnswerWithEvents>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Matching by id alone lets an edited answer show as a change in place rather than a
        // removal plus an insertion.
        return oldList[oldItemPosition].answer.id == newList[newItemPosition].answer.id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }
}
