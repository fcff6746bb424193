/*
 * Models one recorded mood answer, with optional notes, image and location, plus an id assigned
 * after construction.
 */
package com.fendario.moodistory.data.model

open class Answer(
    var date: Long,
    val datetimezoneid: String,
    var mood: Int,
    var notes: String? = null,

    var answer2answerimage: AnswerImage? = null,

    var a2locations: Address? = null
) {
    /**
     * Set apart from the constructor and stays 0 until assigned.
     */
    var id: Int = 0

    override fun hashCode(): Int {
        // Sums the field hashes and lets Int addition wrap on overflow. Leaving out id stays
        // consistent with equals, because equal answers share every summed field.
        var hash = date.hashCode() +
                datetimezoneid.hashCode() +
                mood
        notes?.let { hash += it.hashCode() }
        answer2answerimage?.let { hash += it.hashCode() }
        a2locations?.let { hash += it.hashCode() }
        return hash
    }

    fun shortText(): String {
        return "date: " + date + " " +
                "mood: " + mood + " " +
                "hashCode: " + hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Needs an exact class match, so an Answer never equals an instance of a subclass of this
        // open class.
        if (javaClass != other?.javaClass) return false

        other as Answer

        if (date != other.date) return false
        if (datetimezoneid != other.datetimezoneid) return false
        if (mood != other.mood) return false
        if (notes != other.notes) return false
        if (answer2answerimage != other.answer2answerimage) return false
        if (a2locations != other.a2locations) return false
        if (id != other.id) return false

        return true
    }
}
