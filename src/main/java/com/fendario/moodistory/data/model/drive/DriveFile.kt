package com.fendario.moodistory.data.model.drive

import com.google.api.client.util.DateTime
import java.io.Serializable

/**
 * A backup file in the Drive appDataFolder; description holds the DriveInfo JSON.
 */
class DriveFile : Serializable {
    var id: String? = null
    var name: String? = null
    var size: Long = 0
    var createdTime: DateTime? = null
    var modifiedTime: DateTime? = null
    var starred: Boolean? = null
    var mimeType: String? = null
    var description: String? = null
}
