/*
 * Reads and writes theme colors, each tied to a theme by tc_themId. Calling deleteByThemeId and
 * then insertColors replaces a theme's colors.
 */
package com.fendario.moodistory.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.fendario.moodistory.data.model.Color

@Dao
interface ColorDao {

    @Query("SELECT * FROM theme_color_table")
    suspend fun getColors(): List<Color>

    /**
     * Returns an empty list when the theme has no colors.
     */
    @Query("SELECT * FROM theme_color_table WHERE tc_themId = :themId")
    suspend fun getColorsByThemId(themId: Int): List<Color>

    /**
     * Removes colors for every theme.
     */
    @Query("DELETE FROM theme_color_table")
    suspend fun clear()

    @Update
    suspend fun updateColor(color: Color)

    @Query("DELETE FROM theme_color_table WHERE tc_themId = :themId")
    suspend fun deleteByThemeId(themId: Int)

    /**
     * Uses ABORT, so a clash on the primary key throws.
     */
    @Insert
    suspend fun insertColor(color: Color)

    @Insert
    suspend fun insertColors(colors: List<Color>)

}
