/*
 * Summary values kept as strings, with time set after construction.
 */
package com.fendario.moodistory.data.model.drive

data class DriveInfo(val userName:String, val deviceName:String, val totalEntries: String, val totalPhoto: String,
                     val ratingLevel: String, val appVersion: String, val androidVersion: String) {

    /**
     * Outside the constructor, so equals, hashCode, toString and copy ignore it.
     */
    var time: String? = null
}
