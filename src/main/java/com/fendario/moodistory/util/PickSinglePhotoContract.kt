package com.fendario.moodistory.util

/**
 * MIME pattern matching any image subtype, such as image/png.
 */
private const val MIME_TYPE_IMAGE = "image/*"
