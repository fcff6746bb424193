/*
 * Restores a backup that has been unpacked into the folder at pathFile, replacing the local user,
 * themes, colors, event categories, events, answers and photos. The presence of "Moodistory User
 * Settings.json" selects the iOS branch: it reads the mood scale from that file and converts
 * entries, events and categories through the iOS2Android helpers, while the other branch reads the
 * "Setting" file plus themes and colors directly. All required JSON text is read up front and
 * checked for emptiness before any repository is cleared. After the data is written, photos are
 * copied, the backup files are deleted and the restore state is published. Both exits set
 * sharedCacheRepository.isRestoring to false.
 */
package com.fendario.moodistory.ui.menu.data

import com.google.gson.Gson
import com.fendario.moodistory.data.model.Color
import com.fendario.moodistory.data.model.Event
import com.fendario.moodistory.data.model.EventCategory
import com.fendario.moodistory.data.model.ExportedAnswer
import com.fendario.moodistory.data.model.ExportedEvent
import com.fendario.moodistory.data.model.ExportedEventCategory
import com.fendario.moodistory.data.model.ExportedTheme
import com.fendario.moodistory.data.model.Theme
import com.fendario.moodistory.data.model.User
import com.fendario.moodistory.extension.formatResourceFileName
import com.fendario.moodistory.extension.photosDirectory
import com.fendario.moodistory.util.ExternalFileManager
import com.fendario.moodistory.util.ImageUtil
import com.fendario.moodistory.util.StatusData
import java.io.File
import kotlinx.coroutines.delay
import kotlinx.serialization.json.Json
import timber.log.Timber

