package com.fendario.moodistory.ui.menu.menu_settings.pdf

import android.app.Application

import com.fendario.moodistory.ui.analytics.custom_time_range.TimeRangeSharedViewModel

/**
 * Holds the custom time range picked on the PDF time-range screen for the PDF screen.
 */
class CreatePDFSharedViewModel(application: Application) : TimeRangeSharedViewModel(application)
