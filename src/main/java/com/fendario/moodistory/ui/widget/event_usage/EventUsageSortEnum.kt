/*
 * Sort orders for EventUsage, matched by ordinal in sortEventList.
 */
package com.fendario.moodistory.ui.widget.event_usage

enum class EventUsageSortEnum(type: Int) {
    QUANTITY_DESCENDING(0),
    QUANTITY_ASCENDING(1),
    MOOD_DESCENDING(2),
    MOOD_ASCENDING(3)
}
