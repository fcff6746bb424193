package com.fendario.moodistory.data.model

/**
 * Used for exporting of data
 */
class ExportedTheme(id: Int = 0, name: String, val colors: List<Color>) :
        Theme(id, name)
