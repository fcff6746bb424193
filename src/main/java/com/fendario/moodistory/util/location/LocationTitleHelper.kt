/*
 * Builds a short place title from an address's locality and thoroughfare, joined by a comma and
 * skipping missing parts.
 */
package com.fendario.moodistory.util.location

import com.fendario.moodistory.data.model.Address

object LocationTitleHelper {

    fun getLocationTitle(address: Address?): String {
        if (address == null) return ""
        var title = ""

        // The comma goes only before a second part that follows text: locality City with
        // thoroughfare Main St gives City, Main St, and a null locality gives just Main St.
        listOf(address.locality, address.thoroughfare).forEachIndexed { index, part ->
            part?.let { title += "${if (index == 0 || title.isEmpty()) "" else ", "}$part" }
        }

        return title
    }
}
