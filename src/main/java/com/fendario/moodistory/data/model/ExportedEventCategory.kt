/*
 * Extends EventCategory with an optional ec2e event list, passing every other field straight to
 * its constructor.
 */
package com.fendario.moodistory.data.model

class ExportedEventCategory(
        ecCustom: Boolean, ecId: Int, ecNameLocalized: String, ecNameRow: String, ecOrder: Int,
        ecWasChanged: Boolean, val ec2e: List<Event>? = null
) : EventCategory(ecCustom, ecId, ecNameLocalized, ecNameRow, ecOrder, ecWasChanged)
