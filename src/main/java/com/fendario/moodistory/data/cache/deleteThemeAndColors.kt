package com.fendario.moodistory.data.cache

import com.fendario.moodistory.data.model.Theme

/**
 * Colors for themeId are deleted first, then the theme itself.
 */
private suspend fun SharedCacheRepository.deleteThemeAndColors(themeId: Int, theme: Theme) {
    colorRepository.deleteByThemeId(themeId)
    themeRepository.deleteTheme(theme)
}
