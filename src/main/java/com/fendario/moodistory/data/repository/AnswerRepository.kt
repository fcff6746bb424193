/*
 * Wraps two DAOs: answerDao holds answer rows and answerEventDao holds the link rows that tie an
 * answer id to an event id. Reads pass straight through, returning either LiveData or a one-shot
 * suspend result, and Date parameters are turned into epoch milliseconds via Date.time. Writes for
 * answers with events insert or update the answer row first, then write link rows using that
 * answer's id. Deletion runs the other way: links first, then the answer row.
 */
package com.fendario.moodistory.data.repository

import androidx.lifecycle.LiveData
import androidx.sqlite.db.SimpleSQLiteQuery

import com.fendario.moodistory.data.db.AnswerDao
import com.fendario.moodistory.data.db.AnswerEventDao
import com.fendario.moodistory.data.model.Answer
import com.fendario.moodistory.data.model.AnswerDate
import com.fendario.moodistory.data.model.AnswerEvent
import com.fendario.moodistory.data.model.AnswerWithEvents
import com.fendario.moodistory.data.model.ExportedAnswer

import java.util.Date

class AnswerRepository(private val answerDao: AnswerDao, private val answerEventDao: AnswerEventDao) {
    fun getAnswers(): LiveData<List<AnswerWithEvents>> {
        return answerDao.getAnswers()
    }

    fun getCalendarEvents(): LiveData<List<AnswerDate>> {
        return answerDao.getCalendarEvent()
    }

    fun getCalendarEvents(mood: Int): LiveData<List<AnswerDate>> {
        return answerDao.getCalendarEventByMood(mood)
    }

    fun getCalendarEvents(startDate: Long, endDate: Long, eventId: Int = 0): LiveData<List<AnswerDate>> {
        return answerDao.getCalendarEventByDate(startDate, endDate, eventId)
    }

    fun getCalendarTimeRange(
        startDate: Long,
        endDate: Long,
        startTime: String,
        endTime: String
    ): LiveData<List<AnswerDate>> {
        return answerDao.getCalendarEventByTimeblock(startDate, endDate, startTime, endTime)
    }

    fun getAllAnswers(): List<Answer> {
        return answerDao.getAllAnswers()
    }

    suspend fun getAllAnswersSus(): List<Answer> {
        return answerDao.getAllAnswersSus()
    }

    fun getAnswersByDateRange(
        startDate: Long,
        endDate: Long
    ): LiveData<List<AnswerWithEvents>> {
        return answerDao.getAnswersByDateRange(startDate, endDate)
    }

    suspend fun getAnswersOnce(): List<AnswerWithEvents> {
        return answerDao.getAnswersOnce()
    }

    suspend fun getAnswersByDateRangeOnce(
        startDate: Date,
        endDate: Date
    ): List<AnswerWithEvents> {
        // Date.time gives milliseconds since the epoch, so this matches the Long-based queries.
        return answerDao.getAnswersByDateRangeOnce(startDate.time, endDate.time)
    }

    suspend fun findAnswerByDate(date: Date): AnswerWithEvents? {
        return answerDao.getAnswerByDate(date.time)
    }

    fun getAnswersByDateRange(
        startDate: Date,
        endDate: Date
    ): LiveData<List<AnswerWithEvents>> {
        return answerDao.getAnswersByDateRange(startDate.time, endDate.time)
    }

    fun getAnswerById(id: Int): LiveData<AnswerWithEvents> {
        return answerDao.getAnswerById(id)
    }

    suspend fun insertAnswer(answer: AnswerWithEvents) {
        // The DAO returns the new row id as a Long; toInt keeps only its low 32 bits, matching the
        // Int answerId used in AnswerEvent.
        val answerId = answerDao.insertAnswer(answer.answer).toInt()

        // With no events only the answer row is written, and no link insert is made.
        if(answer.events.isEmpty()) return

        val eventsIds = answer.events.map {
            AnswerEvent(
                answerId = answerId,
                eventId = it.id
            )
        }
        answerEventDao.insertAnswerEvents(eventsIds)
    }

    suspend fun insertAnswer(answer: ExportedAnswer) {
        // No id is passed, so the row gets a new id.
        val answerId = answerDao.insertAnswer(
            Answer(
                date = answer.date,
                datetimezoneid = answer.datetimezoneid,
                mood = answer.mood,
                notes = answer.notes,
                answer2answerimage = answer.answer2answerimage,
                a2locations = answer.a2locations
            )
        ).toInt()

        // The event ids from the exported data are used unchanged, so each link points at whatever
        // event has that id in this database.
        if(answer.events.isEmpty()) return

        val eventsIds = answer.events.map {
            AnswerEvent(
                answerId = answerId,
                eventId = it.id
            )
        }
        answerEventDao.insertAnswerEvents(eventsIds)
    }


