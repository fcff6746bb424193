/*
 * Stores link rows that pair an answer id with an event id in answerEvent_table. Calling
 * deleteByAnswerId and then insertAnswerEvents replaces one answer's set of events.
 */
package com.fendario.moodistory.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.fendario.moodistory.data.model.AnswerEvent

@Dao
interface AnswerEventDao {

    /**
     * Rows that break a constraint are skipped without an error, and the remaining rows are still
     * inserted.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertAnswerEvents(items: List<AnswerEvent>)

    @Query("SELECT ae_eventId FROM answerEvent_table WHERE ae_answerId = :answerId")
    suspend fun getEventIdsByAnswerId(answerId: Int): List<Int>

    /**
     * There is one entry per link row, so an event id repeats once for each answer it is linked
     * to.
     */
    @Query("SELECT ae_eventId FROM answerEvent_table")
    suspend fun getAllEventIds(): List<Int>

    @Query("DELETE FROM answerEvent_table WHERE ae_answerId = :answerId")
    suspend fun deleteByAnswerId(answerId: Int)

    @Query("DELETE FROM answerEvent_table")
    suspend fun clearData()

}
