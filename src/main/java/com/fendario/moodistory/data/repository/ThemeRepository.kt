/*
 * Forwards theme reads and writes to ThemeDao. getThemes and getThemeById return ThemeWithColor,
 * while getAllThemes returns plain Theme rows. The one piece of logic is generateId, which keeps
 * new ids at 100 or above.
 */
package com.fendario.moodistory.data.repository

import com.fendario.moodistory.data.db.ThemeDao
import com.fendario.moodistory.data.model.Theme
import com.fendario.moodistory.data.model.ThemeWithColor

@Suppress("unused")
class ThemeRepository(private val themeDao: ThemeDao) {

    suspend fun getThemes(): List<ThemeWithColor> {
        return themeDao.getThemes()
    }

    suspend fun getAllThemes(): List<Theme> {
        return themeDao.getAllThemes()
    }

    suspend fun getThemeById(id: Int): ThemeWithColor? {
        return themeDao.getThemeById(id)
    }

    suspend fun insertTheme(theme: Theme) {
        themeDao.insertTheme(theme)
    }

    suspend fun insertThemes(themes: List<Theme>) {
        themeDao.insertThemes(themes)
    }

    suspend fun updateTheme(theme: Theme) {
        themeDao.updateTheme(theme)
    }

    suspend fun deleteTheme(theme: Theme) {
        themeDao.deleteTheme(theme)
    }

    suspend fun clear() {
        themeDao.clear()
    }

    /**
     * No rows gives null, so maxId becomes 100 and the method returns 101. A max of 42 returns
     * 100, and a max of 250 returns 251.
     */
    suspend fun generateId(): Int {
        val maxId = themeDao.getMaxId() ?: 100
        return if (maxId < 100) {
            100
        } else {
            maxId + 1
        }
    }

    suspend fun clearData() {
        themeDao.clearData()
    }
}
