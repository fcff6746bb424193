/*
 * Holds user settings, and getUser reads only the first row, returning null when the table is
 * empty.
 */
package com.fendario.moodistory.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.fendario.moodistory.data.model.User

@Dao
interface UserDao {

    /**
     * REPLACE overwrites an existing row that has the same primary key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertUser(user: User?)

    @Update
    suspend fun updateUser(user: User?)

    @Query("SELECT * FROM user_table LIMIT 1")
    suspend fun getUser(): User?

    @Query("DELETE FROM user_table")
    suspend fun clearData()

    /**
     * There is no WHERE clause, so every user row is updated.
     */
    @Query("UPDATE user_table SET u_moodLevels = :moodLevel")
    suspend fun updateMoodLevels(moodLevel: Int)
}
