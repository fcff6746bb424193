package com.fendario.moodistory.ui.widget.create_entry

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.widget.RemoteViews
import com.fendario.moodistory.R
import com.fendario.moodistory.data.model.ThemeWithColor
import com.fendario.moodistory.data.repository.ThemeRepository
import com.fendario.moodistory.data.repository.UserRepository
import com.fendario.moodistory.ui.splash.SplashActivity
import com.fendario.moodistory.util.constants.WidgetConst
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Home-screen widget: one cell per mood of the user's theme. A tap opens the short create-entry
 * flow (through SplashActivity) with that mood preselected.
 */
class CreateEntryWidgetProvider : AppWidgetProvider() {

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        updateAllWidgets(context)
    }

    companion object : KoinComponent {
        private val userRepository: UserRepository by inject()
        private val themeRepository: ThemeRepository by inject()

        fun updateAllWidgets(context: Context) {
            val appContext = context.applicationContext
            val manager = AppWidgetManager.getInstance(appContext)
            val ids = manager.getAppWidgetIds(ComponentName(appContext, CreateEntryWidgetProvider::class.java))
            if (ids.isEmpty()) return
            CoroutineScope(Dispatchers.IO).launch {
                val theme = userRepository.getUser()?.let { themeRepository.getThemeById(it.colorModel) }
                    ?: ThemeWithColor.BASE_THEMES[0]
                manager.updateAppWidget(ids, buildViews(appContext, theme))
            }
        }

        private fun buildViews(context: Context, theme: ThemeWithColor): RemoteViews {
            val views = RemoteViews(context.packageName, R.layout.widget_create_entry)
            views.removeAllViews(R.id.widgetMoodContainer)
            theme.colors.take(WidgetConst.MAX_MOOD_CELLS).forEachIndexed { index, color ->
                val cell = RemoteViews(context.packageName, R.layout.widget_create_entry_mood)
                cell.setInt(R.id.widgetMoodCell, "setColorFilter", Color.parseColor(color.colorcode))
                val intent = Intent(context, SplashActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .putExtra(WidgetConst.WIDGET_ACTION_EXTRA, WidgetConst.WIDGET_ACTION_CREATE)
                    .putExtra(WidgetConst.WIDGET_MOOD_INDEX_EXTRA, index)
                cell.setOnClickPendingIntent(
                    R.id.widgetMoodCell,
                    PendingIntent.getActivity(
                        context,
                        WidgetConst.WIDGET_CREATE_REQUEST_CODE_BASE + index,
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                )
                views.addView(R.id.widgetMoodContainer, cell)
            }
            return views
        }
    }
}
