/*
 * Checks the reminder path end to end: setNotification schedules an alarm with AlarmManager,
 * firing it starts AlarmService, and the service posts a notification that names only the programs
 * whose rest is over. Programs go into MyCoachApp.db with lastActivity in seconds.
 */
package com.lanberix.workouter.notifications

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import com.lanberix.PreviousVersionTest
import com.lanberix.Screens.context
import com.lanberix.Screens.idleUntil
import com.lanberix.mycoach.app.MyCoachApp
import com.lanberix.workouter.database.Program
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class ReminderTest : PreviousVersionTest() {

    @Test
    fun theAlarmPostsTheReminderOfTheProgramsDue() {
        val now = System.currentTimeMillis() / 1000
        // 61_200 s is 17 h of rest for level 3, plus 1_800 s, so the rest ended 30 min ago.
        MyCoachApp.db.addProgram(Program(1, "Push-ups", 3, 0, 0, now - 61_200 - 1_800)) // rested half an hour ago
        // Only 60 s into a 17 h rest, so it stays out of the reminder.
        MyCoachApp.db.addProgram(Program(3, "Pull-ups", 3, 0, 0, now - 60)) // still resting

        AlarmService.setNotification(context, 1000)
        val alarms = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        shadowOf(alarms).nextScheduledAlarm!!.operation!!.send() // the alarm goes off
        // Idling the main looper lets the pending intent's service start be recorded.
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
        assertEquals(AlarmService::class.java.name, started.component!!.className)
        // Robolectric only records the started service, so it is built and started here with the
        // recorded intent.
        Robolectric.buildService(AlarmService::class.java, started).create().startCommand(0, 1)

        val notifications = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        idleUntil { notifications.allNotifications.isNotEmpty() }
        val reminder = notifications.getNotification(AlarmService.NOTIFICATION_ID)
        assertEquals("Workouts", reminder.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Push-ups", reminder.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // expanded: when the best time to do it ends (wait 17 h + 45 h from its last workout)
        val lines = reminder.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES)!!.map { it.toString() }
        // The window ends 62 h after the workout; 17.5 h have passed, leaving 44.5 h, shown as 44
        // h.
        assertEquals(listOf("Best time ends in 44 h", "-Push-ups"), lines)
    }
}
