/*
 * Lists the selectable reminder tones, each with an id, a display-name string resource, a raw
 * audio resource and a file name, through one lazily created shared instance. Ids 0 and 1 hold -2
 * and -1 where the others hold a raw resource, and each has an empty file name.
 */
package com.fendario.moodistory.data.ds

import com.fendario.moodistory.R
import com.fendario.moodistory.data.model.ReminderTone

class ReminderToneDataSource: ReminderToneDataSourceContract {

    private var reminderTones: List<ReminderTone> = listOf(
        ReminderTone(0, R.string.default_tone, -2, ""),
        ReminderTone(1, R.string.random_tone, -1, ""),
        ReminderTone(2, R.string.kalimb,R.raw.kalimb,"kalimb.mp3"),
        ReminderTone(3, R.string.chord, R.raw.chord,"chord.mp3"),
        ReminderTone(4, R.string.sparkle, R.raw.sparkle,"sparkle.mp3"),
        ReminderTone(5, R.string.wood, R.raw.wood,"wood.mp3"),
        ReminderTone(6, R.string.piano, R.raw.piano,"piano.mp3"),
        ReminderTone(7, R.string.electric, R.raw.electric,"electric.mp3"),
        ReminderTone(8, R.string.staccato, R.raw.staccato,"staccato.mp3"),
        ReminderTone(9, R.string.sunrise, R.raw.sunrise,"sunrise.mp3"),
    )

    override fun getReminderTones(): List<ReminderTone> {
        return reminderTones
    }

    companion object {
        /**
         * RANDOM_TONE_ID and DEFAULT_SYSTEM_SOUND_ID match the ids of the first two entries in
         * reminderTones, so the constants and those entries must change together.
         */
        const val RANDOM_TONE_ID = 1
        const val DEFAULT_SYSTEM_SOUND_ID = 0
        const val DEFAULT_VIBRATE_ONLY_ENABLED = false
        private var instance: ReminderToneDataSource? = null

        fun getInstance(): ReminderToneDataSource {
            if (instance == null) {
                instance = ReminderToneDataSource()
            }
            return instance!!
        }
    }
}
