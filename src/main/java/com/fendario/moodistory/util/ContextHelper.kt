/*
 * Builds a Context whose configuration locales hold the JVM default locale, after first making
 * that locale the process-wide LocaleList default.
 */
package com.fendario.moodistory.util

import android.app.Application
import android.content.Context
import android.os.LocaleList
import java.util.Locale

object ContextHelper {
    fun getLocalizedContext(appli: Application): Context {
        val context = appli.applicationContext
        val config = context.resources.configuration
        val locales = LocaleList(Locale.getDefault())
        LocaleList.setDefault(locales)
        config.setLocales(locales)
        return context.createConfigurationContext(config)
    }
}
