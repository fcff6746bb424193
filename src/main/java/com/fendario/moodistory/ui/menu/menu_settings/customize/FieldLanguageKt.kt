/*
 * Maps each FieldLanguage to text for the language picker: a short code or native label, an
 * optional size marker that only Ja gets, and a full name read from string resources.
 */
package com.fendario.moodistory.ui.menu.menu_settings.customize

import android.content.Context

import com.fendario.moodistory.R

/**
 * Any other value falls back to "EN"; context is not read in this mapping.
 */
internal fun FieldLanguage.toStringShort(context: Context): String = when (this) {
    FieldLanguage.Es -> "ES"
    FieldLanguage.De -> "DE"
    FieldLanguage.Ja -> "日本語"
    else -> "EN"
}

/**
 * Null for every language but Ja.
 */
internal fun FieldLanguage.getStringShortSize(context: Context): String? = when (this) {
    FieldLanguage.Ja -> "S"
    else -> null
}

internal fun FieldLanguage.toString(context: Context): String = when (this) {
    FieldLanguage.Es -> context.getString(R.string.es)
    FieldLanguage.De -> context.getString(R.string.de)
    FieldLanguage.Ja -> context.getString(R.string.ja)
    else -> context.getString(R.string.en)
}
