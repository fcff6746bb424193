/*
 * Holds the supported app languages, each with an upper-case code.
 */
package com.fendario.moodistory.ui.menu.menu_settings.customize

enum class FieldLanguage(val value: String) {
    En("EN"), Es("ES"), De("DE"), Ja("JA")
}
