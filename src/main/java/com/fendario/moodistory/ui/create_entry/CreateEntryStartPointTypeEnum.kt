/*
 * Lists the two start-point types for creating an entry: full and short.
 */
package com.fendario.moodistory.ui.create_entry

enum class CreateEntryStartPointTypeEnum {
    FULL_TYPE,
    SHORT_TYPE
}
