/*
 * Column names for a wider answer layout, in which DATE2 and WEEKDAY both map to date.
 */
package com.fendario.moodistory.domain.usecase

enum class AnswerColumnsAlternative1(val columnName: String) {
    DATE("full_date"),
    DATE2("date"),
    WEEKDAY("date"),
    ACTIVITIES("activities"),
    NOTE("note"),
    TIME("time"),
    MOOD("mood")
}
