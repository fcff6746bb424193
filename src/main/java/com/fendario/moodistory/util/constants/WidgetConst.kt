/*
 * Holds widget intent extra keys and action values, request codes, a no-mood index of -1 and a
 * cell cap.
 */
package com.fendario.moodistory.util.constants

object WidgetConst {
    const val WIDGET_ACTION_EXTRA = "widgetAction"
    const val WIDGET_ACTION_CREATE = "create"
    const val WIDGET_ACTION_PURCHASE = "purchase"
    const val WIDGET_MOOD_INDEX_EXTRA = "widgetMoodIndex"
    const val WIDGET_MOOD_INDEX_NONE = -1

    const val WIDGET_PURCHASE_REQUEST_CODE = 2100

    const val WIDGET_CREATE_REQUEST_CODE_BASE = 2000

    const val MAX_MOOD_CELLS = 11
}
