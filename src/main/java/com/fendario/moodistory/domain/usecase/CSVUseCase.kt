/*
 * Converts mood answers to and from CSV. export writes a header and then one row per
 * AnswerWithEvents into a new file in the cache directory, looking up each event's category name
 * through the category repository. importCSV reads a CSV from a content Uri and picks one of three
 * header layouts. It parses each row's date, time, mood and events and builds two parallel sets of
 * pending categories, events and answers. The normal set reuses stored categories and events; the
 * "Clear" set never reuses stored events and treats every parsed category as new. The seen-key
 * sets and pending lists are instance state that importCSV empties on entry and that the process*
 * helpers fill while rows are walked, so those helpers only make sense during an import.
 */
package com.fendario.moodistory.domain.usecase

import android.content.Context
import android.net.Uri
import com.fendario.moodistory.R
import com.fendario.moodistory.data.ds.EventCategoryDataSource
import com.fendario.moodistory.data.ds.EventDataSource
import com.fendario.moodistory.data.model.Answer
import com.fendario.moodistory.data.model.AnswerWithEvents
import com.fendario.moodistory.data.model.Event
import com.fendario.moodistory.data.model.EventCategory
import com.fendario.moodistory.data.model.ImportCSVAnswer
import com.fendario.moodistory.data.model.ImportCSVResult
import com.fendario.moodistory.data.model.OtherData
import com.fendario.moodistory.data.model.PendingAnswer
import com.fendario.moodistory.data.model.PendingEvent
import com.fendario.moodistory.data.model.PendingEventCategory
import com.fendario.moodistory.data.repository.EventCategoryRepository
import com.fendario.moodistory.data.repository.EventRepository
import com.fendario.moodistory.util.FileUtil
import com.fendario.moodistory.util.location.LocationTitleHelper
import com.fendario.moodistory.util.toUTC
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.io.InputStreamReader
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.apache.commons.csv.CSVFormat
import org.apache.commons.csv.CSVPrinter
import timber.log.Timber

