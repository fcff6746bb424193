/*
 * Turns each notes text size into a localized label from string resources: S12 small, S14 medium,
 * S16 large, S20 xlarge.
 */
package com.fendario.moodistory.ui.menu.menu_settings.customize

import android.content.Context

import com.fendario.moodistory.R

/**
 * The when covers every constant, so adding a size fails to compile until it gets a label here.
 */
internal fun FieldNotesTextSize.toString(context: Context): String = when (this) {
    FieldNotesTextSize.S12 -> context.getString(R.string.small)
    FieldNotesTextSize.S14 -> context.getString(R.string.medium)
    FieldNotesTextSize.S16 -> context.getString(R.string.large)
    FieldNotesTextSize.S20 -> context.getString(R.string.xlarge)
}
