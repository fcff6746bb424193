/*
 * Builds the one notification channel that reminders post to, with the sound and vibration chosen
 * for them. setupNotificationChannel first deletes every channel id the app may have made, taken
 * from the reminder tone list plus two fixed ids. It then creates one channel under the id carried
 * in the notification data. Deleting first matters because on Android O and later an app cannot
 * change a channel's sound or vibration once it exists, so new settings take effect only through a
 * fresh channel.
 */
package com.fendario.moodistory.util

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import androidx.annotation.RequiresApi
import com.fendario.moodistory.R
import com.fendario.moodistory.data.ds.ReminderToneDataSource
import com.fendario.moodistory.data.model.SetNotificationData
import com.fendario.moodistory.util.constants.NotificationConst

object NotificationUtil {

    /**
     * getToneIds reads this on every delete, so the ids removed follow whatever tones it returns.
     */
    private val toneDataSource: ReminderToneDataSource = ReminderToneDataSource.getInstance()
    private const val SHOW_BADGE_DEFAULT = true
    const val WITHOUT_SOUND_ID: String = "without_sound"

    @RequiresApi(api = Build.VERSION_CODES.N)
    fun setupNotificationChannel(context: Context, notificationData: SetNotificationData) {
        // Runs before creation so that a channel under the same id does not keep its old sound.
        NotificationUtil.deleteNotificationChannel(context)
        NotificationUtil.createNotificationChannel(context, notificationData)
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    private fun createNotificationChannel(context: Context, notificationData: SetNotificationData) {
        // Create the channel if we are running on Android O or newer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationService: NotificationManager? =getNotificationService(context)

            // Set channel audio attributes
            val audioAttributes = AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build()

            val soundUri = getSoundUri(context, notificationData)

            notificationService?.createNotificationChannel(
                NotificationChannel(
                    notificationData.notificationChannelId,
                    NotificationConst.NOTIFICATION_CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_HIGH
                ).apply {
                    setShowBadge(SHOW_BADGE_DEFAULT)
                    setSound(soundUri, audioAttributes)
                    // Private visibility shows the notification on a secure lock screen but hides
                    // its contents.
                    lockscreenVisibility = Notification.VISIBILITY_PRIVATE
                    // Vibration follows soundOn, not vibrationOn.
                    enableVibration(notificationData.soundOn)
                }
            )
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    private fun deleteNotificationChannel(context: Context) {
        // Delete the channels if we are running on Android O or newer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationService: NotificationManager? =getNotificationService(context)
            for (id in getToneIds()) {
                notificationService?.deleteNotificationChannel(id)
            }
        }
    }

    private fun getToneIds(): List<String> {
        val toneIds = toneDataSource.getReminderTones().map { reminderTone ->  reminderTone.id.toString()}
        return toneIds.plus(WITHOUT_SOUND_ID).plus(NotificationConst.OLD_NOTIFICATION_CHANNEL_ID)
    }

    private fun getSoundUri(context: Context, notificationData: SetNotificationData): Uri {
        // A tone plays only when sound is on and vibration is off; every other mix gets the silent
        // raw resource, so soundOn true with vibrationOn true is silent too.
        return if (notificationData.soundOn
            && !notificationData.vibrationOn) {
            // A resource id of -2 selects the system default notification sound instead of a
            // packaged file.
            if (notificationData.toneFileResId == -2) {
                getDefaultSoundUri()
            } else {
                getUriBy(context, notificationData.toneFileResId)
            }
        } else {
            getUriBy(context, R.raw.silent)
        }
    }

    private fun getUriBy(context: Context, toneFileResId: Int): Uri {
        // Builds an android.resource URI from the package name and the numeric raw resource id.
        return Uri.parse("android.resource://${context.packageName}/$toneFileResId")
    }

    private fun getDefaultSoundUri(): Uri {
        return RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private fun getNotificationService(context: Context): NotificationManager? {
        return context.getSystemService(NotificationManager::class.java)
    }
}
