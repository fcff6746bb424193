/*
 * Handles reminder broadcasts. A broadcast with no action loads the user, all answers and the
 * reminder on an IO coroutine. It then either posts a "how are you" notification and schedules the
 * next matching weekday, or, for a smart reminder answered recently, only moves the alarm later. A
 * boot-completed broadcast schedules every enabled reminder that has weekdays again. Each
 * background step starts its own CoroutineScope on Dispatchers.IO, so onReceive returns before
 * that work ends.
 */
package com.fendario.moodistory.receiver

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.fendario.moodistory.R
import com.fendario.moodistory.data.ds.ReminderToneDataSource
import com.fendario.moodistory.data.model.Reminder
import com.fendario.moodistory.data.model.SetNotificationData
import com.fendario.moodistory.data.repository.AnswerRepository
import com.fendario.moodistory.data.repository.ReminderRepository
import com.fendario.moodistory.data.repository.UserRepository
import com.fendario.moodistory.ui.splash.SplashActivity
import com.fendario.moodistory.util.AlarmHelper
import com.fendario.moodistory.util.NotificationUtil
import com.fendario.moodistory.util.ReminderHelper
import com.fendario.moodistory.util.constants.NotificationConst
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class ReminderReceiver : BroadcastReceiver(), KoinComponent {

  private val userRepository: UserRepository by inject()
  private val reminderRepository: ReminderRepository by inject()
  private val answerRepository: AnswerRepository by inject()

  /**
   * Built directly rather than injected, and read only by getSoundUri, which indexes its tone list
   * by the reminder's soundId.
   */
  private val reminderToneDataSource =
    ReminderToneDataSource()

  override fun onReceive(context: Context, intent: Intent?) {
    when (intent?.action) {
      // Intents without an action show the reminder notification
      null -> {
        // orEmpty keeps the id non-null for the lookup in setNotificationIfNeeded, which logs and
        // stops when no reminder matches.
        val reminderId = intent?.getStringExtra(NotificationConst.BROADCAST_INTENT_EXTRA_NAME).orEmpty()
        // The request code is fixed and FLAG_UPDATE_CURRENT is set, so every reminder notification
        // shares one PendingIntent. Newer extras replace older ones. Android 12 and later require
        // an explicit mutability flag.
        val pendingIntent = PendingIntent.getActivity(
          context,
          NotificationConst.PENDING_INTENT_REQUEST_CODE,
          getNotificationIntent(context),
          PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        setNotificationIfNeeded(context, reminderId, pendingIntent)

      }

      Intent.ACTION_BOOT_COMPLETED -> {
        CoroutineScope(Dispatchers.IO).launch {
          rescheduleAllReminders(context)
        }
      }
    }
  }

  private suspend fun rescheduleAllReminders(context: Context) {
    val reminders = reminderRepository.getReminders()
    if (reminders.isEmpty()) {
      Timber.d("unable to start notification for removed reminder")
      return
    }
    // Reminders with no weekdays or that are switched off are skipped. The rest get their alarm
    // settings from ReminderHelper.
    reminders.forEach { reminder ->
      if (reminder.weekDays.isEmpty() || !reminder.enabled) return@forEach
      val settings = ReminderHelper.setNotification(reminder)
      AlarmHelper.scheduleAlarmReminder(context, settings)
    }
  }


  private fun setNotificationIfNeeded(
    context: Context,
    reminderId: String,
    pendingIntent: PendingIntent
  ) {
    CoroutineScope(Dispatchers.IO).launch {
      val nowTime = System.currentTimeMillis()
      val user = userRepository.getUser()
      val answers = answerRepository.getAnswersOnce()
      val reminder = reminderRepository.getReminderById(reminderId) ?: run {
        Timber.d("unable to start notification for removed reminder")
        return@launch
      }
      // With no answers the last answer time is 0, so timeDiff is about the current epoch time.
      // That is far above two hours, so the smart branch is not taken. abs also covers answer
      // dates later than now.
      val lastAnswerTime = if (answers.isEmpty()) 0L else answers.maxOf { it.answer.date }
      val timeDiff = abs(nowTime - lastAnswerTime)
      val soundUri = getSoundUri(reminder, context)

      // Example: a smart reminder whose last answer came 30 minutes ago has a timeDiff of
      // 1,800,000 ms. That is within 7,200,000 ms, so no notification is shown and the alarm moves
      // 90 minutes ahead.
      if (reminder.smart && timeDiff <= smartReminderPeriod()) {
        setNextSmartReminder(context, reminder, timeDiff)
      } else {
        // The vibration is driven by soundOn. The vibration flag only feeds the channel settings
        // below.
        startVibration(context, reminder.soundOn)
        val appLogo = BitmapFactory.decodeResource(context.resources, R.drawable.ic_avatar)
        val reminderSettingsData = SetNotificationData(
          toneFileResId = getToneResId(reminder),
          soundOn = reminder.soundOn,
          vibrationOn = reminder.soundVibrationOn,
          toneId = reminder.soundId
        )
        val channelId = reminderSettingsData.notificationChannelId
        // The channel is set up before posting because, on Android O and later, a notification
        // appears only on a channel that already exists.
        NotificationUtil.setupNotificationChannel(context, reminderSettingsData)
        Timber.d("channelid $channelId")
        val builder = NotificationCompat.Builder(context, channelId)
          .setSmallIcon(R.drawable.ic_avatar)
          .setLargeIcon(appLogo)
          .setContentTitle(getRandomTitle(context, user!!.name))
          .setContentText(context.resources.getString(R.string.how_are_you))
          .setSound(soundUri)
          .setAutoCancel(true)
          .setContentIntent(pendingIntent)
          .setPriority(NotificationCompat.PRIORITY_MAX)

        val notificationManager = NotificationManagerCompat.from(context)
        // The notification id is fixed, so each new reminder notification replaces the one still
        // showing.
        notificationManager.notify(1, builder.build())

        // The next weekday alarm is scheduled only after a notification is posted. The smart
        // branch reschedules on its own.
        setNextReminder(context, reminderId)
      }
    }
  }

  private fun getSoundUri(
    reminderById: Reminder,
    context: Context
  ): Uri? {
    // The tone is looked up even when sound is off. soundId must be a valid index into the tone
    // list.
    val toneFileId = reminderToneDataSource.getReminderTones()[reminderById.soundId].toneFileResId

    return if (reminderById.soundOn) {
      Uri.parse("android.resource://" + context.packageName + "/" + toneFileId)
    } else null
  }

  private fun startVibration(context: Context, soundOn: Boolean) {
    if (!soundOn) return

    // Android 12 and later use VibratorManager's default vibrator. Android O to 11 use Vibrator
    // with a one-shot effect. Older versions fall back to the duration-only call.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        val vibratorManager =
          context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
        val vibrator = vibratorManager.defaultVibrator
        vibrator.vibrate(VibrationEffect.createOneShot(NotificationConst.NOTIFICATION_VIBRATION_TIME, VibrationEffect.DEFAULT_AMPLITUDE))
      } else {
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        vibrator.vibrate(VibrationEffect.createOneShot(NotificationConst.NOTIFICATION_VIBRATION_TIME, VibrationEffect.DEFAULT_AMPLITUDE))
      }
    } else {
      @Suppress("DEPRECATION")
      val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
      @Suppress("DEPRECATION")
      vibrator.vibrate(NotificationConst.NOTIFICATION_VIBRATION_TIME)
    }
  }


  private fun setNextReminder(
    context: Context,
    reminderId: String
  ) {
    CoroutineScope(Dispatchers.IO).launch {
      val reminder = reminderRepository.getReminderById(reminderId)!!

      val calendar = Calendar.getInstance()
      if (reminder.weekDays.isEmpty()) return@launch

      // Entries are space-separated numbers matched against Calendar.DAY_OF_WEEK, where 1 is
      // Sunday and 7 is Saturday. Example: "2 4" on a Monday skips Tuesday (3) and schedules
      // Wednesday (4), two days ahead at the same time of day.
      val selectedWeekDays = reminder.weekDays
        .split(" ")
        .map { it.toInt() }

      var foundWeekDay = false

      while (!foundWeekDay) {
        // The search starts at this moment tomorrow and keeps the current time of day. Each step
        // adds one calendar day.
        calendar.add(Calendar.DAY_OF_YEAR, 1)
        val weekDay = calendar[Calendar.DAY_OF_WEEK]
        if (weekDay in selectedWeekDays) {
          foundWeekDay = true

          val settings = SetNotificationData(
            reminderId = reminderId,
            intentId = reminder.created.toInt(),
            timeInMillis = calendar.timeInMillis,
            toneId = reminder.soundId
          )
          AlarmHelper.scheduleAlarmReminder(context, settings)
        }
      }
    }
  }

  private fun setNextSmartReminder(context: Context, reminder: Reminder, timeDiff: Long) {
    val calendar = Calendar.getInstance()
    // Adds what remains of the two-hour window. With timeDiff at 30 minutes, the alarm fires 90
    // minutes from now, about two hours after the last answer.
    calendar.timeInMillis = calendar.timeInMillis + (smartReminderPeriod() - timeDiff)

    val settings = SetNotificationData(
      reminderId = reminder.reminderId,
      intentId = reminder.created.toInt(),
      timeInMillis = calendar.timeInMillis
    )
    AlarmHelper.scheduleAlarmReminder(context, settings)
  }

  /**
   * Two hours, 7,200,000 ms. Shared by the smart check and the delay calculation.
   */
  private fun smartReminderPeriod() = TimeUnit.HOURS.toMillis(2L)

  private fun getNotificationIntent(context: Context): Intent {
    // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a receiver's context. The extra
    // marks that the launch came from the notification.
    val notificationIntent = Intent(context, SplashActivity::class.java).apply {
      putExtra(NotificationConst.NOTIFICATION_INTENT_EXTRA_NAME, NotificationConst.NOTIFICATION_INTENT_EXTRA_VALUE)
      flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
    }
    return notificationIntent
  }

  private fun getRandomTitle(context: Context, username: String): String {
    // Picks a random title string resource and formats the username into it.
    return context.resources.getString(NotificationConst.NOTIFICATION_TITLE_LIST.random(), username)
  }

  /**
   * Tone id for the notification channel, taken from ReminderHelper rather than from the data
   * source that getSoundUri uses.
   */
  private fun getToneResId(reminderById: Reminder) =
    ReminderHelper.getToneFileResId(reminderById.soundId)

}
