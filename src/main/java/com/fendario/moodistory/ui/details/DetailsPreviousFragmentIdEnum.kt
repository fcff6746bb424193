/*
 * Two constants, HOME_FRAGMENT and CALENDAR_FRAGMENT, naming a previous fragment.
 */
package com.fendario.moodistory.ui.details

enum class DetailsPreviousFragmentIdEnum {
    HOME_FRAGMENT,
    CALENDAR_FRAGMENT
}
