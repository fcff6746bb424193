/*
 * Works out when a reminder should next fire and packs that time, its tone and its sound flags
 * into SetNotificationData. Weekdays are space-separated numbers compared with
 * Calendar.DAY_OF_WEEK, where 1 is Sunday and 7 Saturday. Today is used only when it is listed and
 * the start time is still ahead; otherwise the same Calendar is stepped forward day by day. The
 * fixed or random time is then written onto it.
 */
package com.fendario.moodistory.util

import com.fendario.moodistory.data.ds.ReminderToneDataSource
import com.fendario.moodistory.data.model.Reminder
import com.fendario.moodistory.data.model.SetNotificationData
import java.time.LocalTime
import java.util.Calendar
import timber.log.Timber

object ReminderHelper {

    private val reminderToneDataSource = ReminderToneDataSource()

    fun setNotification(reminder: Reminder): SetNotificationData {
        val calendar = Calendar.getInstance()
        // An empty string gives no weekdays, which leaves the returned data at its defaults.
        val weekdayList = if (reminder.weekDays.isNotEmpty()) {
            reminder.weekDays
                .split(" ")
                .map { day -> day.toInt()}
        } else {
            emptyList()
        }

        return if (weekdayList.contains(calendar.get(Calendar.DAY_OF_WEEK))) {
            // Reads as (same hour and earlier minute) or (earlier hour), since && binds tighter
            // than ||. At 08:30 an 08:45 reminder fires today, while at 08:45 it moves to the next
            // listed day.
            if (calendar.get(Calendar.HOUR_OF_DAY) == reminder.hours24
                && calendar.get(Calendar.MINUTE) < reminder.minutes
                || calendar.get(Calendar.HOUR_OF_DAY) < reminder.hours24)
            {
                val timeInMillis: Long = getReminderTimeInMillis(reminder, calendar)
                Timber.d("Time reminder in millis: $timeInMillis")
                SetNotificationData(
                    reminder.reminderId,
                    reminder.created.toInt(),
                    getToneFileResId(reminder.soundId),
                    timeInMillis,
                    reminder.soundOn,
                    reminder.soundVibrationOn)
            } else {
                setNotificationInFuture(calendar, weekdayList, reminder)
            }
        } else {
            setNotificationInFuture(calendar, weekdayList, reminder)
        }
    }
    
    /**
     * Moves calendar forward a day at a time until it reaches a listed weekday, changing the
     * caller's calendar. An empty weekdayList ends the loop at once and returns default data.
     */
    private fun setNotificationInFuture(calendar: Calendar,
                                        weekdayList: List<Int>,
                                        reminder: Reminder)
    : SetNotificationData {
        val setNotificationData = SetNotificationData()
        var isNotificationSet = false

        do {
            // The day is added before the check, so today is never chosen here; with any weekday
            // from 1 to 7 listed, the loop ends within seven steps.
            calendar.add(Calendar.DAY_OF_YEAR, 1)
            if (weekdayList.contains(calendar.get(Calendar.DAY_OF_WEEK))) {
                val timeInMillis: Long = getReminderTimeInMillis(reminder, calendar)
                Timber.d("Time reminder in millis: $timeInMillis")
                setNotificationData.reminderId = reminder.reminderId
                setNotificationData.intentId = reminder.created.toInt()
                setNotificationData.toneFileResId = getToneFileResId(reminder.soundId)
                setNotificationData.timeInMillis = timeInMillis
                setNotificationData.soundOn = reminder.soundOn
                setNotificationData.vibrationOn = reminder.soundVibrationOn
                isNotificationSet = true
            }
        } while (!isNotificationSet && weekdayList.isNotEmpty())

        return setNotificationData
    }

    fun getToneFileResId(soundId: Int) : Int {
        val tones = reminderToneDataSource.getReminderTones()
        // Sound id 1 picks a random tone from the list with the entry at index 1 removed; any
        // other id indexes the tone list directly.
        return if (soundId == 1) {
            val allExceptWithoutSound = tones.toMutableList()
            allExceptWithoutSound.removeAt(1)
            allExceptWithoutSound.random().toneFileResId
        } else {
            tones[soundId].toneFileResId
        }
    }

    private fun getReminderTimeInMillis(reminder: Reminder, calendar: Calendar): Long {
        // An endHours24 of -1 marks a reminder with one fixed time; otherwise it gets a random
        // moment between its start and end.
        if (reminder.endHours24 == -1) {
            calendar.set(Calendar.HOUR_OF_DAY, reminder.hours24)
            calendar.set(Calendar.MINUTE, reminder.minutes)
        } else {
            val startTime = LocalTime.of(reminder.hours24, reminder.minutes)
            val endTime = LocalTime.of(reminder.endHours24, reminder.endMinutes)
            val randomTimeInTimeRange = getRandomTime(startTime, endTime)
            calendar.set(Calendar.HOUR_OF_DAY, randomTimeInTimeRange.hour)
            calendar.set(Calendar.MINUTE, randomTimeInTimeRange.minute)
        }
        // Only the hour, minute and second change, so the date the caller set stays.
        calendar.set(Calendar.SECOND, 0)

        return calendar.timeInMillis
    }

    /**
     * The end must be later than the start on the same day, since Random.nextInt needs a positive
     * bound. For 09:00 to 10:00 the result is 32400 plus 0 to 3599 seconds, that is 09:00:00 to
     * 09:59:59, and the caller keeps only the hour and minute.
     */
    private fun getRandomTime(startExclusive: LocalTime, endExclusive: LocalTime): LocalTime {
        val start = startExclusive.toSecondOfDay()
        val end = endExclusive.toSecondOfDay()
        return LocalTime.ofSecondOfDay(
            (start + java.util.Random().nextInt(end - start)).toLong()
        )
    }
}