suspend fun DataSharedViewModel.importDataToDatabaseTask(pathFile: String, nameFile: String?) {

    // The plural "Settings" name differs from the singular "Setting" file read below, and only its
    // existence decides which branch runs.
    val pathFileIOSSettingJSON = File(pathFile, "Moodistory User Settings.json").path
    val manager = ExternalFileManager()
    val isFileIOSSettingExits = manager.isFileExists(pathFileIOSSettingJSON)

    var importDataFileName =
        ExternalFileManager().readFileToString("Moodistory User Setting.json", pathFile)
    var themesFileName =
        ExternalFileManager().readFileToString("Moodistory Themes.json", pathFile)
    var eventsFileName =
        ExternalFileManager().readFileToString("Moodistory Events.json", pathFile)
    var eventCategoriesFileName =
        ExternalFileManager().readFileToString("Moodistory Event Categories.json", pathFile)
    // entries file name: first letter upper case, the rest lower case
    val entriesJsonName =
        nameFile?.substring(0, 1)?.uppercase() + nameFile?.substring(1)?.lowercase() + ".json"
    var entrivesFileName =
        ExternalFileManager().readFileToString(
            entriesJsonName,
            pathFile
        )

    // -1 means no mood scale was read; the validation below treats it as a format failure for the
    // iOS branch.
    var iOSMoodLevels = -1

    var eventList = ArrayList<Event>()
    var eventCategList = ArrayList<EventCategory>()

    if (isFileIOSSettingExits) {
        val fileIOSSettingName =
            ExternalFileManager().readFileToString("Moodistory User Settings.json", pathFile)
        iOSMoodLevels = Json {
            ignoreUnknownKeys = true
        }.decodeFromString<ArrayList<DataSharedViewModel.IOSAppInfo>>(fileIOSSettingName)
            .first().moodLevels.toDouble().toInt()

        // The converted entries replace the string read above, and the converted events and
        // categories are kept so they can be inserted after the answers.
        val (importDataFileNameConverted, eventList1, eventCategList1) = iOS2AndroidAnswers(
            pathFile,
            entriesJsonName
        )
        entrivesFileName = importDataFileNameConverted
        eventList = eventList1
        eventCategList = eventCategList1


        eventCategoriesFileName =
            iOS2AndroidEventCategories(pathFile, "Moodistory Event Categories.json")
        eventsFileName = iOS2AndroidEvents(pathFile, "Moodistory Events.json")
    }
    // The backup is rejected before anything is cleared when any required text is empty. The
    // settings file is required only without the iOS file, and the iOS branch also needs a mood
    // scale other than -1.
    if (((importDataFileName.isEmpty() and !isFileIOSSettingExits)
                || (isFileIOSSettingExits and (iOSMoodLevels == -1))
                || themesFileName.isEmpty()
                || eventsFileName.isEmpty()
                || eventCategoriesFileName.isEmpty()
                || entrivesFileName.isEmpty())
    ) {
        setStateRestoreData(StatusData.FAIL_FORMAT)
        // The restoring flag is reset on this early exit as well, just as at the end of the
        // function.
        sharedCacheRepository.isRestoring = false
        return
    }

    var user: User? = null
    if (!isFileIOSSettingExits) {
        user = Gson().fromJson(
            importDataFileName,
            User::class.java
        )
        // The backup's user keeps the currently saved name; the !! requires savedUser to be loaded
        // before the restore starts.
        user.name = sharedCacheRepository.savedUser.value!!.name
        userRepository.clearData()
        userRepository.insertUser(user)
    }

    if (isFileIOSSettingExits) {
        // Answers and their event links are cleared before the scale changes; they are cleared
        // again below before the new answers are inserted.
        if (iOSMoodLevels != sharedCacheRepository.savedUser.value!!.moodLevels) {
            answerRepository.clearData()
            answerRepository.clearDataEvent()
            sharedCacheRepository.updateMoodScaleForRestoreFromIOS(iOSMoodLevels)
        }
    } else {
        val themes: ArrayList<Theme> = ArrayList()
        val colors: ArrayList<Color> = ArrayList()

        val exportedThemes = Gson().fromJson(
            themesFileName,
            Array<ExportedTheme>::class.java
        ).toCollection(ArrayList())

        // The nested export is flattened, so each Color stores its parent theme id. For example,
        // theme 3 with five colors yields one Theme and five Colors tagged 3.
        exportedThemes.forEach { exportedTheme ->
            themes.add(
                Theme(exportedTheme.id, exportedTheme.name)
            )
            exportedTheme.colors.forEach { exportedThemeColor ->
                colors.add(
                    Color(
                        exportedThemeColor.colorcode,
                        exportedThemeColor.rating,
                        exportedTheme.id
                    )
                )
            }
        }

        // Existing themes and colors are cleared only when the backup supplies replacements, so an
        // empty list keeps the current data.
        if (themes.isNotEmpty()) {
            themeRepository.clear()
            themeRepository.insertThemes(themes)
        }

        if (colors.isNotEmpty()) {
            colorRepository.clear()
            colorRepository.insertColors(colors)
        }
    }

    val exportedEventCategories = Gson().fromJson(
        eventCategoriesFileName,
        Array<ExportedEventCategory>::class.java
    ).toCollection(ArrayList())

    val cats = ArrayList<EventCategory>()
    for (cat in exportedEventCategories) {
        cats.add(
            EventCategory(
                ecCustom = cat.ecCustom,
                ecId = cat.ecId,
                ecNameLocalized = cat.ecNameLocalized,
                ecNameRow = cat.ecNameRow,
                ecOrder = cat.ecOrder,
                ecWasChanged = cat.ecWasChanged
            )
        )
    }
    // Unlike themes, categories are always replaced, even by an empty list.
    eventCategoryRepository.clearData()
    eventCategoryRepository.insertEventCategories(
        cats
    )

    val exportedEvents = Gson().fromJson(
        eventsFileName,
        Array<ExportedEvent>::class.java
    ).toCollection(ArrayList())

    val evts = ArrayList<Event>()
    val catsEvent = ArrayList<EventCategory>()

    exportedEvents.forEach {
        Timber.d(it.name)
        Timber.d(it.e2ec?.ecNameRow)
        evts.add(
            Event(
                id = it.id,
                custom = it.custom,
                customeventid = it.customeventid,
                eventid = it.eventid,
                icon = it.icon,
                name = it.name,
                nameAlias1 = it.nameAlias1,
                nameAlias2 = it.nameAlias2,
                usageDate = it.usageDate,
                usagedatetimezoneid = it.usagedatetimezoneid,
                categoryID = it.categoryID,
                onlyIcon = it.onlyIcon
            )
        )
        // Categories embedded in events are collected once per ecId. A null e2ec passes this test,
        // but the let below adds nothing for it.
        if (it.e2ec == null || !catsEvent.any() { con -> con.ecId.equals(it.e2ec!!.ecId) }) {
            it.e2ec?.let { exportedEvent2Category -> catsEvent.add(exportedEvent2Category) }
        }
    }

    if (catsEvent.isNotEmpty()) {
        // These are added on top of the categories inserted above, without clearing them first.
        eventCategoryRepository.insertEventCategories(catsEvent)
    }

    eventRepository.clearData()
    eventRepository.insertEvents(evts)

    // This is always true here because empty text was rejected earlier.
    if (entrivesFileName.isNotEmpty()) {
        val allAnswers = Gson().fromJson(
            entrivesFileName,
            Array<ExportedAnswer>::class.java
        ).toCollection(ArrayList())

        answerRepository.clearData()
        answerRepository.clearDataEvent()
        if (allAnswers.size > 0) {
            answerRepository.insertAnswersRestore(
                allAnswers
            )
        }
        // Events and categories from the iOS conversion are added after the events-file events,
        // which the clearData call above left in place.
        if (eventList.isNotEmpty())
            eventRepository.insertEvents(eventList)
        if (eventCategList.isNotEmpty())
            eventCategoryRepository.insertEventCategories(eventCategList)
    }

    val managerPhoto = ExternalFileManager()
    val pathPhotos = pathFile + "/Photos"
    val fileFrom = File(pathPhotos)
    val folderTo = File(context.photosDirectory())
    // The photos directory is wiped before the copy, so photos absent from the backup are removed.
    managerPhoto.deleteRecursive(folderTo)
    managerPhoto.copyDirectoryOneLocationToAnotherLocation(fileFrom, folderTo)

    if (isFileIOSSettingExits) {
        //create thumbnails for the imported photos
        val photos = File(context.photosDirectory())
        // Thumbnails are created from the original paths before the renaming pass below, for every
        // file whose extension is jpg or jpeg in any letter case.
        photos.walk().forEach {
            if (!it.isFile)
                return@forEach
            if (it.extension.lowercase() != "jpg" && it.extension.lowercase() != "jpeg"
            )
                return@forEach

            ImageUtil.createThumbnail(
                context,
                it.path,
                768f,
                85
            )
        }

        //rename file extension from jpg to jpeg
        photos.walk().forEach {
            if (!it.isFile)
                return@forEach

            // Only jpg extensions are renamed, so for example IMG.JPG becomes IMG.jpeg, while
            // existing .jpeg files keep their names.
            if (it.extension.lowercase() == "jpg") {
                val name = it.nameWithoutExtension
                val newName = it.parent + "/$name.jpeg"
                it.renameTo(File(newName))
            }
        }
    }


    val managerZip = ExternalFileManager()
    // The zip sits next to the extracted folder as pathFile plus ".zip". Both are deleted, so
    // pathFile is no longer usable after this point.
    val folder = File(pathFile + ".zip")
    managerZip.deleteFileZip(folder)
    //delete folder of file
    managerZip.deleteRecursive(File(pathFile))

    if (isFileIOSSettingExits) {
        val events = eventRepository.getEvents()
        events.forEach { event ->
            if (event.icon.isNotEmpty())
                // getIdentifier returns 0 when no drawable with the formatted name exists. In that
                // case the icon is cleared and the event is saved again.
                if (context.resources.getIdentifier(
                        formatResourceFileName(event.icon),
                        "drawable", context.packageName
                    ) == 0
                ) {
                    event.icon = ""
                    eventRepository.updateEvent(event)
                }
        }
    }

    setStateRestoreData(StatusData.SUCCESS)
    // The restoring flag stays true for one second after SUCCESS is published.
    delay(1000)

    sharedCacheRepository.isRestoring = false
}
