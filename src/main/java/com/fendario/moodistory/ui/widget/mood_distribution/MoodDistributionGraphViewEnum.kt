/*
 * Names the two graph layouts, with a lenient string parser.
 */
package com.fendario.moodistory.ui.widget.mood_distribution

enum class MoodDistributionGraphViewEnum {
    DEFAULT,
    ALTERNATIVE;

    fun toMoodDistributionGraphViewEnum(myEnumString: String?): MoodDistributionGraphViewEnum {
        return try {
            // A null string or an unknown name throws here, and the catch turns that into DEFAULT.
            valueOf(myEnumString!!)
        } catch (e: Exception) {
            DEFAULT
        }
    }
}
