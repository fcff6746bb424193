package com.fendario.moodistory.data.model

/**
 * Used for exporting of data
 */
class ExportedAnswer(
        date: Long, datetimezoneid: String, mood: Int, notes: String? = null,
        answer2answerimage: AnswerImage? = null, a2locations: Address? = null,
        val events: List<ExportedEvent>
) :
        Answer(date, datetimezoneid, mood, notes, answer2answerimage, a2locations)
