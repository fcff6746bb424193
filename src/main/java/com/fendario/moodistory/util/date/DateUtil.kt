/*
 * Turns dates and times into display strings and file-name parts, and converts a seconds-based
 * timestamp to and from java.util.Date. Most public formatters special-case German, Japanese or
 * Spanish. Otherwise they ask the platform for the default locale's MEDIUM or LONG date pattern,
 * then delete the day or year field and trim the separators left around it. Date-based formatters
 * read fields in UTC, while the LocalDate, YearMonth and LocalTime versions carry no zone. Most
 * results are upper-cased in the default locale. One reference instant, computed once when the
 * object is first used, anchors both timestamp conversions.
 */
package com.fendario.moodistory.util.date

import android.content.Context
import android.text.format.DateUtils
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateUtil {
    /**
     * Full weekday name in the default locale, read in UTC and upper-cased. A Date at 23:30 UTC
     * shows that UTC day even on a device at UTC+2, where local time is already the next day.
     */
    fun getWeekDayFormatted(time: Date): String {
        val defaultLocale = Locale.getDefault()
        val dateFormat = SimpleDateFormat("EEEE", defaultLocale)
        dateFormat.timeZone = TimeZone.getTimeZone("UTC")
        return dateFormat.format(time).uppercase(defaultLocale)
    }

    /**
     * LocalDate has no zone, so there is no UTC step; ofPattern takes the default locale for the
     * weekday name.
     */
    fun getWeekDayFormattedLD(time: LocalDate): String {
        return time.format(DateTimeFormatter.ofPattern("EEEE")).uppercase(Locale.getDefault())
    }

    @Suppress("unused")
    fun getShortWeekDayFormatted(time: Date): String {
        val defaultLocale = Locale.getDefault()
        val dateFormat = SimpleDateFormat("EEE", defaultLocale)
        dateFormat.timeZone = TimeZone.getTimeZone("UTC")
        return dateFormat.format(time).uppercase(defaultLocale)
    }

    @Suppress("unused")
    fun getShortMonthFormatted(yearMonth: YearMonth): String {
        return yearMonth.format(DateTimeFormatter.ofPattern("MMM"))
            .uppercase(Locale.getDefault())
    }

    @Suppress("unused")
    fun getLongMonthFormatted(yearMonth: YearMonth): String {
        return yearMonth.format(DateTimeFormatter.ofPattern("MMMM"))
            .uppercase(Locale.getDefault())
    }

    /**
     * Picks one of three routes, and each one reads fields in UTC. German in Germany, Austria or
     * Switzerland gets a fixed 'd. MMM yyyy' pattern. Any Japanese locale gets the platform LONG
     * style. Every other locale gets its raw MEDIUM pattern.
     */
    fun getFullDateMediumFormatted(time: Date): String {
        val defaultLocale = Locale.getDefault()

        // force "d." in German (with DE, AT, CH)
        if (defaultLocale.language == "de" && (defaultLocale.country == "DE"
                    || defaultLocale.country == "AT" || defaultLocale.country == "CH")
        ) {
            val simpleDateFormat =
                SimpleDateFormat("d. MMM yyyy", defaultLocale) // force "d" for "25"
            simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")
            return simpleDateFormat.format(time).uppercase(Locale.getDefault())
        } else if (defaultLocale.language == "ja") {
            // The country is forced to JP whatever the device's Japanese locale says, and
            // upper-casing uses that same locale.
            val jaLocale = Locale("ja", "JP")
            val dateFormat = DateFormat.getDateInstance(DateFormat.LONG, jaLocale)
            dateFormat.timeZone = TimeZone.getTimeZone("UTC")
            return dateFormat.format(time).uppercase(jaLocale)
        }

        // Generic route: the default locale's MEDIUM pattern, used unchanged.
        val simpleDateFormat =
            SimpleDateFormat(
                getFullDateMediumPattern(),
                defaultLocale
            )
        simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")
        return simpleDateFormat.format(time).uppercase(Locale.getDefault())
    }

    /**
     * Day and month without the year. German matches on language alone, for any country, unlike
     * the full medium formatter. isMediumMonthFormat picks an abbreviated month name ('d. MMM')
     * over numeric 'd.M.', so with the default 25 April prints as '25.4.'.
     */
    fun getFullDateMediumNoYearFormatted(time: Date, isMediumMonthFormat: Boolean = false): String {
        val defaultLocale = Locale.getDefault()

        // force "d." in German
        if (Locale.getDefault().language == "de") {
            val pattern = if (isMediumMonthFormat) "d. MMM" else "d.M."
            val simpleDateFormat = SimpleDateFormat(pattern, defaultLocale)
            simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")
            return simpleDateFormat.format(time).uppercase(Locale.getDefault())
        } else if (defaultLocale.language == "ja") {
            val jaLocale = Locale("ja", "JP")
            // Japanese uses the LONG ja_JP pattern with the year field and 年 deleted, so a pattern
            // like y年M月d日 becomes M月d日.
            val sdf = SimpleDateFormat(getFullDateMediumNoYearPatternJa(jaLocale), jaLocale)
            sdf.timeZone = TimeZone.getTimeZone("UTC")
            return sdf.format(time).uppercase(jaLocale)
        }

        // Other languages take the MEDIUM pattern with the year stripped; the trimming rules live
        // in getFullDateMediumNoYearPattern.
        val simpleDateFormat = SimpleDateFormat(getFullDateMediumNoYearPattern(), defaultLocale)
        simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")
        return simpleDateFormat.format(time).uppercase(Locale.getDefault())
    }

    /**
     * LocalDate twin of getFullDateMediumNoYearFormatted with the same three branches and
     * patterns, but with no time zone step.
     */
    fun getFullDateMediumNoYearFormattedLD(
        localDate: LocalDate,
        isMediumMonthFormat: Boolean = false
    ): String {
        if (Locale.getDefault().language == "de") {
            val pattern = if (isMediumMonthFormat) "d. MMM" else "d.M."
            return localDate.format(DateTimeFormatter.ofPattern(pattern))
                .uppercase(Locale.getDefault())
        } else if (Locale.getDefault().language == "ja") {
            val jaLocale = Locale("ja", "JP")
            return localDate.format(DateTimeFormatter.ofPattern(getFullDateMediumNoYearPatternJa(jaLocale)))
                .uppercase(jaLocale)
        }

        return localDate.format(DateTimeFormatter.ofPattern(getFullDateMediumNoYearPattern()))
            .uppercase(Locale.getDefault())
    }

    @Suppress("unused")
    fun getFullDateMediumNoDayFormatted(yearMonth: YearMonth): String {
        if (Locale.getDefault().language == "de") {
            return yearMonth.format(DateTimeFormatter.ofPattern("MMM yyyy"))
                .uppercase(Locale.getDefault())
        } else if (Locale.getDefault().language == "ja") {
            val jaLocale = Locale("ja", "JP")
            return yearMonth.format(DateTimeFormatter.ofPattern(getFullDateMediumNoDayPatternJa(jaLocale)))
                .uppercase(jaLocale)
        }

        return yearMonth.format(DateTimeFormatter.ofPattern(getFullDateMediumNoDayPattern()))
            .uppercase(Locale.getDefault())
    }

    /**
     * LONG-style full date of the default locale, read in UTC and upper-cased.
     */
    fun getFullDateLongFormatted(time: Date): String {
        val defaultLocale = Locale.getDefault()
        val pattern = getFullDateLongPattern()
        val simpleDateFormat = SimpleDateFormat(pattern, defaultLocale)
        simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")
        return simpleDateFormat.format(time).uppercase(Locale.getDefault())
    }

    /**
     * Same pattern and zone as getFullDateLongFormatted, but keeps the letter case the formatter
     * produces.
     */
    fun getFullDateLongFormattedNonUppercase(time: Date): String {
        val defaultLocale = Locale.getDefault()
        val pattern = getFullDateLongPattern()
        val simpleDateFormat = SimpleDateFormat(pattern, defaultLocale)
        simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")
        return simpleDateFormat.format(time)
    }

    /**
     * LocalDate version of the LONG formatter, with no zone step.
     */
    fun getFullDateLongFormattedLD(localDate: LocalDate): String {
        val pattern = getFullDateLongPattern()
        return localDate.format(DateTimeFormatter.ofPattern(pattern)).uppercase(Locale.getDefault())
    }

    /**
     * Month and year from the LONG style. Japanese reuses the Japanese no-day helper, which also
     * starts from LONG. Spanish gets its fixed pattern inside getFullDateLongNoDayPattern.
     */
    fun getFullDateLongNoDayFormatted(yearMonth: YearMonth): String {
        if (Locale.getDefault().language == "ja") {
            val jaLocale = Locale("ja", "JP")
            return yearMonth.format(DateTimeFormatter.ofPattern(getFullDateMediumNoDayPatternJa(jaLocale)))
                .uppercase(jaLocale)
        }
        return yearMonth.format(DateTimeFormatter.ofPattern(getFullDateLongNoDayPattern()))
            .uppercase(Locale.getDefault())
    }

    /**
     * Short localized time of the Date read in UTC. A Date at 14:05 UTC prints as 14:05 or 2:05 PM
     * depending on locale, whatever the device zone.
     */
    fun getTimeFormatted(context: Context, time: Date): String {
        val dateFormat = getTimeFormat()
        dateFormat.timeZone = TimeZone.getTimeZone("UTC")
        return dateFormat.format(time).uppercase(Locale.getDefault())
    }

    fun getTimeFormattedNoContext(time: Date): String {
        val dateFormat = getTimeFormat()
        dateFormat.timeZone = TimeZone.getTimeZone("UTC")
        return dateFormat.format(time).uppercase(Locale.getDefault())
    }

    @Suppress("unused")
    fun getTimeFormattedLocalTimezone(context: Context, time: Date): String {
        val dateFormat = getTimeFormat()
        return dateFormat.format(time).uppercase(Locale.getDefault())
    }

    /**
     * LocalTime has no zone, so the short localized style prints its stored hour and minute as
     * they are.
     */
    fun getTimeFormatted(context: Context, localTime: LocalTime): String {
        return localTime.format(DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT))
            .uppercase(Locale.getDefault())
    }

    /**
     * Builds an eight-digit yyyyMMdd string from three separately formatted parts, so 2022-04-25
     * gives 20220425. DateTimeFormatter's default decimal style keeps ASCII digits in every
     * locale.
     */
    fun getDirFileNameFromDate(localDate: LocalDate): String {
        return "${localDate.format(DateTimeFormatter.ofPattern("yyyy"))}" +
                "${localDate.format(DateTimeFormatter.ofPattern("MM"))}" +
                localDate.format(DateTimeFormatter.ofPattern("dd"))
    }

    /**
     * Date and time joined by one space, so 2022-04-25T13:05:09 gives '20220425 130509';
     * upper-casing leaves these digits unchanged.
     */
    fun getDatePartOfFileName(localDateTime: LocalDateTime): String {
        return localDateTime.format(DateTimeFormatter.ofPattern("yyyyMMdd HHmmss"))
            .uppercase(Locale.getDefault())
    }

    /**
     * Returns a new short-style time formatter for the default locale on each call, so a zone set
     * by one caller never reaches another.
     */
    private fun getTimeFormat(): DateFormat {
        return DateFormat.getTimeInstance(DateFormat.SHORT)
    }

    @Suppress("SpellCheckingInspection")
    private fun getFullDateMediumNoDayPattern(): String {
        // The cast assumes the platform returns a SimpleDateFormat for this style; any other
        // DateFormat throws ClassCastException.
        val simpleDateFormat = DateFormat.getDateInstance(
            DateFormat.MEDIUM,
            Locale.getDefault()
        ) as SimpleDateFormat

        var localizedPattern = simpleDateFormat.toLocalizedPattern()

        // Spanish returns before any deletion, so none of the trimming below applies to it.
        if (Locale.getDefault().language == "es") {
            // Spanish: short month name before the year
            return "MMM y"
        }

        // remove the day from the pattern and trim leftover separators
        localizedPattern = localizedPattern.replace(
            "d", ""
        ).replace("日", "")
        // Each step reads localizedPattern, writes refinedPattern and copies it back, so every
        // step sees the previous result. first() and last() throw on an empty string, so the
        // pattern must keep a character through every step.
        var refinedPattern = localizedPattern
        val lastCharacter = localizedPattern.last().toString()
        // This is taken before the end trims, so the first leading check tests the start of the
        // pattern as it stood right after deletion.
        val firstCharacter = localizedPattern.first().toString()
        // Up to two trailing separators (space, comma, hyphen, dot, slash) are dropped, one per
        // when block; a third would remain.
        when (lastCharacter) {
            " " -> refinedPattern = localizedPattern.dropLast(1)
            "," -> refinedPattern = localizedPattern.dropLast(1)
            "-" -> refinedPattern = localizedPattern.dropLast(1)
            "." -> refinedPattern = localizedPattern.dropLast(1)
            "/" -> refinedPattern = localizedPattern.dropLast(1)
        }
        localizedPattern = refinedPattern
        val secondToLastCharacter = localizedPattern.last().toString()
        when (secondToLastCharacter) {
            " " -> refinedPattern = localizedPattern.dropLast(1)
            "," -> refinedPattern = localizedPattern.dropLast(1)
            "-" -> refinedPattern = localizedPattern.dropLast(1)
            "." -> refinedPattern = localizedPattern.dropLast(1)
            "/" -> refinedPattern = localizedPattern.dropLast(1)
        }
        localizedPattern = refinedPattern
        // Then up to three leading separators are dropped: once from the saved character, then
        // twice from the current start.
        when (firstCharacter) {
            " " -> refinedPattern = localizedPattern.drop(1)
            "," -> refinedPattern = localizedPattern.drop(1)
            "-" -> refinedPattern = localizedPattern.drop(1)
            "." -> refinedPattern = localizedPattern.drop(1)
            "/" -> refinedPattern = localizedPattern.drop(1)
        }
        localizedPattern = refinedPattern
        refinedPattern = when (localizedPattern.first().toString()) {
            " " -> localizedPattern.drop(1)
            "," -> localizedPattern.drop(1)
            "-" -> localizedPattern.drop(1)
            "." -> localizedPattern.drop(1)
            "/" -> localizedPattern.drop(1)
            else -> localizedPattern
        }
        localizedPattern = refinedPattern
        refinedPattern = when (localizedPattern.first().toString()) {
            " " -> localizedPattern.drop(1)
            "," -> localizedPattern.drop(1)
            "-" -> localizedPattern.drop(1)
            "." -> localizedPattern.drop(1)
            "/" -> localizedPattern.drop(1)
            else -> localizedPattern
        }
        localizedPattern = refinedPattern
        // Each doubled-separator replacement runs once, in this order, so a run of three such as
        // '///' becomes '//'.
        if (localizedPattern.contains("//")) {
            refinedPattern = localizedPattern.replace("//", "/")
        }
        localizedPattern = refinedPattern
        if (localizedPattern.contains("..")) {
            refinedPattern = localizedPattern.replace("..", ".")
        }
        localizedPattern = refinedPattern
        if (localizedPattern.contains("--")) {
            refinedPattern = localizedPattern.replace("--", "-")
        }
        localizedPattern = refinedPattern
        if (localizedPattern.contains("  ")) {
            refinedPattern = localizedPattern.replace("  ", " ")
        }
        localizedPattern = refinedPattern
        // ' , ' appears where a day sat between a space and a comma; it collapses to one space.
        if (localizedPattern.contains(" , ")) {
            refinedPattern = localizedPattern.replace(" , ", " ")
        }

        return refinedPattern
    }

    @Suppress("SpellCheckingInspection")
    private fun getFullDateMediumNoDayPatternJa(jaLocale: Locale): String {
        val simpleDateFormat = DateFormat.getDateInstance(
            DateFormat.LONG,
            jaLocale
        ) as SimpleDateFormat

        var localizedPattern = simpleDateFormat.toLocalizedPattern()

        // remove the day from the pattern
        localizedPattern = localizedPattern.replace(
            "d", ""
        ).replace("日", "")
        return localizedPattern
    }

    @Suppress("SpellCheckingInspection")
    private fun getFullDateLongNoDayPattern(): String {
        val simpleDateFormat = DateFormat.getDateInstance(
            DateFormat.LONG,
            Locale.getDefault()
        ) as SimpleDateFormat

        var localizedPattern = simpleDateFormat.toLocalizedPattern()

        if (Locale.getDefault().language == "es") {
            // Spanish: full month name before the year
            return "MMMM 'de' y"
        }

        // remove the day from the pattern and trim leftover separators
        localizedPattern = localizedPattern.replace(
            "d", ""
        ).replace("日", "")
        var refinedPattern = localizedPattern
        val lastCharacter = localizedPattern.last().toString()
        val firstCharacter = localizedPattern.first().toString()
        when (lastCharacter) {
            " " -> refinedPattern = localizedPattern.dropLast(1)
            "," -> refinedPattern = localizedPattern.dropLast(1)
            "-" -> refinedPattern = localizedPattern.dropLast(1)
            "." -> refinedPattern = localizedPattern.dropLast(1)
            "/" -> refinedPattern = localizedPattern.dropLast(1)
        }
        localizedPattern = refinedPattern
        val secondToLastCharacter = localizedPattern.last().toString()
        when (secondToLastCharacter) {
            " " -> refinedPattern = localizedPattern.dropLast(1)
            "," -> refinedPattern = localizedPattern.dropLast(1)
            "-" -> refinedPattern = localizedPattern.dropLast(1)
            "." -> refinedPattern = localizedPattern.dropLast(1)
            "/" -> refinedPattern = localizedPattern.dropLast(1)
        }
        localizedPattern = refinedPattern
        when (firstCharacter) {
            " " -> refinedPattern = localizedPattern.drop(1)
            "," -> refinedPattern = localizedPattern.drop(1)
            "-" -> refinedPattern = localizedPattern.drop(1)
            "." -> refinedPattern = localizedPattern.drop(1)
            "/" -> refinedPattern = localizedPattern.drop(1)
        }
        localizedPattern = refinedPattern
        refinedPattern = when (localizedPattern.first().toString()) {
            " " -> localizedPattern.drop(1)
            "," -> localizedPattern.drop(1)
            "-" -> localizedPattern.drop(1)
            "." -> localizedPattern.drop(1)
            "/" -> localizedPattern.drop(1)
            else -> localizedPattern
        }
        localizedPattern = refinedPattern
        refinedPattern = when (localizedPattern.first().toString()) {
            " " -> localizedPattern.drop(1)
            "," -> localizedPattern.drop(1)
            "-" -> localizedPattern.drop(1)
            "." -> localizedPattern.drop(1)
            "/" -> localizedPattern.drop(1)
            else -> localizedPattern
        }
        localizedPattern = refinedPattern
        if (localizedPattern.contains("//")) {
            refinedPattern = localizedPattern.replace("//", "/")
        }
        localizedPattern = refinedPattern
        if (localizedPattern.contains("..")) {
            refinedPattern = localizedPattern.replace("..", ".")
        }
        localizedPattern = refinedPattern
        if (localizedPattern.contains("--")) {
            refinedPattern = localizedPattern.replace("--", "-")
        }
        localizedPattern = refinedPattern
        if (localizedPattern.contains("  ")) {
            refinedPattern = localizedPattern.replace("  ", " ")
        }
        localizedPattern = refinedPattern
        if (localizedPattern.contains(" , ")) {
            refinedPattern = localizedPattern.replace(" , ", " ")
        }

        return refinedPattern
    }

    /**
     * Builds a day-and-month pattern by deleting every 'y' and 年 from the MEDIUM pattern of
     * optionalLocale, or of the default locale when it is null. Unlike the no-day helpers, it
     * collapses doubled separators before trimming the ends. How the tail is trimmed depends on
     * the month field.
     */
    private fun getFullDateMediumNoYearPattern(optionalLocale: Locale? = null): String {
        val simpleDateFormat = DateFormat.getDateInstance(
            DateFormat.MEDIUM,
            optionalLocale ?: Locale.getDefault()
        ) as SimpleDateFormat

        var localizedPattern = simpleDateFormat.toLocalizedPattern()

        // Counting 'M' before the year is removed separates text months (three or more letters)
        // from numeric ones (one or two).
        var count = 0
        for (c in localizedPattern) {
            if (c == 'M') {
                count += 1
            }
        }

        // remove the year from the pattern and trim leftover separators
        localizedPattern = localizedPattern.replace(
            "y", ""
        ).replace("年", "")
        var refinedPattern = localizedPattern
        if (localizedPattern.contains("//")) {
            refinedPattern = localizedPattern.replace("//", "/")
        }
        localizedPattern = refinedPattern
        if (localizedPattern.contains("..")) {
            refinedPattern = localizedPattern.replace("..", ".")
        }
        localizedPattern = refinedPattern
        if (localizedPattern.contains("--")) {
            refinedPattern = localizedPattern.replace("--", "-")
        }
        localizedPattern = refinedPattern
        if (localizedPattern.contains("  ")) {
            refinedPattern = localizedPattern.replace("  ", " ")
        }
        localizedPattern = refinedPattern
        if (localizedPattern.contains(" , ")) {
            refinedPattern = localizedPattern.replace(" , ", " ")
        }
        localizedPattern = refinedPattern
        // Up to two leading separators are dropped.
        when (localizedPattern.first().toString()) {
            " " -> localizedPattern = localizedPattern.drop(1)
            "," -> localizedPattern = localizedPattern.drop(1)
            "-" -> localizedPattern = localizedPattern.drop(1)
            "." -> localizedPattern = localizedPattern.drop(1)
            "/" -> localizedPattern = localizedPattern.drop(1)
        }
        when (localizedPattern.first().toString()) {
            " " -> localizedPattern = localizedPattern.drop(1)
            "," -> localizedPattern = localizedPattern.drop(1)
            "-" -> localizedPattern = localizedPattern.drop(1)
            "." -> localizedPattern = localizedPattern.drop(1)
            "/" -> localizedPattern = localizedPattern.drop(1)
        }

        // Text months drop up to two trailing separators, '.' included: 'MMM d, y' becomes 'MMM d,
        // ', then 'MMM d'. Numeric months keep a dot: 'dd.MM.y' becomes 'dd.MM.', and neither pass
        // removes the '.'.
        if (count > 2) {
            when (localizedPattern.last().toString()) {
                " " -> localizedPattern = localizedPattern.dropLast(1)
                "," -> localizedPattern = localizedPattern.dropLast(1)
                "-" -> localizedPattern = localizedPattern.dropLast(1)
                "." -> localizedPattern = localizedPattern.dropLast(1)
                "/" -> localizedPattern = localizedPattern.dropLast(1)
            }
            when (localizedPattern.last().toString()) {
                " " -> localizedPattern = localizedPattern.dropLast(1)
                "," -> localizedPattern = localizedPattern.dropLast(1)
                "-" -> localizedPattern = localizedPattern.dropLast(1)
                "." -> localizedPattern = localizedPattern.dropLast(1)
                "/" -> localizedPattern = localizedPattern.dropLast(1)
            }
        } else if (count <= 2) {
            // numeric months keep a trailing "."
            when (localizedPattern.last().toString()) {
                " " -> localizedPattern = localizedPattern.dropLast(1)
                "," -> localizedPattern = localizedPattern.dropLast(1)
                "-" -> localizedPattern = localizedPattern.dropLast(1)
                "/" -> localizedPattern = localizedPattern.dropLast(1)
            }
            when (localizedPattern.last().toString()) {
                " " -> localizedPattern = localizedPattern.dropLast(1)
                "," -> localizedPattern = localizedPattern.dropLast(1)
                "-" -> localizedPattern = localizedPattern.dropLast(1)
                "/" -> localizedPattern = localizedPattern.dropLast(1)
            }
        }

        return localizedPattern
    }

    /**
     * Japanese day-and-month pattern: the LONG ja_JP pattern with every 'y' and 年 deleted and no
     * trimming, so y年M月d日 gives M月d日.
     */
    private fun getFullDateMediumNoYearPatternJa(jaLocale: Locale): String {
        val simpleDateFormat = DateFormat.getDateInstance(
            DateFormat.LONG,
            jaLocale
        ) as SimpleDateFormat

        var localizedPattern = simpleDateFormat.toLocalizedPattern()

        // remove the year from the pattern
        localizedPattern = localizedPattern.replace(
            "y", ""
        ).replace("年", "")
        return localizedPattern
    }

    /**
     * Raw MEDIUM pattern of the default locale, in localized form.
     */
    private fun getFullDateMediumPattern(): String {
        val simpleDateFormat = DateFormat.getDateInstance(
            DateFormat.MEDIUM,
            Locale.getDefault()
        ) as SimpleDateFormat
        return simpleDateFormat.toLocalizedPattern()
    }

    /**
     * Raw LONG pattern of the default locale, shared by every LONG formatter here; it is public,
     * unlike the other pattern helpers.
     */
    fun getFullDateLongPattern(): String {
        val simpleDateFormat = DateFormat.getDateInstance(
            DateFormat.LONG,
            Locale.getDefault()
        ) as SimpleDateFormat
        return simpleDateFormat.toLocalizedPattern()
    }

    /**
     * Reference instant in epoch milliseconds for both timestamp conversions, set once by the init
     * block.
     */
    private val START_TIME_STAMP_DATE: Long

    /**
     * Calendar.getInstance starts from the current time in the device zone, so every field down to
     * milliseconds is overwritten. The result is local midnight on 1 February 2001 in the zone the
     * device had at first initialization. It does not follow later zone changes. Day is set before
     * month, and with day 1 no month overflow can occur.
     */
    init {
        val calendar = Calendar.getInstance()
        calendar[Calendar.YEAR] = 2001
        calendar[Calendar.DAY_OF_MONTH] = 1
        calendar[Calendar.MONTH] = Calendar.FEBRUARY
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        START_TIME_STAMP_DATE = calendar.timeInMillis
    }

    @Suppress("unused")
    fun getCocoaTimeStamp(date: Date = Date()): Double {
        return ((date.time - START_TIME_STAMP_DATE
                + TimeZone.getDefault().getOffset(Date().time)) / 1000.0)
    }

    /**
     * Inverse for a named zone: seconds become milliseconds, the reference instant is added, that
     * zone's current offset is subtracted, and the sum is truncated to whole milliseconds. With
     * 'UTC', 0.0 returns the reference instant. TimeZone.getTimeZone falls back to GMT for an
     * unknown ID, so such an ID acts as offset zero.
     */
    fun fromCocoaTimeStamp(timeStamp: Double, timeZone: String): Date {
        return Date(
            (timeStamp * 1000 + START_TIME_STAMP_DATE
                    - TimeZone.getTimeZone(timeZone).getOffset(Date().time)).toLong()
        )
    }

    /**
     * Check if the date being checked is "yesterday" according to Android.
     *
     * @param whenInMillis the date in milliseconds to check
     * @return true if whenInMillis is yesterday, false otherwise
     */
    fun isYesterday(whenInMillis: Long): Boolean {
        // Shifts by a fixed 86,400,000 ms and asks DateUtils.isToday, which compares against today
        // in the device zone. 23:00 yesterday plus 24 hours lands at 23:00 today and returns true.
        val ONE_DAY_IN_MILLIS: Long = 1000 * 60 * 60 * 24
        return DateUtils.isToday(whenInMillis + ONE_DAY_IN_MILLIS)
    }

    /**
     * Check if the date string can be parsed into a date (e.g. 20220425).
     *
     * @param date the date string to parse
     * @return true if the date can be parsed, false if it can't be parsed
     */
    fun isDateValid(date: String): Boolean {
        // With no explicit locale the formatter uses the default one. The result is true whenever
        // parse returns without a ParseException and false otherwise; the parsed Date is
        // discarded.
        val sdf = SimpleDateFormat("yyyyMMdd")
        return try {
            sdf.parse(date)
            true
        } catch (e: ParseException) {
            false
        }
    }

    /**
     * Extension that parses this string with the given pattern, 'yyyy-MM-dd' by default, so
     * '2022-04-25' gives 25 April 2022. A mismatch throws DateTimeParseException rather than
     * returning null.
     */
    fun String.toLocalDate(format: String = "yyyy-MM-dd"): LocalDate {
        val formatter = DateTimeFormatter.ofPattern(format)
        return LocalDate.parse(this, formatter)
    }

    /**
     * Non-extension entry point with the default pattern only, so input must look like
     * '2022-04-25'.
     */
    fun toLocalDate(date: String): LocalDate = date.toLocalDate()
}
