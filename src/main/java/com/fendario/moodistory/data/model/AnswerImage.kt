/*
 * Optional image attached to an answer, with cutout coordinates, file location and order.
 */
package com.fendario.moodistory.data.model

data class AnswerImage(
    val cutoutX: Float? = null,
    val cutoutY: Float? = null,
    val filePath: String? = null,
    val filePathFolder: String? = null,
    val order: Int? = null
)
