/*
 * Two constants, VIEW and EDIT, for location details.
 */
package com.fendario.moodistory.ui.details

enum class LocationDetailsType {
    VIEW,
    EDIT
}
