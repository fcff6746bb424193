/*
 * Reads dimension, font and float resources through a Context, returning them as floats, whole
 * pixels or typefaces.
 */
package com.fendario.moodistory.extension

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue

import androidx.core.content.res.ResourcesCompat

fun Context.getDimen(resource: Int): Float = resources.getDimension(resource)

fun Context.getDimenPx(resource: Int): Int = resources.getDimensionPixelSize(resource)

/**
 * Truncates the float dimension, whereas getDimenPx rounds it to a pixel size.
 */
fun Context.getIntDimen(resource: Int): Int = resources.getDimension(resource).toInt()

fun Context.getFont(resource: Int): Typeface? = ResourcesCompat.getFont(this, resource)

fun Context.getFloatValue(resource: Int): Float {
    val value = TypedValue()
    // Passing true resolves references, so a value that points at another resource yields the
    // final float.
    resources.getValue(resource, value, true)
    return value.float
}
