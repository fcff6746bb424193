package com.fendario.moodistory.ui.menu.data

import com.fendario.moodistory.ui.base.menu.BaseMenuViewModel
import kotlinx.serialization.Serializable

/**
 * Adds no state or behavior to BaseMenuViewModel; it only nests the serializable OriginalLocation
 * type.
 */
class DataSharedViewModel : BaseMenuViewModel() {
    // Serializable holder for a location's address parts and coordinates, all kept as strings.
    @Serializable
    data class OriginalLocation(
        val subAdministrativeArea: String,
        val longitude: String,
        val subLocality: String,
        val latitude: String,
        val administrativeArea: String,
        val isoCountryCode: String,
        val thoroughfare: String,
        val subThoroughfare: String,
        val region: String,
        val postalCode: String,
        val country: String,
        val locality: String,
        val name: String
    )

    /**
     * Has no members, but extension functions can still target DataSharedViewModel.Companion.
     */
    companion object
}
