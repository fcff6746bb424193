package com.fendario.moodistory.extension

import android.graphics.Color
import android.view.View

/**
 * Color.parseColor throws IllegalArgumentException for strings it cannot parse.
 */
fun String.toColorInt(): Int {
    return Color.parseColor(this)
}

fun Int.toHSV(): FloatArray {
    val hsv = FloatArray(3)
    Color.colorToHSV(this, hsv)
    return hsv
}

/**
 * Function creates overlay colour: colour channels are averaged weighted by alpha of each colour,
 * alphas are summed and capped at 255.
 */
fun Int.overlayColorWith(overlayColor: Int): Int {
    // Opaque red over blue at alpha 128: total alpha 383, capped to 255; r = 255*255/383 = 169, b
    // = 255*128/383 = 85.
    val alpha1 = this shr 24 and 0xff
    val alpha2 = overlayColor shr 24 and 0xff

    val totalAlpha = alpha1 + alpha2
    val totalAlphaInt = 255.coerceAtMost(totalAlpha)

    var r = (this shr 16 and 0xff) * alpha1 + (overlayColor shr 16 and 0xff) * alpha2
    var g = (this shr 8 and 0xff) * alpha1 + (overlayColor shr 8 and 0xff) * alpha2
    var b = (this and 0xff) * alpha1 + (overlayColor and 0xff) * alpha2
    // If both alphas are 0, this divides by 0f; NaN converts to 0, giving transparent black.
    r = (r / totalAlpha.toFloat()).toInt() and 0xff
    g = (g / totalAlpha.toFloat()).toInt() and 0xff
    b = (b / totalAlpha.toFloat()).toInt() and 0xff
    return totalAlphaInt shl 24 or (r shl 16) or (g shl 8) or b
}

/**
 * Transforms int colour to text HEX format.
 *
 * @receiver int colour in ARGB format
 * @return colour in HEX format as string
 */
fun Int.toHexColor() = String.format("#%06X", 0xFFFFFF and this)

/**
 * Colour of a plain-colour background, 0 otherwise (same as getBackgroundColorOfView).
 */
val View.backgroundColor: Int get() = getBackgroundColorOfView()
