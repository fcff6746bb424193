/*
 * Provides a fixed palette of six colors, each built from a hex string, a running number from 1 to
 * 6 and a constant 1, through one lazily created shared instance.
 */
package com.fendario.moodistory.data.ds

import com.fendario.moodistory.data.model.Color

class ColorDataSource: ColorDataSourceContract {
    /**
     * Builds a fresh list on every call, so callers cannot alter the palette.
     */
    override fun getColor(): List<Color> {
        return listOf(Color("#fd6c6e", 1, 1), Color("#ed998f", 2, 1), Color("#4bdcbb", 3, 1), Color("#009c86", 4, 1), Color("#93c765", 5, 1), Color("#639e5a", 6, 1))
    }

    companion object{
        private lateinit var instance: ColorDataSource
        fun getInstance(): ColorDataSource {
            // Checks the lateinit field first, because reading it before assignment would throw.
            if (!Companion::instance.isInitialized) {
                instance = ColorDataSource()
            }
            return instance
        }
    }
}
