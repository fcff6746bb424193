/*
 * Describes an extra column by title, with mutable sample text and an enabled flag that starts
 * false.
 */
package com.fendario.moodistory.data.model

data class OtherData(
    val title: String,
    var sampleData: String = "",
    var isEnabled: Boolean = false
)
