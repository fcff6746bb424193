/*
 * Derives calendar figures from stored answers. It counts answers in the current year or in a
 * given year. It also builds one CalendarEvent per distinct day, carrying that day's rounded
 * average mood, its theme colour and the ids of the day's answers. Day boundaries come from
 * DateUtil and the toLocalDate and isEqual extensions, and getNumberOfEventsInYear uses a UTC
 * Calendar.
 */
package com.fendario.moodistory.util

import com.fendario.moodistory.data.model.Answer
import com.fendario.moodistory.data.model.AnswerDate
import com.fendario.moodistory.data.model.CalendarEvent
import com.fendario.moodistory.data.model.ThemeWithColor
import com.fendario.moodistory.extension.isEqual
import com.fendario.moodistory.extension.toLocalDate
import com.fendario.moodistory.util.date.DateUtil
import java.time.YearMonth
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import kotlin.math.roundToInt

object CalendarHelper {
    /**
     * Counts answers whose answerDay falls in the current year as given by YearMonth.now(), which
     * uses the system clock and default zone. The month is ignored.
     */
    fun getNumberOfEvents(answers: List<AnswerDate>): Int {
        var numberOfEvents = 0
        val date = YearMonth.now()
        answers.forEach { answerDate ->
            val answerDay = DateUtil.toLocalDate(answerDate.answerDay)
            if (answerDay.year == date.year) {
                numberOfEvents++
            }
        }

        return numberOfEvents
    }

    fun getNumberOfEventsInYear(answers: List<Answer>, year: Int): Int =
        answers.count {
            // Read in UTC, as entries are stored and as the calendar queries group them by day.
            val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.getDefault())
            calendar.timeInMillis = it.date
            calendar.get(Calendar.YEAR) == year
        }

    fun getEventsWithAverageMoodRating(
        answers: List<Answer>,
        theme: ThemeWithColor
    ): List<CalendarEvent> {
        val calendarEvents: MutableList<CalendarEvent> = mutableListOf()
        answers.forEach { answer ->
            val answerDate = toLocalDate(answer.date)
            // Each day is handled once, at its first answer. Later answers from the same day are
            // skipped because an event for that date already exists.
            if (calendarEvents.none { it.date.isEqual(answerDate) }) {
                val answersWithSameDate = answers.filter { isEqual(it.date, answerDate) }
                val answersWithSameDateIds = answersWithSameDate.map { answer -> answer.id }
                // roundToInt rounds ties upward. For example, moods 3, 4 and 4 sum to 11, and 11 /
                // 3 ≈ 3.67 becomes 4.
                val averageMoodRating =
                    (answersWithSameDate.sumOf { it.mood }
                            .toFloat() / answersWithSameDateIds.size)
                        .roundToInt()
                val color = theme.getColorCodeSafe(averageMoodRating)

                calendarEvents.add(
                    CalendarEvent(
                        date = answerDate,
                        colorCode = color,
                        averageMoodRating = averageMoodRating,
                        answerIdList = answersWithSameDateIds
                    )
                )
            }
        }

        // Events appear in the order of each day's first answer in answers.
        return calendarEvents
    }
}
