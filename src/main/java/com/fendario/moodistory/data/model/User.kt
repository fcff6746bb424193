/*
 * User profile values; all are read-only except name, which can be reassigned later.
 */
package com.fendario.moodistory.data.model

data class User(val appBuild: Int, val appLanguage: String, val colorModel: Int, val feedBack: String, val firstDayOfWeek: Int,
                val moodLevels: Int, var name: String) {

    companion object {
        const val DEFAULT_MOOD_LEVELS = 6
    }

}
