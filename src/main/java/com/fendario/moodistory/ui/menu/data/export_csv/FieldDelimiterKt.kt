/*
 * Maps a delimiter to its localized display name. Any value other than Semicolon falls back to the
 * comma string.
 */
@file:JvmName("FieldDelimiterKt")

package com.fendario.moodistory.ui.menu.data.export_csv

import android.content.Context

import com.fendario.moodistory.R

fun FieldDelimiter.toString(context: Context) =
    when (this) {
        FieldDelimiter.Semicolon -> context.getString(R.string.semicolon)
        else -> context.getString(R.string.comma) // default
    }
