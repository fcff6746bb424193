/*
 * Measures the drawn width of strings with a fresh TextPaint, picks the first non-blank
 * space-separated word, and swaps a trailing suffix.
 */
package com.fendario.moodistory.extension

import android.graphics.Typeface
import android.text.TextPaint
import android.widget.TextView

fun String.getStringLength(textView: TextView): Float {
    return this.getStringLength(textView.textSize, textView.letterSpacing, textView.typeface)
}

fun String.getStringLength(textSize: Float, letterSpacing: Float, typeface: Typeface?): Float {
    val p = TextPaint()
    p.textSize = textSize
    p.letterSpacing = letterSpacing
    p.typeface = typeface
    return p.measureText(this)
}

fun String.firstWord(): String? {
    // Splits on single spaces only, so "  hi there" gives "", "", "hi", "there" and returns "hi";
    // an empty or all-space string returns null.
    return this.split(" ") // string to list
            .firstOrNull { it.isNotBlank() }
}

fun String.replaceExtension(old: String, new: String): String {
    return if (this.endsWith(old))
        // Reversing makes replaceFirst hit the last occurrence, e.g. "a.txt.txt" with ".txt" to
        // ".md" gives "a.txt.md".
        this.reversed().replaceFirst(old.reversed(), new.reversed()).reversed()
    else
        this
}
