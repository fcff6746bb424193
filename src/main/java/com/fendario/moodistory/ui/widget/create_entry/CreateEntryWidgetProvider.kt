/*
 * Builds the RemoteViews for every placed create-entry widget and pushes them to AppWidgetManager.
 * Both the system's onUpdate and direct callers go through updateAllWidgets, which reads the
 * user's theme and pro status in a background coroutine and hands them to buildViews. buildViews
 * fills the cells index by index from the theme colours, drawing each smile into a bitmap and
 * giving each cell its own PendingIntent to SplashActivity. The premium overlay gets one more
 * intent.
 */
package com.fendario.moodistory.ui.widget.create_entry

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.widget.RemoteViews
import com.fendario.moodistory.R
import com.fendario.moodistory.data.model.ThemeWithColor
import com.fendario.moodistory.data.pref.PrefManager
import com.fendario.moodistory.data.repository.ThemeRepository
import com.fendario.moodistory.data.repository.UserRepository
import com.fendario.moodistory.ui.splash.SplashActivity
import com.fendario.moodistory.ui.widget.smile_arc.AnimatedSmileArcSmall
import com.fendario.moodistory.util.constants.WidgetConst
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Home-screen widget (layout widget_create_entry): one coloured cell with a smile per mood of the
 * user's theme. A tap opens the short create-entry flow (through SplashActivity) with that mood
 * preselected. For non-pro users the premium overlay covers the row and opens the subscription.
 */
class CreateEntryWidgetProvider : AppWidgetProvider() {

    /**
     * The given ids are not used; updateAllWidgets looks them up again and updates every instance.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        updateAllWidgets(context)
    }

    /**
     * The Koin get calls below use the global Koin context through KoinComponent.
     */
    companion object : KoinComponent {
        // resolved on each use: this object outlives the Koin graph it first saw (a new App starts a new one)
        private val userRepository: UserRepository get() = get()
        private val themeRepository: ThemeRepository get() = get()
        private val prefManager: PrefManager get() = get()

        /**
         * CELL_IDS and SMILE_IDS run in parallel, 11 entries each: cell i shows the smile at the
         * same index and stands for mood i.
         */
        private val CELL_IDS = intArrayOf(
            R.id.cell_0, R.id.cell_1, R.id.cell_2, R.id.cell_3, R.id.cell_4, R.id.cell_5,
            R.id.cell_6, R.id.cell_7, R.id.cell_8, R.id.cell_9, R.id.cell_10
        )
        private val SMILE_IDS = intArrayOf(
            R.id.smile_0, R.id.smile_1, R.id.smile_2, R.id.smile_3, R.id.smile_4, R.id.smile_5,
            R.id.smile_6, R.id.smile_7, R.id.smile_8, R.id.smile_9, R.id.smile_10
        )

        fun updateAllWidgets(context: Context) {
            val appContext = context.applicationContext
            val manager = AppWidgetManager.getInstance(appContext)
            val ids = manager.getAppWidgetIds(ComponentName(appContext, CreateEntryWidgetProvider::class.java))
            // With no placed widget there are no repository reads.
            if (ids.isEmpty()) return
            // The scope has no lifecycle of its own; the reads run on the IO dispatcher instead of
            // the caller's thread.
            CoroutineScope(Dispatchers.IO).launch {
                // Falls back to the first base theme when there is no user or no theme for its
                // colorModel.
                val theme = userRepository.getUser()?.let { themeRepository.getThemeById(it.colorModel) }
                    ?: ThemeWithColor.BASE_THEMES[0]
                // One call with all ids gives every instance the same views.
                manager.updateAppWidget(ids, buildViews(appContext, theme, prefManager.isProUser()))
            }
        }

        private fun buildViews(context: Context, theme: ThemeWithColor, isProUser: Boolean): RemoteViews {
            val views = RemoteViews(context.packageName, R.layout.widget_create_entry)
            // Cells beyond the theme's colour count are hidden below.
            val colors = theme.colors.take(WidgetConst.MAX_MOOD_CELLS)
            CELL_IDS.forEachIndexed { index, cellId ->
                val color = colors.getOrNull(index)
                views.setViewVisibility(cellId, if (color == null) View.GONE else View.VISIBLE)
                if (color == null) return@forEachIndexed
                // Color.parseColor throws IllegalArgumentException for a code it cannot read,
                // which ends this coroutine before the update.
                views.setInt(cellId, "setBackgroundColor", Color.parseColor(color.colorcode))
                // The smile scale follows the number of shown moods: index 2 of 5 colours gets
                // moodRating 2 and maxMoodRate 5.
                views.setImageViewBitmap(SMILE_IDS[index], smileBitmap(context, colors.size, index))
                // A request code per cell keeps the PendingIntents apart; intents differing only
                // in extras would otherwise share one, and FLAG_UPDATE_CURRENT would give every
                // cell the last mood index.
                views.setOnClickPendingIntent(
                    cellId,
                    pendingIntent(context, WidgetConst.WIDGET_ACTION_CREATE, index, WidgetConst.WIDGET_CREATE_REQUEST_CODE_BASE + index)
                )
            }
            // The overlay's click intent is set for pro users too, but a GONE view gets no taps.
            views.setViewVisibility(R.id.widget_premium_overlay, if (isProUser) View.GONE else View.VISIBLE)
            views.setOnClickPendingIntent(
                R.id.widget_premium_overlay,
                pendingIntent(context, WidgetConst.WIDGET_ACTION_PURCHASE, WidgetConst.WIDGET_MOOD_INDEX_NONE, WidgetConst.WIDGET_PURCHASE_REQUEST_CODE)
            )
            return views
        }

        private fun pendingIntent(context: Context, action: String, moodIndex: Int, requestCode: Int): PendingIntent {
            // NEW_TASK is needed to start an activity from the widget's non-activity context.
            val intent = Intent(context, SplashActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra(WidgetConst.WIDGET_ACTION_EXTRA, action)
                .putExtra(WidgetConst.WIDGET_MOOD_INDEX_EXTRA, moodIndex)
            // FLAG_IMMUTABLE states the mutability that newer Android versions require;
            // FLAG_UPDATE_CURRENT refreshes the extras of an existing matching intent.
            return PendingIntent.getActivity(
                context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }

        private fun smileBitmap(context: Context, maxMoodRate: Int, moodRating: Int): Bitmap {
            // 24 dp in pixels, for example 48 px at density 2.
            val size = (24 * context.resources.displayMetrics.density).toInt()
            // The view is never attached, so it is laid out by hand before drawing; RemoteViews
            // cannot host it, so it is sent as a bitmap.
            val smile = AnimatedSmileArcSmall(context, null).also {
                it.maxMoodRate = maxMoodRate
                it.moodRating = moodRating
                it.layout(0, 0, size, size)
            }
            return Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).also { smile.draw(Canvas(it)) }
        }
    }
}
