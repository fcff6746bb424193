/*
 * Supplies a single theme built from 0 and the name Default through a lazily created shared
 * instance, and getTheme returns that same object each time.
 */
package com.fendario.moodistory.data.ds

import com.fendario.moodistory.data.model.Theme

class ThemeDataSource: ThemeDataSourceContract {
    private var theme: Theme = Theme(0, "Default")

    override fun getTheme(): Theme {
        return theme
    }

    companion object{
        private lateinit var instance: ThemeDataSource
        fun getInstance(): ThemeDataSource {
            if (!Companion::instance.isInitialized) {
                instance = ThemeDataSource()
            }
            return instance
        }
    }
}
