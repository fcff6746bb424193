package com.fendario.moodistory.data.cache

import com.fendario.moodistory.data.model.AnswerWithEvents

/**
 * Writes only to answerRepository; no cached field is touched here.
 */
suspend fun SharedCacheRepository.updateAnswerInRepository(answer: AnswerWithEvents) {
    answerRepository.updateAnswer(answer)
}
