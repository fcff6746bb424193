package com.fendario.moodistory.data.model

/*an entity with scale level indicator info*/
data class ScaleLevelInfo (
    val rating: Int,
    val description: String,
    var descriptionLocalized: String = "",
    var isCurrent: Boolean = false,
    var isSelected: Boolean = false)
