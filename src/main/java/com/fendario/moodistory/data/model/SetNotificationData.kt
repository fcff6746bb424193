package com.fendario.moodistory.data.model

/**
 * Vibration on always selects the shared channel, even when sound is also on.
 */
data class SetNotificationData(
    var reminderId: String = "",
    var intentId: Int = 0, //to identify the pending intent
    var toneFileResId: Int = 0, //tone resource id used when sound is on
    var timeInMillis: Long = 0L, //the time value in milliseconds
    var soundOn: Boolean = false,
    var vibrationOn: Boolean = false,
    var toneId: Int = 0 // to save the channel id
) {
    //the tone's channel is used only when sound is on and vibration is off, otherwise the channel without sound
    val notificationChannelId: String get() {
        return if (soundOn && !vibrationOn) {
            // The channel id is the tone id as text, so each tone has its own channel; the default
            // 0 gives "0".
            toneId.toString()
        } else {
            "without_sound"
        }
    }
}
