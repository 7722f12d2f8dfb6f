/*
 * Posts the workout reminder notification. On Android 8 and later it first makes sure the reminder
 * channel exists. It then builds a tap intent that reopens the app at SplashActivity and posts the
 * notification under a fixed id.
 */
package com.lorralor.new_android

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.lorralor.new_android.presentation.splash.SplashActivity

/**
 * Shows the app's notifications that are not tied to a running service.
 */
object NotificationDisplayHelper {

    private const val WORKOUT_REMIND_CHANNEL_ID = "workout_remind_channel"
    /**
     * A fixed id means a new reminder replaces one that is still shown rather than stacking beside
     * it.
     */
    private const val WORKOUT_REMIND_NOTIFICATION_ID = 2

    /**
     * The daily reminder to work out; a tap starts the app from its launcher screen.
     */
    fun showWorkoutRemindNotification(context: Context) {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Channels exist only from API 26. The channel is created on the first call and found on
        // later ones. Because an existing channel is never recreated here, a changed channel name
        // string or importance does not reach devices that already have it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
            && notificationManager.getNotificationChannel(WORKOUT_REMIND_CHANNEL_ID) == null
        ) {
            notificationManager.createNotificationChannel(
                NotificationChannel(
                    WORKOUT_REMIND_CHANNEL_ID,
                    context.getString(R.string.workout_remind_notification_channel),
                    NotificationManager.IMPORTANCE_DEFAULT
                )
            )
        }

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes it each
        // time. NEW_TASK is needed to start an activity from a non-activity context, and
        // CLEAR_TASK drops the app's existing task, so the splash screen starts clean.
        val contentIntent = PendingIntent.getActivity(
            context,
            0,
            Intent(context, SplashActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK),
            PendingIntent.FLAG_UPDATE_CURRENT
        )

        // On API levels below 26 the compat builder ignores the channel id. Auto-cancel removes
        // the notification once it is tapped.
        val notification = NotificationCompat.Builder(context, WORKOUT_REMIND_CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification_new)
            .setColor(ContextCompat.getColor(context, R.color.colorAccent))
            .setContentTitle(context.getString(R.string.workout_remind_notification_title))
            .setContentText(context.getString(R.string.workout_remind_notification_text))
            .setContentIntent(contentIntent)
            .setAutoCancel(true)
            .build()

        notificationManager.notify(WORKOUT_REMIND_NOTIFICATION_ID, notification)
    }
}
