/*
 * Links a tone id to its name and file resource ids and file name.
 */
package com.fendario.moodistory.data.model

data class ReminderTone(val id: Int,
                        val toneNameResId: Int,
                        val toneFileResId: Int,
                        val toneFileName: String)
