/*
 * Holds notification intent keys, request codes, channel strings, a vibration time and a list of
 * title string resources.
 */
package com.fendario.moodistory.util.constants

import com.fendario.moodistory.R

object NotificationConst {
    const val NOTIFICATION_INTENT_EXTRA_VALUE = 10
    const val PENDING_INTENT_REQUEST_CODE = 10
    const val NOTIFICATION_VIBRATION_TIME = 700L

    const val NOTIFICATION_CHANNEL_NAME = "MoodistoryNotifications"
    const val OLD_NOTIFICATION_CHANNEL_ID = "m44eb"

    const val NOTIFICATION_INTENT_EXTRA_NAME = "notificationClick"
    const val BROADCAST_INTENT_EXTRA_NAME = "reminderId"

    /**
     * This is a plain val because a List cannot be const; it holds five string resource ids, not
     * the strings themselves.
     */
    val NOTIFICATION_TITLE_LIST = listOf(
            R.string.hey,
            R.string.hello,
            R.string.hi,
            R.string.howdy,
            R.string.greetings)
}
