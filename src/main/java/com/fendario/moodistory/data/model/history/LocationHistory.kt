package com.fendario.moodistory.data.model.history

/**
 * A place chosen in the location search, kept in the search history.
 */
data class LocationHistory(
    val placeId: String,
    val primaryText: String,
    val secondaryText: String,
    val lat: Double?,
    val lng: Double?
)
