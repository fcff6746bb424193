/*
 * Holds an optional bitmap with its top and left drawing offsets, both zero by default.
 */
package com.fendario.moodistory.util

import android.graphics.Bitmap

data class BitmapToDraw(
    val bitmap: Bitmap?,
    val topPosition: Float = 0f,
    val leftPosition: Float = 0f
)
