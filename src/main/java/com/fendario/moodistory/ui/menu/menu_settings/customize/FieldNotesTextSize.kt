package com.fendario.moodistory.ui.menu.menu_settings.customize

import com.fendario.moodistory.R

/**
 * Text sizes available for notes.
 *
 * @param value - dimension resource of the size
 */
internal enum class FieldNotesTextSize(val value: Int) {
    /**
     * Each entry name gives the size; S16 uses text_middle rather than a numbered dimen.
     */
    S12(R.dimen.text_small_12),
    S14(R.dimen.text_small_14),
    S16(R.dimen.text_middle),
    S20(R.dimen.text_large_20),
}
