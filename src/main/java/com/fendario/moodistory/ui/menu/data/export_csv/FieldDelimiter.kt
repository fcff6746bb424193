/*
 * Lists the CSV field delimiters and the character each one writes.
 */
package com.fendario.moodistory.ui.menu.data.export_csv

enum class FieldDelimiter(val value: String) {
    Comma(","),
    Semicolon(";")
}
