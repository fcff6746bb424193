/*
 * Collects shared compile-time constants of mixed kinds: Long durations, file-name pieces,
 * category names, counts, request codes and a Float width and height pair.
 */
package com.fendario.moodistory.util.constants

object Const {
    const val DURATION_SHORT : Long = 500
    const val DURATION_MEDIUM : Long = 750
    const val DURATION_LONG : Long = 1000

    const val DURATION_250L : Long = 250

    const val PNG_SUFFIX = ".png"
    const val EVENT_ICONS_FOLDER = "event_icons/"
    const val RECENT_EXTRA_CATEGORY_NAME = "RECENT"
    const val SELECTED_EXTRA_CATEGORY_NAME = "SELECTED"

    const val MAX_RECENT_EVENT_COUNT = 24

    const val REQUEST_CHECK_SETTINGS = 1

    const val SMALL_W = 360F
    const val SMALL_H = 640F

    /**
     * The two thumbnail suffixes differ only in the jpg and jpeg spelling.
     */
    const val THUMBNAIL_EXTENSION_ALT1 = ".th.jpg"
    const val THUMBNAIL_EXTENSION = ".th.jpeg"

    const val DEFAULT_TMP_FILE_TITLE = "Stats created on"
    /**
     * This is a JVM system property key, not a directory; System.getProperty resolves it to the
     * temp path.
     */
    const val DEFAULT_TMP_DIR = "java.io.tmpdir"
    const val AUTO_BACKUP_FREE_USER_ENTRY_THRESHOLD = 15

    const val DEFAULT_MOOD_LEVELS = 6 // mood levels

    const val SCREEN_TAG_OVERLAY_ASK_TO_UNLOCK = 14
    const val SCREEN_TAG_OVERLAY_GOOGLE_DRIVE = 43
}
