package com.fendario.moodistory.ui.analytics.analytics_detail

import com.fendario.moodistory.data.model.AnswerWithEvents

/**
 * This comparator is used to sort answers in descending
 * order by their answer date.
 */
private class DateDescendingComparator : Comparator<AnswerWithEvents> {
    override fun compare(a1: AnswerWithEvents?, a2: AnswerWithEvents?): Int {
        // Arguments are swapped so later dates sort first; a null argument throws
        // NullPointerException.
        return compareValues(
            a2!!.answer.date,
            a1!!.answer.date,
        )
    }
}
