package com.fendario.moodistory.data.model

/**
 * A colour theme; its colours are the Color rows with the same themeId.
 */
open class Theme(themeId: Int = 0, val name: String) {
    val id: Int = themeId
}