class CSVUseCase(
    private val context: Context,
    private val eventCategoryRepository: EventCategoryRepository,
    private val eventRepository: EventRepository
    ) {
    /**
     * Built-in events with localized names, filled lazily by createIconsInventory on the first
     * getIconFor call and then kept for the life of this instance.
     */
    private var iconsInventory: List<Event> = mutableListOf()
    /**
     * Dedupe keys for events already turned into pending events in the normal variant, shared
     * across all rows of one import, so an event named in many rows yields one PendingEvent.
     */
    private val seenEvents = HashSet<ImportKeyEvents>()
    /**
     * Category names already handled by processParsedCategory. Data class equality compares the
     * String exactly, so "Work" and "work" are two separate keys.
     */
    private val seenEventCategories = HashSet<ImportKeyEventCategories>()
    /**
     * Parsed categories with no stored match, for the normal variant.
     */
    private val pendingEventCategories = mutableListOf<PendingEventCategory>()
    private val pendingEvents = mutableListOf<PendingEvent>()
    private val pendingAnswers = mutableListOf<PendingAnswer>()
    /**
     * Dedupe keys for the Clear variant, kept apart from seenEvents so both variants can create
     * their own pending event for the same name.
     */
    private val seenEventsClear = HashSet<ImportKeyEvents>()
    /**
     * Every distinct parsed category name, whether stored or not; the Clear variant links its
     * events to these.
     */
    private val pendingEventCategoriesClear = mutableListOf<PendingEventCategory>()
    private val pendingEventsClear = mutableListOf<PendingEvent>()
    private val pendingAnswersClear = mutableListOf<PendingAnswer>()

    companion object {
        // Layout flags set while importCSV checks the header. They live in the companion, so every
        // instance shares them, and importCSV resets them before each check.
        private var isRequColumns = false
        private var isRequColumnsAlternative1 = false

        // The minimal layout, checked last; a column missing here becomes the name shown in the
        // missing-column error.
        private val REQUIRE_COLUMNS: Array<AnswerColumns> = arrayOf(
            AnswerColumns.DATE,
            AnswerColumns.TIME,
            AnswerColumns.MOOD
        )

        private var isRequColumnsWithEvents = false

        private val REQUIRE_COLUMNS_W_EVENTS: Array<AnswerColumnsWithEvents> = arrayOf(
            AnswerColumnsWithEvents.DATE,
            AnswerColumnsWithEvents.TIME,
            AnswerColumnsWithEvents.MOOD,
            AnswerColumnsWithEvents.EVENTS
        )

        // Checked first, and only chosen when all seven columns are present.
        private val REQUIRE_COLUMNS_ALTERNATIVE1: Array<AnswerColumnsAlternative1> = arrayOf(
            AnswerColumnsAlternative1.DATE,
            AnswerColumnsAlternative1.TIME,
            AnswerColumnsAlternative1.MOOD,
            AnswerColumnsAlternative1.DATE2,
            AnswerColumnsAlternative1.ACTIVITIES,
            AnswerColumnsAlternative1.NOTE,
            AnswerColumnsAlternative1.WEEKDAY
        )

        // Import patterns: a four-digit year with two-digit month and day, e.g. "2021-07-03" has
        // the right shape. The time accepts a one- or two-digit 24-hour hour with or without
        // seconds, or a 12-hour clock with a marker such as "7:05 PM"; the marker text follows the
        // default locale.
        private val DATE_FORMATTER2 = DateTimeFormatter.ofPattern("yyyy-MM-dd")
        private val TIME_FORMATTER2 = DateTimeFormatter.ofPattern("H:mm:ss")
        private val TIME_FORMATTER2_NO_SECONDS = DateTimeFormatter.ofPattern("H:mm")
        private val TIME_FORMATTER2_ALTERNATIVE2 = DateTimeFormatter.ofPattern("h:mm[:ss] a")


        // Header written by export; toCSVItem must return its values in exactly this order.
        private val EXPORT_COLUMNS = listOf(
            "date",
            "time",
            "mood",
            "events",
            "notesAndThoughts",
            "locationName",
            "locationLatitude",
            "locationLongitude",
            "hasImage"
        )

        // Shared formatter for export, whose zone toCSVItem sets to UTC before every use. The
        // unpadded H gives times like "7:04:09", which TIME_FORMATTER2 on import accepts.
        private val DATE_TIME_FORMATTER = SimpleDateFormat("yyyy-MM-dd H:mm:ss")
    }

    @Throws(IOException::class)
    suspend fun export(
        data: List<AnswerWithEvents>,
        delimiter: String,
        friendlyVisual: Boolean
    ): File {
        // The file name carries the device-local time to the second, so each export in a different
        // second gets its own file.
        val cacheDir = FileUtil.getCacheDir(context, true)

        val file = File(
            cacheDir, "Moodistory " + SimpleDateFormat(
                "yyyyMMdd HHmmss", Locale.getDefault()
            ).format(Date()) + ".csv"
        )

        // use closes the printer and its FileWriter even when a row fails, and the exception then
        // leaves export without returning the file.
        CSVPrinter(
            FileWriter(file), CSVFormat.Builder.create().setDelimiter(delimiter).build()
        ).use { printer ->
            printer.printRecord(EXPORT_COLUMNS)
            // Each item goes through toCSVItem, which suspends for one repository lookup per
            // event.
            data.forEach { item ->
                printer.printRecord(toCSVItem(item, friendlyVisual))
            }
        }

        return file
    }

    /**
     * Builds nine values in EXPORT_COLUMNS order: date, time, mood, events, notes, location name,
     * latitude, longitude and the image flag.
     */
    private suspend fun toCSVItem(
        answerWithEvents: AnswerWithEvents,
        friendlyVisual: Boolean
    ): List<String> {
        val temp: MutableList<String> = ArrayList()

        DATE_TIME_FORMATTER.timeZone = TimeZone.getTimeZone("UTC")
        // The formatter output is split at its single space into two fields, e.g. "2021-07-03
        // 7:04:09" becomes "2021-07-03" and "7:04:09".
        temp.addAll(DATE_TIME_FORMATTER.format(answerWithEvents.answer.date).split(" "))

        temp.add(answerWithEvents.answer.mood.toString())

        val sb = StringBuilder()
        // Joins events as "CategoryName-EventName" separated by "|". For example, "Running" in
        // "Sport" followed by "Coffee" whose category is not found gives "Sport-Running|-Coffee".
        for (item in answerWithEvents.events) {
            if (sb.isNotEmpty()) sb.append("|")

            val ecID = item.categoryID
            // One repository call per event, made again for every row.
            val eventCategory = eventCategoryRepository.getEventCategoryById(ecID)
            val ecNameLocalized = eventCategory?.ecNameLocalized ?: ""

            sb.append(ecNameLocalized + "-" + item.name)
        }
        temp.add(sb.toString())

        // Doubling "#" before the line breaks become "#" keeps a literal hash apart from a break
        // marker, e.g. "a#b\nc" becomes "a##b#c". "\r\n" is replaced before a lone "\r", so a
        // Windows break turns into one "#", not two.
        if (friendlyVisual) {
            temp.add(
                answerWithEvents.answer.notes.orEmpty()
                    .replace("#", "##")
                    .replace("\r\n", "#")
                    .replace("\r", "#")
                    .replace("\n", "#")
            )
        } else {
            // Line breaks stay in the text here, but "#" is still doubled, so notes encode hashes
            // the same way in both modes.
            temp.add(
                answerWithEvents.answer.notes.orEmpty()
                    .replace("#", "##")
            )
        }

        // Latitude and longitude become empty strings when the answer has no location.
        temp.add(LocationTitleHelper.getLocationTitle(answerWithEvents.answer.a2locations))
        temp.add(answerWithEvents.answer.a2locations?.latitude?.toString() ?: "")
        temp.add(answerWithEvents.answer.a2locations?.longitude?.toString() ?: "")

        // "yes" only when the image relation exists and has a non-null file path.
        if (answerWithEvents.answer.answer2answerimage?.filePath != null) {
            temp.add("yes")
        } else {
            temp.add("no")
        }

        return temp
    }

    /**
     * category is null when the item has no '-' or nothing before it; activity may be empty, and
     * importCSV skips blank activities.
     */
    data class ParsedEvent(val category: String?, val activity: String)

    private fun splitEvents(eventsText: String): List<String> {
        return eventsText
            .split(Regex("\\s*\\|\\s*"))
            .map { it.trim() }
            .filter { it.isNotEmpty() }
    }

    // Expected format of a single item: "Category-Activity" (activity may itself contain '-')
    fun parseEvents(eventsText: String): List<ParsedEvent> {
        // Splits on "|" with any surrounding whitespace and drops empty pieces, e.g. "Work-Meeting
        // | | Walk" gives "Work-Meeting" and "Walk".
        return eventsText
            .split(Regex("\\s*\\|\\s*"))
            .asSequence()
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .map { item ->
                val idx = item.indexOf('-')
                // Only the first hyphen separates: "Work - Meeting-Room" gives category "Work" and
                // activity "Meeting-Room", while "-Walk" gives a null category because the empty
                // prefix is dropped.
                if (idx >= 0) {
                    ParsedEvent(
                        item.substring(0, idx).trim().takeIf { it.isNotEmpty() },
                        item.substring(idx + 1).trim()
                    )
                } else {
                    // With no hyphen, the whole item is the activity and no category applies.
                    ParsedEvent(null, item)
                }
            }
            .toList()
    }

    /**
     * Three key shapes are used: (name, stored category id, stored category name), (name, pending
     * category tempId, parsed category name) and (name, "", "") for events without a category.
     * They never collide, so the same name can be pending under several categories.
     */
    data class ImportKeyEvents(val name: String, val categoryId: String, val categoryName: String)

    data class ImportKeyEventCategories(val name: String)
    /*
     * existingIDs: IDs of events that already exist in the database.
     * tempIDs: temporary IDs of pending events that are created by the import.
     */
    private data class IdResult(
        val existingIDs: MutableSet<Int> = linkedSetOf(),
        val tempIDs: MutableSet<String> = linkedSetOf()
    )

    /**
     * Replaces each data-source event's name and aliases with localized strings, so it changes the
     * shared Event objects in place. first throws NoSuchElementException if a helper entry with
     * the same eventid is missing.
     */
    private fun createIconsInventory() {
        val eventsHelper = EventDataSource.getInstance().eventsHelper
        val events = EventDataSource.getInstance().events
        val items = events.map { event ->
            val item = eventsHelper.first { it.eventid == event.eventid }
            event.name = context.getString(item.name)
            event.nameAlias1 = context.getString(item.nameAlias1)
            event.nameAlias2 = context.getString(item.nameAlias2)
            return@map event
        }
        iconsInventory = items
    }

    /**
     * Only the localized name is compared, ignoring case; aliases are not. An unknown name gets
     * the empty icon.
     */
    private fun getIconFor(eName: String): String {
        if (iconsInventory.isEmpty()) {
            createIconsInventory()
        }
        return iconsInventory.find { event ->
            event.name.equals(eName, ignoreCase = true)
        }?.icon ?: ""
    }

    /**
     * cat is set only when a stored category is used by the normal variant, and pendingCat only
     * when the category is new. pendingCatClear is set for the Clear variant whenever a matching
     * pending entry was created for the name.
     */
    private data class EventCategoryResult(
        val cat: EventCategory?,
        val pendingCat: PendingEventCategory?,
        val pendingCatClear: PendingEventCategory?
    )

    /**
     * On the first sight of an exact name, a pending entry is always made for the Clear list, and
     * the repository is searched by exact case. A stored match returns that category; otherwise
     * the entry is also queued as new. A repeated name is looked up in the pending lists ignoring
     * case, and if it is not pending the repository is queried again.
     */
    private suspend fun processParsedCategory(parsedEvCategory: String): EventCategoryResult {
        val eventCategoryKey = ImportKeyEventCategories(parsedEvCategory)
        return if (seenEventCategories.add(eventCategoryKey)) {
            val eventCategory = EventCategory(
                true, 0, parsedEvCategory, parsedEvCategory, 0, false
            )
            // Add pending data
            val pendingEvCatClear = PendingEventCategory(
                parsedEvCategory, eventCategory, null
            )
            // Added even when the category is stored, so the Clear variant never points at a
            // stored category.
            pendingEventCategoriesClear.add(pendingEvCatClear)
            val cats = eventCategoryRepository.getEventCategoryByName(
                parsedEvCategory, isCaseSensitive = true
            )
            // A stored match means no new category in the normal variant; its events are resolved
            // against that category's stored events.
            if (cats.isNotEmpty()) {
                EventCategoryResult(cats.first(), null, pendingEvCatClear)
            } else {
                pendingEventCategories.add(pendingEvCatClear)
                EventCategoryResult(null, pendingEvCatClear, pendingEvCatClear)
            }
        } else {
            // Verify that this category already exists in the list
            val pendingEvCatClear = pendingEventCategoriesClear.find { pendingEventCategory ->
                pendingEventCategory.eventCategory.ecNameLocalized.equals(
                    parsedEvCategory, ignoreCase = true
                )
            }
            // The search ignores case, so it returns the first pending entry whose name matches
            // case-insensitively, which may differ from parsedEvCategory in case.
            val pendingEvCat = pendingEventCategories.find { pendingEventCategory ->
                pendingEventCategory.eventCategory.ecNameLocalized.equals(
                    parsedEvCategory, ignoreCase = true
                )
            }
            if (pendingEvCat != null) {
                EventCategoryResult(null, pendingEvCat, pendingEvCatClear)
            } else {
                // The name was seen before but is not pending, so it was a stored category; it is
                // fetched again rather than cached.
                EventCategoryResult(
                    eventCategoryRepository.getEventCategoryByName(parsedEvCategory, isCaseSensitive = true)
                        .firstOrNull(),
                    null,
                    pendingEvCatClear
                )
            }
        }
    }

    /**
     * A category with no events at all is treated like one without a matching name. A name
     * match ignoring case reuses the stored event. Otherwise one pending event per category and
     * name is created, with the temporary id "CategoryName-EventName".
     */
    private fun processEventWithExistingCategory(
        existingEventCategory: EventCategory,
        parsedEvName: String
    ): IdResult {
        val result = IdResult()
        // The category's stored events are read again for every parsed event.
        val events = eventCategoryRepository
            .getEventsForCategory(existingEventCategory.ecId).events
        run {
            //get events with specific name
            val eventsByName = events.filter { event: Event ->
                event.name.equals(parsedEvName, ignoreCase = true)
            }
            val firstEvent: Event
            if (eventsByName.isNotEmpty()) {
                firstEvent = eventsByName.first()
                result.existingIDs.add(firstEvent.id)
            } else {
                // add pending event
                val eventKey = ImportKeyEvents(
                    parsedEvName, existingEventCategory.ecId.toString(),
                    existingEventCategory.ecNameLocalized
                )
                // Only the first occurrence creates the pending event; later rows still receive
                // the temporary id below, so every answer naming it links to the same pending
                // event.
                if (seenEvents.add(eventKey)) {
                    firstEvent = Event(
                        0, true, 0, 0, getIconFor(parsedEvName),
                        parsedEvName, "", "", null, null,
                        existingEventCategory.ecId, false
                    )
                    val pendingEv = PendingEvent(
                        existingEventCategory.ecNameLocalized + "-" + parsedEvName,
                        firstEvent, null, null
                    )
                    pendingEvents.add(pendingEv)
                }
                // The temporary id uses the stored category's localized name, e.g. category
                // "Sport" and name "Yoga" give "Sport-Yoga".
                result.tempIDs.add(existingEventCategory.ecNameLocalized + "-" + parsedEvName)
            }
        }
        return result
    }

    /**
     * The event is created with category id -1 because the category has no stored id yet. The link
     * to its category goes through pendingEventCategory.tempId, and the event's own temporary id
     * is that tempId, "-" and the name, e.g. tempId "Work" and name "Meeting" give "Work-Meeting".
     */
    private fun processEventWithPendingCategory(
        parsedEvCategory: String,
        parsedEvName: String,
        pendingEventCategory: PendingEventCategory,
        updateClear: Boolean
    ): IdResult {
        val result = IdResult()
        // updateClear picks the dedupe set and target list, so the two variants fill separate
        // collections.
        val updated = if (updateClear) seenEventsClear else seenEvents
        val eventKey = ImportKeyEvents(
            parsedEvName, pendingEventCategory.tempId, parsedEvCategory
        )
        val pendingEvId = pendingEventCategory.tempId + "-" + parsedEvName
        if (updated.add(eventKey)) {
            val ev = Event(
                0, true, 0, 0, getIconFor(parsedEvName), parsedEvName,
                "", "", null, null, -1, false
            )
            val pendingEv = PendingEvent(
                pendingEvId, ev, pendingEventCategory.tempId, null
            )
            if (updateClear) {
                pendingEventsClear.add(pendingEv)
            } else {
                pendingEvents.add(pendingEv)
            }
        }
        // Added for every call, not just the first, so each row's answer references the event.
        result.tempIDs.add(pendingEvId)
        return result
    }

    /**
     * For events without a category. In the normal variant, a stored event with the exact name is
     * reused. Otherwise one new event is queued per name in noEventCategory, using the plain name
     * as its temporary id.
     */
    private suspend fun processEventWithoutCategory(
        parsedEvName: String,
        noEventCategory: EventCategory,
        updateClear: Boolean
    ): IdResult {
        val result = IdResult()
        val updated = if (updateClear) seenEventsClear else seenEvents
        // Empty category parts make every uncategorized event with the same name share one key.
        val eventKey = ImportKeyEvents(parsedEvName, "",  "")
        val existingEvents = eventRepository.findEventsByName(parsedEvName, isCaseSensitive = true)
        // Existing events are only reused when not building the clear variant
        if (!updateClear && existingEvents.isNotEmpty()) {
            val ev = existingEvents.first()
            if (updated.add(eventKey)) {
                // The empty temporary id and the stored id mark this pending event as an existing
                // one; it is recorded only once per name.
                val pendingEv = PendingEvent("", ev, null, ev.id)
                pendingEvents.add(pendingEv)
            }
            result.existingIDs.add(ev.id)
        } else {
            if (updated.add(eventKey)) {
                val ev = Event(
                    0, true, 0, 0, getIconFor(parsedEvName), parsedEvName,
                    "", "", null, null, noEventCategory.ecId, false
                )
                // Add pending data
                val pendingEv = PendingEvent(parsedEvName, ev, null, null)
                if (updateClear) {
                    pendingEventsClear.add(pendingEv)
                } else {
                    pendingEvents.add(pendingEv)
                }
            }
            // The temporary id is the plain name, e.g. "Walk".
            result.tempIDs.add(parsedEvName)
        }
        return result
    }

    /**
     * Throws CSVImportException with a localized title and description for a missing column, a
     * missing value, a wrong field count or an unparseable date or time.
     */
    @Throws(CSVImportException::class, IOException::class)
    suspend fun importCSV(uri: Uri): ImportCSVResult {
        // The return inside the inline use blocks leaves importCSV directly after both streams are
        // closed, so the elvis throw is only reached when openInputStream returns null.
        return context.contentResolver.openInputStream(uri)?.use { inputStream ->
            val rows = mutableListOf<ImportCSVAnswer>()
            // Emptied first, because each import builds its result from these instance
            // collections.
            seenEvents.clear()
            seenEventsClear.clear()
            seenEventCategories.clear()
            pendingEventCategories.clear()
            pendingEvents.clear()
            pendingAnswers.clear()
            pendingEventCategoriesClear.clear()
            pendingEventsClear.clear()
            pendingAnswersClear.clear()
            val otherData = mutableListOf<OtherData>()
            InputStreamReader(inputStream).use { reader ->
                var records = CSVFormat.Builder.create()
                    .setSkipHeaderRecord(false).setDelimiter(',').build()
                    .parse(reader).records
                // if parsing resulted in only one column and that column has ";" inside, try semicolon
                if (!records.first().toList().isEmpty()) {
                    val first = records.first().toList()
                    if (first.size == 1 && first[0].contains(";")) {
                        context.contentResolver.openInputStream(uri)?.use { inputStream2 ->
                            InputStreamReader(inputStream2).use { reader2 ->
                                records = CSVFormat.Builder.create()
                                    .setSkipHeaderRecord(false).setDelimiter(';').build()
                                    .parse(reader2).records
                            }
                        }
                    }
                }
                // table only ever holds the header row; data rows are read straight from records.
                val table: MutableList<List<String>> = ArrayList()
                if (records.isNotEmpty()) {
                    val headerTable: MutableList<String> = ArrayList()
                    for (column in records.first().toList()) {
                        // Removes a byte order mark and lowercases the header. Because contains
                        // below compares exactly, a column only matches when its columnName is all
                        // lowercase.
                        val cleaned = column
                            .replace("\uFEFF", "")
                            .lowercase()
                        headerTable.add(cleaned)
                    }
                    table.add(headerTable)
                }
                // Only the basic check writes this, and each missing column overwrites it, so with
                // TIME and MOOD both absent the message names "MOOD".
                var requMissing = ""
                isRequColumns = false
                isRequColumnsWithEvents = false

                // Layouts are tried from most to least specific, and only the first that matches
                // sets its flag.
                var requColumns = true
                isRequColumnsAlternative1 = true
                for (column in REQUIRE_COLUMNS_ALTERNATIVE1) {
                    if (!table[0].contains(column.columnName)) {
                        isRequColumnsAlternative1 = false
                        requColumns = false
                    }
                }

                var eventsIndex2 = -1
                if (!requColumns) {
                    requColumns = true
                    isRequColumnsWithEvents = true

                    for (column in REQUIRE_COLUMNS_W_EVENTS) {
                        if (!table[0].contains(column.columnName)) {
                            isRequColumnsWithEvents = false
                            requColumns = false
                        }
                    }
                }
                if (!requColumns) {
                    requColumns = true
                    isRequColumns = true
                    for (column in REQUIRE_COLUMNS) {
                        if (!table[0].contains(column.columnName)) {
                            requMissing = column.columnName.uppercase()
                            isRequColumns = false
                            requColumns = false
                        }
                    }
                }

                // Reached only when even the basic layout fails, so requMissing has been set.
                if (!requColumns) {
                    throw CSVImportException(
                        context.getString(R.string.msg_import_csv_missing_column, requMissing),
                        context.getString(R.string.msg_import_csv_missing_column_description, requMissing)
                    )
                }

                var dateIndex2 = -1
                var timeIndex2 = -1
                var moodIndex2 = -1

                // Indexes are looked up ignoring case; eventsIndex2 stays -1 in the basic layout,
                // so events are not read there.
                if (isRequColumnsAlternative1) {
                    dateIndex2 = table[0].indexOfFirst {
                        it.equals(AnswerColumnsAlternative1.DATE.columnName, ignoreCase = true)
                    }
                    timeIndex2 = table[0].indexOfFirst {
                        it.equals(AnswerColumnsAlternative1.TIME.columnName, ignoreCase = true)
                    }
                    moodIndex2 = table[0].indexOfFirst {
                        it.equals(AnswerColumnsAlternative1.MOOD.columnName, ignoreCase = true)
                    }
                    eventsIndex2 = table[0].indexOfFirst {
                        it.equals(AnswerColumnsAlternative1.ACTIVITIES.columnName, ignoreCase = true)
                    }

                    // Every header except date and time becomes an extra column shown to the user,
                    // including mood and activities.
                    otherData.addAll(
                        table[0]
                            .filterNot { s ->
                                s.equals(AnswerColumnsAlternative1.DATE.columnName, ignoreCase = true)
                                || s.equals(AnswerColumnsAlternative1.TIME.columnName, ignoreCase = true)
                            }
                            .map { OtherData(it) }
                    )

                } else if (isRequColumnsWithEvents) {
                    dateIndex2 = table[0].indexOfFirst {
                        it.equals(AnswerColumnsWithEvents.DATE.columnName, ignoreCase = true)
                    }
                    timeIndex2 = table[0].indexOfFirst {
                        it.equals(AnswerColumnsWithEvents.TIME.columnName, ignoreCase = true)
                    }
                    moodIndex2 = table[0].indexOfFirst {
                        it.equals(AnswerColumnsWithEvents.MOOD.columnName, ignoreCase = true)
                    }
                    eventsIndex2 = table[0].indexOfFirst {
                        it.equals(AnswerColumnsWithEvents.EVENTS.columnName, ignoreCase = true)
                    }

                    // Headers that match any AnswerColumns name are dropped, except one exactly
                    // equal to the mood column name, which is kept.
                    otherData.addAll(
                        table[0]
                            .filterNot { s ->
                                AnswerColumns.values().any { it.columnName.equals(s, ignoreCase = true) }
                                        && s != AnswerColumns.MOOD.columnName
                            }
                            .map { OtherData(it) }
                    )

                } else {
                    dateIndex2 = table[0].indexOfFirst {
                        it.equals(AnswerColumns.DATE.columnName, ignoreCase = true)
                    }
                    timeIndex2 = table[0].indexOfFirst {
                        it.equals(AnswerColumns.TIME.columnName, ignoreCase = true)
                    }
                    moodIndex2 = table[0].indexOfFirst {
                        it.equals(AnswerColumns.MOOD.columnName, ignoreCase = true)
                    }

                    otherData.addAll(
                        table[0]
                            .filterNot { s ->
                                AnswerColumns.values().any { it.columnName.equals(s, ignoreCase = true) }
                                        && s != AnswerColumns.MOOD.columnName
                            }
                            .map { OtherData(it) }
                    )
                }

                // Ensure the default event category (id 1000) exists
                var noEventCategory = eventCategoryRepository.getEventCategoryById(1000)
                // Only when the stored default category is absent is it taken from the data
                // source, given its localized name and saved. first throws if the data source has
                // no id 1000.
                if (noEventCategory == null) {
                    val ec = EventCategoryDataSource.getInstance().getEventCategories()
                    val ech = EventCategoryDataSource.getInstance().getEventCategoriesHelper()
                    noEventCategory = ec.filter { it.ecId == 1000 }.first()
                    val noEventCategoryHelper = ech.filter { it.ecId == 1000 }.first()
                    noEventCategory.ecNameLocalized = context.getString(noEventCategoryHelper.ecNameLocalized)
                    eventCategoryRepository.insertOrUpdateEventCategory(noEventCategory)
                }

                // Index 0 is the header, so the loop starts at 1, and i later becomes the pending
                // answer id, "1" for the first data row.
                for (i in 1 until records.size) {
                    val record = records[i]
                    // Empty date, time or mood in any row aborts the whole import; nothing is
                    // returned for the earlier rows.
                    if (record[dateIndex2].isNullOrEmpty()
                        || record[timeIndex2].isNullOrEmpty()
                        || record[moodIndex2].isNullOrEmpty()
                    ) {
                        throw CSVImportException(
                            context.getString(R.string.msg_import_csv_missing_data),
                            context.getString(R.string.msg_import_csv_missing_data_description)
                        )
                    }

                    // Every row must have exactly as many fields as the header.
                    if (table[0].size != record.size()) {
                        throw CSVImportException(
                            context.getString(R.string.msg_import_csv_file_invalid),
                            context.getString(R.string.msg_import_csv_file_invalid_description)
                        )
                    }

                    if (record[moodIndex2].isNullOrEmpty()) {
                        throw CSVImportException(
                            context.getString(R.string.msg_import_csv_missing_data),
                            context.getString(R.string.msg_import_csv_missing_data_description)
                        )
                    }

                    // Mood is kept as the raw text and passed on unparsed.
                    val mood = record[moodIndex2]

                    val date2: LocalDate
                    // A date in any shape other than the strict year-month-day pattern aborts the
                    // import with the date-format message.
                    try {
                        date2 = LocalDate.parse(record[dateIndex2], DATE_FORMATTER2)
                    } catch (e: DateTimeParseException) {
                        throw CSVImportException(
                            context.getString(R.string.msg_import_csv_date_format),
                            context.getString(R.string.msg_import_csv_date_format_description)
                        )
                    }

                    // Formats are tried in order: "7:05:30", then "7:05", then "7:05 PM". Only a
                    // failure of the last one throws the time-format error.
                    var time: LocalTime? = null
                    try {
                        time = LocalTime.parse(record[timeIndex2], TIME_FORMATTER2)
                    } catch (_: Exception) {
                    }
                    if (time == null) {
                        try {
                            time = LocalTime.parse(record[timeIndex2], TIME_FORMATTER2_NO_SECONDS)
                        } catch (_: Exception) {
                        }
                    }
                    if (time == null) {
                        try {
                            time = LocalTime.parse(record[timeIndex2], TIME_FORMATTER2_ALTERNATIVE2)
                        } catch (e: DateTimeParseException) {
                            throw CSVImportException(
                                context.getString(R.string.msg_import_csv_time_format),
                                context.getString(R.string.msg_import_csv_time_format_description)
                            )
                        }
                    }
                    // time is non-null here, because the last parse either sets it or throws.
                    val localDateTime = LocalDateTime.of(date2, time!!.withNano(0))
                    // Convert the local date time to a UTC date
                    val date3 = localDateTime.toUTC()

                    // Per-row pairs of extra column title and value, while each OtherData also
                    // gathers sample values across rows.
                    val otherData2: MutableList<Pair<String, String>> = mutableListOf()
                    for (o in otherData) {
                        // Titles come from the header, so indexOf finds them; with duplicate
                        // header names it always returns the first.
                        val value = record[table[0].indexOf(o.title)]
                        if (o.sampleData.isEmpty()) {
                            o.sampleData = value
                        } else {
                            // if 50 or more characters are present in sampleData,
                            // then we are filled to the brim and no other contents will be added.
                            if (o.sampleData.length < 50
                                // Skip if the value is already there anywhere in the sampleData
                                // based on strings before the comma.
                                && o.sampleData != value
                                && !o.sampleData.contains("$value,")) {
                                // The length check runs before appending, so the sample can pass
                                // 50 characters, e.g. a 48-character sample plus ", abc" becomes
                                // 53.
                                o.sampleData = o.sampleData + ", " + value
                            }
                        }
                        otherData2.add(Pair(o.title, value))
                    }

                    // Pending Events
                    val existingEventIDs: MutableSet<Int> = linkedSetOf()
                    val tempEvIDs: MutableSet<String> = linkedSetOf()
                    val existingEventIDsClear: MutableSet<Int> = linkedSetOf()
                    val tempEvIDsClear: MutableSet<String> = linkedSetOf()

                    // Events are read only when the chosen layout has an events or activities
                    // column.
                    if (eventsIndex2 != -1) {
                        val events = record[eventsIndex2]
                        if (events.isEmpty()) {
                            Timber.d("No Events to Import")
                        } else {
                            val splitEvents = parseEvents(events)
                            Timber.d("eventItems=%s", splitEvents)
                            if (splitEvents.isNotEmpty()) {
                                // Each parsed event is resolved twice, once for the Clear variant
                                // and once for the normal one. processParsedCategory runs once
                                // beforehand so both share its result.
                                for (parsedEv: ParsedEvent in splitEvents) {
                                    val parsedEvCategory = parsedEv.category
                                    val parsedEvName = parsedEv.activity
                                    if (parsedEvName.isBlank()) {
                                        // skip events without a name (e.g. "Category-")
                                        continue
                                    }
                                    // Verify that a Category (other than default) was chosen
                                    var cat: EventCategory? = null
                                    var pendingCat: PendingEventCategory? = null
                                    var pendingCatClear: PendingEventCategory? = null
                                    // First check for any pre-existing or new event category
                                    if (parsedEvCategory != null) {
                                        val ecCaChoice = processParsedCategory(parsedEvCategory)
                                        cat = ecCaChoice.cat
                                        pendingCat = ecCaChoice.pendingCat
                                        pendingCatClear = ecCaChoice.pendingCatClear
                                    }

                                    // The Clear variant uses the pending category whenever a
                                    // category was named, and falls back to the default category
                                    // only for events without one.
                                    val result2Clear = if (parsedEvCategory != null && pendingCatClear != null) {
                                        processEventWithPendingCategory(
                                            parsedEvCategory, parsedEvName, pendingCatClear,
                                            updateClear = true
                                        )
                                    } else {
                                        processEventWithoutCategory(
                                            parsedEvName, noEventCategory, updateClear = true
                                        )
                                    }

                                    tempEvIDsClear.addAll(result2Clear.tempIDs)
                                    existingEventIDsClear.addAll(result2Clear.existingIDs)

                                    // The normal variant prefers a stored category, then a pending
                                    // one, then no category.
                                    val result2 = if (cat != null) {
                                        processEventWithExistingCategory(
                                            cat, parsedEvName
                                        )
                                    } else if (parsedEvCategory != null && pendingCat != null) {
                                        processEventWithPendingCategory(
                                            parsedEvCategory, parsedEvName, pendingCat,
                                            updateClear = false
                                        )
                                    } else {
                                        processEventWithoutCategory(
                                            parsedEvName, noEventCategory, updateClear = false
                                        )
                                    }
                                    // At the end of this loop "tempEvIDs"
                                    // should have only names of newly added events.
                                    tempEvIDs.addAll(result2.tempIDs)
                                    existingEventIDs.addAll(result2.existingIDs)
                                }
                            }
                        }
                    }

                    // Answers
                    val answer = Answer(
                        date3.time,
                        TimeZone.getDefault().id,
                        -1, null
                    )

                    // The raw row goes into the answers list shown to the user, separate from the
                    // pending structures.
                    val importCSVAnswer = ImportCSVAnswer(answer, otherData2, mood)
                    rows.add(importCSVAnswer)

                    // The Clear answer and the normal answer share the same Answer and otherData2
                    // objects and differ only in their event id sets.
                    val pendingAnswerClear = PendingAnswer(
                        i.toString(),
                        answer,
                        otherData2,
                        mood,
                        null,
                        tempEvIDsClear,
                        existingEventIDsClear
                    )
                    pendingAnswersClear.add(pendingAnswerClear)

                    val pendingAnswer = PendingAnswer(
                        i.toString(),
                        answer,
                        otherData2,
                        mood,
                        null,
                        tempEvIDs,
                        existingEventIDs
                    )
                    pendingAnswers.add(pendingAnswer)
                }

                // Returns both variants together with the extra columns, whose sampleData was
                // filled while the rows were read.
                return ImportCSVResult(
                    answers = rows,
                    pendingAnswers = pendingAnswers,
                    pendingEvents = pendingEvents,
                    pendingEventCategories = pendingEventCategories,
                    pendingAnswersClear = pendingAnswersClear,
                    pendingEventsClear = pendingEventsClear,
                    pendingEventCategoriesClear = pendingEventCategoriesClear,
                    otherColumns = otherData
                )
            }
        } ?: throw Exception("Invalid file")
    }
}