    /**
     * Inserts every answer row in one call, then every link row in a second call, so no link is
     * written before its answer has an id.
     */
    suspend fun insertAnswersRestore(answers: List<ExportedAnswer>) {
        //Answer objects to database
        val answersDao = answers.map {
            Answer(
                date = it.date,
                datetimezoneid = it.datetimezoneid,
                mood = it.mood,
                notes = it.notes,
                answer2answerimage = it.answer2answerimage,
                a2locations = it.a2locations
            )
        }

        //Exec query and return generated ids
        val answersDaoLongIds = answerDao.insertAnswersRestore(answersDao)
        // Room returns the generated row ids in the same order as the inserted list, which lets
        // them be matched to the exported answers by position.
        val answersDaoIds = answersDaoLongIds.map { it.toInt() }

        //Zip exported answers with generated ids
        val answersWithIds = answers.zip(answersDaoIds)

        //Insert relation with events_id
        val answerEvents = mutableListOf<AnswerEvent>()

        // Because of the zip, the answer at index n gets the nth id; for example, answers [A, B]
        // with ids [7, 8] link A's events to 7 and B's to 8.
        answersWithIds.forEach {
            val answer = it.first
            val answersDaoId = it.second

            //create list of answer events
            answer.events.map {
                val eventId = it.id
                val aEvent = AnswerEvent(answerId = answersDaoId, eventId = eventId)
                answerEvents.add(aEvent)
            }
        }
        // All links from every restored answer go in as one batch.
        answerEventDao.insertAnswerEvents(answerEvents)

    }

    suspend fun insertAnswer(answer: Answer) {
        answerDao.insertAnswer(answer)
    }

    suspend fun insertAnswers(answers: List<Answer>) {
        answerDao.insertAnswers(answers)
    }

    suspend fun insertAnswersAndGetIDs(answers: List<Answer>): List<Long> {
        return answerDao.insertAnswersAndGetIDs(answers)
    }

    suspend fun updateAnswer(answer: AnswerWithEvents) {
        // Reads the event ids currently linked to this answer, to compare them with the answer's
        // new event list.
        val answerEventsNew = answerEventDao.getEventIdsByAnswerId(answer.answer.id)

        var deleteEvents = false;

        // A different count means the set of events changed, so the links are rebuilt.
        if(answerEventsNew.size != answer.events.size) {
            deleteEvents = true;
        } else if(!answer.events.all { answerEventsNew.contains(it.id) }) {
            deleteEvents = true;
        }

        if(deleteEvents) {
            // Old links are removed before the new ones are inserted, so the answer ends up with
            // exactly the new event list.
            answerEventDao.deleteByAnswerId(answer.answer.id)

            val eventIds = answer.events.map {
                AnswerEvent(
                    answerId = answer.answer.id,
                    eventId = it.id
                )
            }
            answerEventDao.insertAnswerEvents(eventIds)
        }

        // The answer row itself is updated whether or not the links changed.
        answerDao.updateAnswer(answer.answer)
    }

    suspend fun insertAnswersEventsLinks(aw: List<AnswerEvent>) {
        answerEventDao.insertAnswerEvents(aw)
    }

    suspend fun getAllEventIds(): List<Int> {
        return answerEventDao.getAllEventIds()
    }

    suspend fun deleteAnswer(answer: AnswerWithEvents) {
        // Link rows are removed before the answer row they reference.
        answerEventDao.deleteByAnswerId(answer.answer.id)
        answerDao.deleteAnswer(answer.answer)
    }

    /**
     * Remaps every stored mood in one UPDATE: index i of levelsMapping is the old mood and its
     * value is the new one.
     */
    suspend fun updateMoodStatus(levelsMapping: Array<Int>) {
        var queryStr = StringBuilder("UPDATE Answer SET mood=(CASE")

        for (i in levelsMapping.indices) {
            // For [2, 0, 1] this builds CASE WHEN mood=0 THEN 2 WHEN mood=1 THEN 0 WHEN mood=2
            // THEN 1. Each row is tested once against its old value, so a row changed from 0 to 2
            // is not mapped again to 1.
            queryStr.append(" WHEN mood=$i THEN ${levelsMapping[i]}")
        }

        // Moods outside the array's indices fall to ELSE and keep their value.
        queryStr.append(" ELSE mood END)")

        val simpleSQLStatementPrepared = SimpleSQLiteQuery(queryStr.toString())
        answerDao.intRawQuery(simpleSQLStatementPrepared)
    }

    suspend fun getEventIdsByAnswerId(answerId: Int): List<Int> {
        return answerEventDao.getEventIdsByAnswerId(answerId);
    }

    /**
     * Goes only through answerDao; link rows are cleared separately by clearDataEvent.
     */
    suspend fun clearData() {
        answerDao.clearData()
    }

    suspend fun clearDataEvent() {
        answerEventDao.clearData()
    }

}
