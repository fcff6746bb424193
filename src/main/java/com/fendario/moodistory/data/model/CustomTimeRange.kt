package com.fendario.moodistory.data.model

/**
 * Class representing the custom time range
 *
 *
 * @param timestamp ID
 * @param startDate Start date
 * @param endDate End date
 */
data class CustomTimeRange(
        val timestamp: Long, val startDate: String, val endDate: String
)
