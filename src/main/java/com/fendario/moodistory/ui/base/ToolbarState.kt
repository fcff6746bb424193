/*
 * Lists each toolbar layout together with the bottom-navigation tabs on which ToolbarController
 * accepts it.
 */
package com.fendario.moodistory.ui.base

import com.fendario.moodistory.ui.widget.bottom_navigation.BottomNavigationButtonEnum

/**
 * setToolbar checks tabs: a state requested while another tab is current is dropped unless the
 * call sets isAnimation.
 */
enum class ToolbarState(val tabs: Set<BottomNavigationButtonEnum>) {
    /**
     * Entry details, in both view and edit modes, are allowed from the calendar, home and
     * analytics tabs; every other state belongs to exactly one tab.
     */
    ENTRY_DETAILS(
        setOf(
            BottomNavigationButtonEnum.CALENDAR,
            BottomNavigationButtonEnum.HOME,
            BottomNavigationButtonEnum.ANALYTICS
        )
    ),
    EDIT_ENTRY_DETAILS(
        setOf(
            BottomNavigationButtonEnum.CALENDAR,
            BottomNavigationButtonEnum.HOME,
            BottomNavigationButtonEnum.ANALYTICS
        )
    ),
    HOME(
        setOf(BottomNavigationButtonEnum.HOME)
    ),
    MENU(
        setOf(BottomNavigationButtonEnum.MENU_SETTINGS)
    ),
    MONTHLY(
        setOf(BottomNavigationButtonEnum.CALENDAR)
    ),
    YEARLY_IN_PIXEL(
        setOf(BottomNavigationButtonEnum.CALENDAR)
    ),
    YEARLY(
        setOf(BottomNavigationButtonEnum.CALENDAR)
    ),
    DAILY(
        setOf(BottomNavigationButtonEnum.CALENDAR)
    ),
    ANALYTICS(
        setOf(BottomNavigationButtonEnum.ANALYTICS)
    ),
    ANALYTICS_DETAIL(
        setOf(BottomNavigationButtonEnum.ANALYTICS)
    )
}
