/*
 * Declares how tone sources expose their list of reminder tones to callers.
 */
package com.fendario.moodistory.data.ds

import com.fendario.moodistory.data.model.ReminderTone

interface ReminderToneDataSourceContract {
    fun getReminderTones(): List<ReminderTone>
}
