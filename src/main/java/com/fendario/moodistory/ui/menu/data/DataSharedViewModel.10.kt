package com.fendario.moodistory.ui.menu.data

import com.fendario.moodistory.ui.base.menu.BaseMenuViewModel
import kotlinx.serialization.Serializable

/**
 * The nested TargetLocation defaults every field to null, so kotlinx.serialization decodes it even
 * when fields are missing.
 */
class DataSharedViewModel : BaseMenuViewModel() {

    companion object

    // Optional address and coordinate fields of a location.
    @Serializable
    data class TargetLocation(
        val country: String? = null,
        val isoCountryCode: String? = null,
        val latitude: Double? = null,
        val locality: String? = null,
        val longitude: Double? = null,
        val postalCode: String? = null,
        val thoroughfare: String? = null
    )

}
