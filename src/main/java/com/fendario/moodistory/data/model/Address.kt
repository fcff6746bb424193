/*
 * Location record whose every field is optional and defaults to null.
 */
package com.fendario.moodistory.data.model

data class Address(
    val isoCountryCode: String? = null,
    val country: String? = null,
    val locality: String? = null,
    val thoroughfare: String? = null,
    val postalCode: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null
) {
    /**
     * Only coordinates count, so an address with a country but no coordinates is still empty.
     */
    fun isEmpty(): Boolean = latitude == null && longitude == null
}
