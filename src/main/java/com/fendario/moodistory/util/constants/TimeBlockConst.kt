package com.fendario.moodistory.util.constants

object TimeBlockConst {
    /** Picker index 0..23 is the hour of day. */
    val HOURS_24_VALUE_LIST = Array(24) { "%02d".format(it) }
    val HOURS_12_VALUE_LIST = Array(24) { "%02d".format(if (it % 12 == 0) 12 else it % 12) }

    /** Even indexes are minute 0, odd ones minute 30 (see CustomTimePicker.getMinutes). */
    val MINUTES_VALUE_LIST = Array(6) { if (it % 2 == 0) "00" else "30" }
    val AM_PM = arrayOf("AM", "PM")
}
