/*
 * Groups the theme, scale levels and current rating that EditMoodScaleViewModel emits as one
 * value.
 */
package com.fendario.moodistory.ui.mood_scale

import com.fendario.moodistory.data.model.ScaleLevelInfo
import com.fendario.moodistory.data.model.ThemeWithColor

data class MoodScale (
    val theme: ThemeWithColor,
    val levelsInfo: List<ScaleLevelInfo>,
    val currentRating: Int
)
