/*
 * Declares the single read operation that answer sources implement.
 */
package com.fendario.moodistory.data.ds

import com.fendario.moodistory.data.model.Answer

interface AnswerDataSourceContract {
    fun getAnswers(): List<Answer>
}
