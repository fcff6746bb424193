package com.fendario.moodistory.ui.widget.calendarview.ui

import android.view.View

/**
 * Holds the view of one day cell or month header.
 */
open class ViewContainer(val view: View)
