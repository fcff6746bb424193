/*
 * Declares how theme sources expose the current theme to callers.
 */
package com.fendario.moodistory.data.ds

import com.fendario.moodistory.data.model.Theme

interface ThemeDataSourceContract {
    fun getTheme(): Theme
}
