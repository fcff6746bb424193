/*
 * Wraps ColorDao in suspend calls that read and write theme colors. The list reads swap a null DAO
 * result for an empty list, while the inserts, updates and deletes pass straight through.
 */
package com.fendario.moodistory.data.repository

import com.fendario.moodistory.data.db.ColorDao
import com.fendario.moodistory.data.model.Color

class ColorRepository(private val colorDao: ColorDao) {

    suspend fun insertColors(colors: List<Color>){
        colorDao.insertColors(colors)
    }

    /**
     * Callers never receive null from this read.
     */
    suspend fun getColors(): List<Color> = colorDao.getColors() ?: listOf()

    suspend fun getColorsByThemeId(themId: Int): List<Color> {
        return colorDao.getColorsByThemId(themId) ?: listOf()
    }

    suspend fun deleteByThemeId(themId: Int){
        colorDao.deleteByThemeId(themId)
    }
    suspend fun insertColor(color: Color) {
        colorDao.insertColor(color)
    }

    suspend fun updateColor(color: Color){
        colorDao.updateColor(color)
    }

    suspend fun clear() { colorDao.clear() }
}
