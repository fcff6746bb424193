/*
 * Room data-access interface for the answer table, which Room implements in generated code. Reads
 * come in two forms: LiveData queries that re-run and emit again whenever the table changes, and
 * suspend "Once" queries that return a single snapshot. Most reads return AnswerWithEvents, so
 * they are marked @Transaction to load each answer and its related rows together. The inserts
 * differ only in how they treat a clash on a key: the default aborts, REPLACE overwrites and
 * IGNORE skips. The calendar queries group answers into one AnswerDate row per UTC day.
 */
package com.fendario.moodistory.data.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Transaction
import androidx.room.Update
import androidx.sqlite.db.SimpleSQLiteQuery
import com.fendario.moodistory.data.model.Answer
import com.fendario.moodistory.data.model.AnswerDate
import com.fendario.moodistory.data.model.AnswerWithEvents

@Dao
interface AnswerDao {

    /**
     * The default conflict strategy is ABORT, so a clash on the primary key throws. The result is
     * the new rowid.
     */
    @Insert()
    suspend fun insertAnswer(answer: Answer): Long

    /**
     * REPLACE deletes any clashing row and then inserts the new one. The result holds one rowid
     * per input, in input order.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAnswersAndGetIDs(answers: List<Answer>): List<Long>

    /**
     * IGNORE skips rows that clash and puts -1 in their slot of the result, so existing rows are
     * kept as they are.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertAnswersRestore(answers: List<Answer>): List<Long>

    @Delete()
    suspend fun deleteAnswer(answer: Answer)

    @Transaction
    @Query("SELECT * FROM answer_table")
    fun getAnswers(): LiveData<List<AnswerWithEvents>>

    /**
     * Results are ordered newest first by i_created.
     */
    @Transaction
    @Query("SELECT * FROM answer_table ORDER BY i_created DESC")
    suspend fun getAnswersOnce(): List<AnswerWithEvents>

    /**
     * Returns null when no answer has this id.
     */
    @Transaction
    @Query("SELECT * FROM answer_table WHERE i_id = :id")
    suspend fun getAnswerByIdOnce(id: Int): AnswerWithEvents?

    @Transaction
    @Query("SELECT * FROM answer_table WHERE (answer_table.i_created >= :start AND answer_table.i_created <:end)")
    fun getAnswersByDateRange(start: Long, end: Long): LiveData<List<AnswerWithEvents>>

    /**
     * The range is half-open, so an answer created exactly at end is left out. For example,
     * start=0 and end=86400000 covers the first UTC day, and the next day's range can begin at
     * 86400000 without overlap.
     */
    @Transaction
    @Query("SELECT * FROM answer_table WHERE (answer_table.i_created >= :start AND answer_table.i_created <:end)")
    suspend fun getAnswersByDateRangeOnce(start: Long, end: Long): List<AnswerWithEvents>

    @Transaction
    @Query("SELECT * FROM answer_table WHERE i_id = :id")
    fun getAnswerById(id: Int): LiveData<AnswerWithEvents>

    /**
     * Needs an exact millisecond match on i_created, and returns null when nothing matches.
     */
    @Transaction
    @Query("SELECT * FROM answer_table WHERE i_created = :date")
    suspend fun getAnswerByDate(date: Long): AnswerWithEvents?

    @Transaction
    @Update
    suspend fun updateAnswer(answer: Answer)

    /**
     * Room runs the caller's SQL as given and reads the result from the first column of the first
     * row.
     */
    @RawQuery
    suspend fun intRawQuery(query: SimpleSQLiteQuery?): Int?

    @Query("DELETE FROM answer_table")
    suspend fun clearData()

    /**
     * Returns the newest count answers, without their events.
     */
    @Query("SELECT * FROM answer_table ORDER BY i_created DESC LIMIT :count")
    suspend fun getLastAnswers(count: Int): List<Answer>

    /**
     * Changes every answer whose level is from to the level to. For example, from=3 and to=2
     * merges all 3s into the existing 2s, and they can't be told apart afterwards.
     */
    @Query("UPDATE answer_table SET i_moodLevel = :to WHERE i_moodLevel = :from")
    suspend fun updateMoodStatus(from: Int, to: Int)

    @Query("SELECT * FROM answer_table WHERE i_moodLevel LIKE :mood ORDER BY i_created")
    fun getCalendarEventByMood(mood: Int): LiveData<List<AnswerDate>>

    /**
     * i_created is in milliseconds, so it is divided by 1000 for unixepoch and grouped by UTC day.
     * For example, answers 7 and 9 on one day with moods 3 and 5 give moodLevel "[3,5]" and id
     * "[7,9]". An eventId of 0 keeps every answer; any other value keeps only answers linked to
     * that event.
     */
    @Query("SELECT strftime('%Y-%m-%d', i_created / 1000, 'unixepoch') as ts, json_group_array(i_moodLevel) as moodLevel, json_group_array(i_id) as id FROM answer_table WHERE :eventId=0 OR EXISTS (SELECT ae_id FROM answerEvent_table WHERE ae_answerId=answer_table.i_id AND ae_eventId=:eventId ) GROUP BY ts ORDER BY ts DESC")
    fun getCalendarEventByDate(start: Long, end: Long, eventId: Int = 0): LiveData<List<AnswerDate>>

    @Query("SELECT * FROM answer_table ORDER BY i_created")
    fun getCalendarEvent(): LiveData<List<AnswerDate>>

    @Query("SELECT * FROM answer_table")
    fun getAllAnswers(): List<Answer>

    @Query("SELECT * FROM answer_table")
    suspend fun getAllAnswersSus(): List<Answer>

    /**
     * With ABORT, a clash on any element aborts the whole batch.
     */
    @Insert
    suspend fun insertAnswers(answers: List<Answer>)

    /**
     * Times are compared as zero-padded UTC "HH:MM" strings, which sort in clock order. The pair
     * '00:00' and '23:59' keeps every answer. The pair '08:00' and '12:00' keeps answers timed
     * from 08:00 through 11:59. Days are returned in ascending order.
     */
    @Query(
            "SELECT strftime('%Y-%m-%d', i_created / 1000, 'unixepoch') as ts, json_group_array(i_moodLevel) as moodLevel, json_group_array(i_id) as id FROM answer_table WHERE " +
                    "(:startTime LIKE '00:00' AND :endTime LIKE '23:59' AND '1' LIKE '1') OR" +
                    "(:startTime NOT LIKE '00:00' AND :endTime NOT LIKE '23:59' AND (" +
                    "(strftime('%H:%M', i_created / 1000, 'unixepoch') >= :startTime AND strftime('%H:%M', i_created / 1000, 'unixepoch') < '23:59') AND :endTime LIKE '23:59' OR  " +
                    "(strftime('%H:%M', i_created / 1000, 'unixepoch') >= '00:00' AND strftime('%H:%M', i_created / 1000, 'unixepoch') < :endTime) AND :startTime LIKE '00:00' OR " +
                    "(strftime('%H:%M', i_created / 1000, 'unixepoch') >= :startTime AND strftime('%H:%M', i_created / 1000, 'unixepoch') < :endTime) AND :startTime <= :endTime) " +
                    ") " +
                    "GROUP BY ts ORDER BY ts ASC"
    )
    fun getCalendarEventByTimeblock(start: Long, end: Long, startTime: String, endTime: String): LiveData<List<AnswerDate>>

    /**
     * Uses ABORT on a clash and returns the new rowids in input order.
     */
    @Insert
    suspend fun insertAnswersGetIds(answers: List<Answer>): List<Long>
}
