package com.fendario.moodistory.ui.widget.bottom_navigation

/**
 * Told when a bottom navigation button becomes selected.
 */
interface BottomNavigationListener {
    fun onButtonSelected(tab: BottomNavigationButtonEnum)
}

/**
 * Told when the already selected tab is tapped again.
 */
interface BottomNavigationOnScreenListener {
    fun onTriggerOnScreenAction(tab: BottomNavigationButtonEnum)
}
