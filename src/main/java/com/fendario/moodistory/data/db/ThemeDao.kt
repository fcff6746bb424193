/*
 * Data access for themes. ThemeWithColor attaches each theme's colors, so those reads run inside a
 * transaction. Both clearData and clear delete every theme row, and neither one removes the colors
 * held by ColorDao.
 */
package com.fendario.moodistory.data.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.fendario.moodistory.data.model.Theme
import com.fendario.moodistory.data.model.ThemeWithColor

@Dao
interface ThemeDao {

    @Query("SELECT * FROM theme_table")
    suspend fun getAllThemes(): List<Theme>

    @Transaction
    @Query("SELECT * FROM theme_table")
    suspend fun getThemes(): List<ThemeWithColor>

    /**
     * Returns null when no theme has this id.
     */
    @Transaction
    @Query("SELECT * FROM theme_table WHERE t_id = :id")
    suspend fun getThemeById(id: Int): ThemeWithColor?

    @Query("DELETE FROM theme_table")
    suspend fun clearData()

    @Transaction
    @Update
    suspend fun updateTheme(theme: Theme)

    @Transaction
    @Insert
    suspend fun insertTheme(theme: Theme)

    @Transaction
    @Insert
    suspend fun insertThemes(themes: List<Theme>)

    @Transaction
    @Delete
    suspend fun deleteTheme(theme: Theme)

    /**
     * Returns null when the table is empty.
     */
    @Query("SELECT MAX(t_id) FROM theme_table")
    suspend fun getMaxId(): Int?

    @Query("DELETE FROM theme_table")
    suspend fun clear()
}
