package com.fendario.moodistory.extension

/**
 * Sums hash codes of all items, null items count as 0.
 */
fun <T> List<T>.getCheckSum(): Int {
    // The sum wraps on overflow and ignores order, so reordered lists give the same value.
    return sumOf { it.hashCode() }
}
