package com.fendario.moodistory.ui.menu.data

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue
import com.fendario.moodistory.data.cache.SharedCacheRepository
import com.fendario.moodistory.data.model.Event
import com.fendario.moodistory.data.model.EventCategory
import com.fendario.moodistory.data.pref.PrefManager
import com.fendario.moodistory.data.repository.AnswerRepository
import com.fendario.moodistory.data.repository.ColorRepository
import com.fendario.moodistory.data.repository.EventCategoryRepository
import com.fendario.moodistory.data.repository.EventRepository
import com.fendario.moodistory.data.repository.ThemeRepository
import com.fendario.moodistory.data.repository.UserRepository
import com.fendario.moodistory.extension.replaceExtension
import com.fendario.moodistory.ui.base.menu.BaseMenuViewModel
import com.fendario.moodistory.util.StatusData
import kotlinx.serialization.SerializationException
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class DataSharedViewModel(
    application: Application,
    internal var prefManager: PrefManager,
    val sharedCacheRepository: SharedCacheRepository,
    private val answerRepository: AnswerRepository,
    private val eventCategoryRepository: EventCategoryRepository,
    private val eventRepository: EventRepository,
    private val themeRepository: ThemeRepository,
    private val userRepository: UserRepository,
    private val colorRepository: ColorRepository,
    private val backupManagerMoodistory: BackupManagerMoodistory
) : BaseMenuViewModel(application) {

    /**
     * FILE_NAME_USER and FILE_NAME_USER_IOS differ only by the trailing "s" in "Settings".
     */
    companion object {
        const val FILE_NAME_ANSWER = "answer.json"
        const val FILE_NAME_EVENT = "Moodistory Events.json"
        const val FILE_NAME_EVENT_CATEGORY = "Moodistory Event Categories.json"
        const val FILE_NAME_PHOTOS = "Photos"
        const val FILE_NAME_THEME = "Moodistory Themes.json"
        const val FILE_NAME_USER = "Moodistory User Setting.json"
        const val FILE_NAME_USER_IOS = "Moodistory User Settings.json"
    }

    var isCancelBackupProcess = false

    val context: Application = application

    val stateBackupData = MutableLiveData<StatusData?>(null)

    val stateRestoreData = MutableLiveData<StatusData?>(null)

    val fileZipName = MutableLiveData<String>("")

    var isPopupCancelShowing = false

    // Maps iOS event category ids to the matching Android category ids
    private val iOSCategories2AndroidCategories = mapOf(
        1 to 2,
        2 to 1,
        3 to 7,
        4 to 3,
        5 to 11,
        6 to 8,
        7 to 5,
        8 to 6,
        9 to 10,
        10 to 9,
        11 to 4
    )

    /**
     * This strips every double-quote character from object keys at any depth. For example, a key
     * written as "\"mood\"" becomes "mood". Only an array or object root is changed; other roots
     * are written back as they were.
     */
    private fun cleanJsonKeys(json: String): String {
        val objectMapper = jacksonObjectMapper()
        val rootNode = objectMapper.readValue<JsonNode>(json)

        when (rootNode) {
            is ArrayNode -> rootNode.forEach { item ->
                if (item is ObjectNode) {
                    cleanObjectNode(item, objectMapper)
                }
            }
            is ObjectNode -> cleanObjectNode(rootNode, objectMapper)
        }

        return objectMapper.writeValueAsString(rootNode)
    }

    private fun cleanObjectNode(node: ObjectNode, objectMapper: ObjectMapper) {
        // The fields are copied to a list first, because this loop removes and re-adds keys on the
        // same node while walking them.
        node.fields().asSequence().toList().forEach {
            val newFieldName = it.key.replace("\"", "")
            if (it.key != newFieldName) {
                // A renamed key is removed and added again, so it moves to the end of the field
                // order. If the stripped name already exists, set overwrites that field.
                node.remove(it.key)
                node.set<JsonNode>(newFieldName, it.value)
            }
            when {
                // The recursion uses the value captured before the rename. That is the same node
                // now stored under the new key, so nested keys are cleaned as well.
                it.value.isObject -> cleanObjectNode(it.value as ObjectNode, objectMapper)
                it.value.isArray -> it.value.forEach { item ->
                    if (item is ObjectNode) {
                        cleanObjectNode(item, objectMapper)
                    }
                }
            }
        }
    }

    /**
     * The string has no zone suffix and is read as UTC. The result is in seconds with a fraction,
     * so 1500 ms after the epoch gives 1.5. Text that does not match the pattern makes parse throw
     * ParseException, which the callers do not catch.
     */
    private fun convertDateStringToEpoch(dateString: String): Double {
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US)
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        val date = sdf.parse(dateString)
        return (date?.time?.toDouble() ?: 0.0) / 1000
    }

    /**
     * This uses the same pattern and UTC zone as convertDateStringToEpoch but returns
     * milliseconds. The answer date is later truncated to Long.
     */
    private fun convertDateStringToEpochMilli(dateString: String): Double {
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US)
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        val date = sdf.parse(dateString)
        return date?.time?.toDouble() ?: 0.0
    }

    /**
     * The first value is the converted answers JSON. On a serialization or cast failure it is "",
     * while the two lists keep whatever was collected before the failure. A missing file throws
     * from readText, since that call is outside the try.
     */
    private fun iOS2AndroidAnswers(pathFile: String, resultAnswerFileName: String): Triple<String, ArrayList<Event>, ArrayList<EventCategory>> {
        val file = File(pathFile, resultAnswerFileName)
        val fileAsString = file.readText()
        val uniqueEvents = ArrayList<Event>()
        val uniqueEventCategories = ArrayList<EventCategory>()
        try {
            val cleanedJson = cleanJsonKeys(fileAsString)
            val json = Json { ignoreUnknownKeys = true } // Set to ignore unknown keys
            val originals = json.decodeFromString<List<Original>>(cleanedJson)
            val targets = originals.map { original ->
                val events = original.events.map { event ->
                    val e2ec = TargetE2ec(
                        ecCustom = event.e2ec.ecCustom == 1,
                        ecId = iOSCategories2AndroidCategories[event.e2ec.ecId] ?: event.category_id,
                        ecNameLocalized = event.e2ec.ecNameLocalized,
                        ecNameRow = event.e2ec.ecNameRaw,
                        ecOrder = event.e2ec.ecOrder,
                        ecWasChanged = event.e2ec.ecWasChanged == 1,
                        ecIcon = event.e2ec.ecNameRaw
                    )
                    val event2 = TargetEvent(
                        e2ec = e2ec,
                        categoryID = iOSCategories2AndroidCategories[event.category_id]
                            ?: event.category_id,
                        iconResName = "",
                        custom = event.custom == 1,
                        customeventid = event.customeventid,
                        eventid = event.eventid,
                        icon = event.icon,
                        id = event.eventid,
                        isNew = false,
                        isSelected = false,
                        isUnknown = false,
                        name = event.name,
                        nameAlias1 = event.nameAlias1 ?: "",
                        nameAlias2 = event.nameAlias2 ?: "",
                        newIcon = false,
                        position = 0,
                        usageDate = event.usage_date?.let { convertDateStringToEpoch(it) },
                        usagedatetimezoneid = event.usagetimezoneid
                    )
                    // Only the first event seen for each eventid is kept. Later duplicates still
                    // appear inside their answer but are not added again.
                    if(uniqueEvents.firstOrNull { it.eventid == event.eventid } == null) {
                        uniqueEvents.add(
                            Event(
                                event2.id,
                                event2.custom,
                                event2.customeventid,
                                event2.eventid,
                                event2.icon ?: "",
                                event2.name,
                                event2.nameAlias1,
                                event2.nameAlias2,
                                event2.usageDate,
                                event2.usagedatetimezoneid,
                                event2.categoryID,
                                event2.onlyIcon
                            )
                        )
                    }
                    // Categories are deduplicated by the mapped Android id. Two iOS ids that map
                    // to the same value keep the first one's names and order.
                    if(uniqueEventCategories.firstOrNull { it.ecId == event2.e2ec.ecId } == null) {
                        uniqueEventCategories.add(
                            EventCategory(
                                event2.e2ec.ecCustom,
                                event2.e2ec.ecId,
                                event2.e2ec.ecNameLocalized,
                                event2.e2ec.ecNameRow,
                                event2.e2ec.ecOrder,
                                event2.e2ec.ecWasChanged
                            )
                        )
                    }
                    event2
                }
                // An answer without a location gets a default TargetLocation, so the target always
                // has a non-null value here.
                val a2locations = original.a2locations?.let {
                    TargetLocation(
                        country = it.country,
                        isoCountryCode = it.isoCountryCode,
                        latitude = it.latitude.toDouble(),
                        locality = it.locality,
                        longitude = it.longitude.toDouble(),
                        postalCode = it.postalCode,
                        thoroughfare = it.thoroughfare
                    )
                } ?: TargetLocation()
                // Only the first attached image is carried over; any further entries are dropped.
                val answer2answerimage =
                    if (original.answer2answerimage.isNotEmpty()) {
                        // Backslashes and "/Photos" are stripped from the path before the
                        // extension is swapped with replaceExtension.
                        val filePathChanged = original.answer2answerimage[0].filePath.replace("\\", "").replace("/Photos", "").replaceExtension(".jpg", ".jpeg")
                        TargetAnswer2AnswerImage(
                            filePath = filePathChanged
                        )
                    } else {
                        TargetAnswer2AnswerImage()
                    }
                // Every target gets id 0, and mood is truncated to Int.
                Target(
                    a2locations = a2locations,
                    answer2answerimage = answer2answerimage,
                    date = convertDateStringToEpochMilli(original.date).toLong(),
                    datetimezoneid = original.datetimezoneid,
                    events = events,
                    id = 0,
                    mood = original.mood.toInt(),
                    notes = original.notes
                )
            }
            return Triple(Json.encodeToString(targets), uniqueEvents, uniqueEventCategories)
        } catch (e: SerializationException) {
            // Handle serialization exception
            e.printStackTrace()
        } catch (e: ClassCastException) {
            // Handle class cast exception
            e.printStackTrace()
        }
        return Triple("", uniqueEvents, uniqueEventCategories)
    }

    /**
     * This returns "" on a serialization or cast failure. Unlike the answers path, a missing icon
     * becomes "" here.
     */
    private fun iOS2AndroidEvents(pathFile: String, resultEventFileName: String): String {
        val file = File(pathFile, resultEventFileName)
        val fileAsString = file.readText()
        try {
            val cleanedJson = cleanJsonKeys(fileAsString)
            val json = Json { ignoreUnknownKeys = true } // Set to ignore unknown keys again
            val originals = json.decodeFromString<List<OriginalEvent>>(cleanedJson)
            val events2 = originals.map { event ->
                val e2ec = TargetE2ec(
                    ecCustom = event.e2ec.ecCustom == 1,
                    ecId = iOSCategories2AndroidCategories[event.e2ec.ecId] ?: event.e2ec.ecId,
                    ecNameLocalized = event.e2ec.ecNameLocalized,
                    ecNameRow = event.e2ec.ecNameRaw,
                    ecOrder = event.e2ec.ecOrder,
                    ecWasChanged = event.e2ec.ecWasChanged == 1,
                    ecIcon = event.e2ec.ecNameRaw
                )
                TargetEvent(
                    e2ec = e2ec,
                    categoryID = iOSCategories2AndroidCategories[event.category_id]
                        ?: event.category_id,
                    iconResName = "",
                    custom = event.custom == 1,
                    customeventid = event.customeventid,
                    eventid = event.eventid,
                    icon = event.icon ?: "",
                    id = event.eventid,
                    isNew = false,
                    isSelected = false,
                    isUnknown = false,
                    name = event.name,
                    nameAlias1 = event.nameAlias1 ?: "",
                    nameAlias2 = event.nameAlias2 ?: "",
                    newIcon = false,
                    position = 0,
                    usageDate = event.usage_date?.let { convertDateStringToEpoch(it) },
                    usagedatetimezoneid = event.usagetimezoneid
                )
            }
            return Json.encodeToString(events2)
        } catch (e: SerializationException) {
            // Handle serialization exception
            e.printStackTrace()
        } catch (e: ClassCastException) {
            // Handle class cast exception
            e.printStackTrace()
        }
        return ""
    }

    /**
     * This returns "" on a serialization or cast failure, and a missing file throws from readText.
     */
    private fun iOS2AndroidEventCategories(
        pathFile: String,
        resultEventCategoryFileName: String
    ): String {
        val file = File(pathFile, resultEventCategoryFileName)
        val fileAsString = file.readText()
        try {
            val cleanedJson = cleanJsonKeys(fileAsString)
            val json = Json { ignoreUnknownKeys = true } // Set to ignore unknown keys again
            val originals = json.decodeFromString<List<OriginalE2ec>>(cleanedJson)
            val e2ecList = originals.map { e2ec ->
                TargetE2ec(
                    ecCustom = e2ec.ecCustom == 1,
                    ecId = iOSCategories2AndroidCategories[e2ec.ecId] ?: e2ec.ecId,
                    ecNameLocalized = e2ec.ecNameLocalized,
                    ecNameRow = e2ec.ecNameRaw,
                    ecOrder = e2ec.ecOrder,
                    ecWasChanged = e2ec.ecWasChanged == 1,
                    ecIcon = e2ec.ecNameLocalized
                )
            }
            return Json.encodeToString(e2ecList)
        } catch (e: SerializationException) {
            // Handle serialization exception
            e.printStackTrace()
        } catch (e: ClassCastException) {
            // Handle class cast exception
            e.printStackTrace()
        }
        return ""
    }

}
