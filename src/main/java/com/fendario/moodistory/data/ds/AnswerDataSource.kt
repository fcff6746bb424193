/*
 * Supplies answers through a lazily created shared instance, and getAnswers always returns an
 * empty list, so callers never see any entries.
 */
package com.fendario.moodistory.data.ds

import com.fendario.moodistory.data.model.Answer

class AnswerDataSource:AnswerDataSourceContract {

    override fun getAnswers(): List<Answer> {
        return listOf()
    }

    companion object {
        private var instance: AnswerDataSource? = null

        fun getInstance(): AnswerDataSource {
            if (instance == null) {
                instance = AnswerDataSource()
            }
            return instance!!
        }
    }
}
