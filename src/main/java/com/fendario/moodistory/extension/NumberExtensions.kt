/*
 * Converts density-independent pixel values to pixels, using either the system display metrics or
 * a supplied DisplayMetrics.
 */
package com.fendario.moodistory.extension

import android.content.res.Resources
import android.util.DisplayMetrics
import android.util.TypedValue

fun Number.toPx() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), Resources.getSystem().displayMetrics)

/**
 * Truncates toward zero, so 3 dp at density 2.625 gives 7.875 and returns 7.
 */
fun Int.dpToPx(displayMetrics: DisplayMetrics): Int = (this * displayMetrics.density).toInt()

fun Float.dpToPx(displayMetrics: DisplayMetrics): Float = (this * displayMetrics.density)
