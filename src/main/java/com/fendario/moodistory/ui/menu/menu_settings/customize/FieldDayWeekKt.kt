/*
 * Maps each FieldDayWeek to a pair of localized strings from the Context's resources, with the
 * full name first and the short name second.
 */
@file:JvmName("FieldDayWeekKt")

package com.fendario.moodistory.ui.menu.menu_settings.customize

import android.content.Context

import com.fendario.moodistory.R

import kotlin.Pair

/**
 * Translate first day in week
 */
fun FieldDayWeek.toString(context: Context) : Pair<String, String> {
    return when(this) {
        FieldDayWeek.Sunday -> {
            Pair(context.getString(R.string.sunday), context.getString(R.string.sundayShort))
        } FieldDayWeek.Monday -> {
            Pair(context.getString(R.string.monday), context.getString(R.string.mondayShort))
        } else -> {
            Pair(context.getString(R.string.saturday), context.getString(R.string.saturdayShort))
        }
    }
}
