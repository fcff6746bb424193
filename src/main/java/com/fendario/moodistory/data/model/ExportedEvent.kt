package com.fendario.moodistory.data.model

/**
 * Used for exporting of data
 *
 * @param e2ec [EventCategory] in which this [Event] belongs
 */
class ExportedEvent(
        id: Int, custom: Boolean, customeventid: Int, eventid: Int, icon: String, name: String,
        nameAlias1: String, nameAlias2: String, usageDate: Double? = null,
        usagedatetimezoneid: String? = null, categoryID: Int, onlyIcon: Boolean, val e2ec: EventCategory? = null
) : Event(
        id, custom, customeventid, eventid, icon, name, nameAlias1, nameAlias2, usageDate,
        usagedatetimezoneid, categoryID, onlyIcon
)
