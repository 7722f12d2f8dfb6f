/*
 * Builds the workout reminder notification and schedules future reminders. doReminderWork reads
 * every program from MyCoachApp.db and keeps those whose wait period has run out. It joins their
 * names into the notification text and tracks the smallest positive time left in their to-do
 * windows, which becomes the first line of an expanded inbox view. The snooze action sends
 * SNOOZE_ACTION back to this same service, and WakeIntentService intercepts that action before
 * doReminderWork would run. setNotification arms a one-shot wake-up alarm aimed at
 * OnAlarmReceiver.
 */
package com.lanberix.workouter.notifications;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.NotificationCompat;

import com.lanberix.coach.StartActivity;
import com.lanberix.coach.api.Constants;
import com.lanberix.my_coach.lib.R;
import com.lanberix.mycoach.app.MyCoachApp;
import com.lanberix.workouter.database.Program;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class AlarmService extends WakeIntentService {
    public static final String START_ACTIVITY_FROM_INTENT = "START_ACTIVITY_FROM_INTENT";
    /**
     * Fixed id shared with the snooze handlers, which cancel the notification by it, and reused on
     * every post so a new reminder replaces the previous one.
     */
    public static final int NOTIFICATION_ID = 9378881;

    public AlarmService() {
        super("AlarmService");
    }

    /**
     * Runs on the IntentService worker thread with the wake lock held, and posts the notification
     * even when no program qualifies, leaving the text empty.
     */
    @Override
    void doReminderWork(Intent intent) {

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        Intent mainIntent = new Intent(this, StartActivity.class);
        mainIntent.putExtra(START_ACTIVITY_FROM_INTENT, true);
        // FLAG_UPDATE_CURRENT with request code 0 reuses one PendingIntent and refreshes its
        // extras rather than creating a second one.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        int id = NOTIFICATION_ID; //notification id by which someone can later cancel or modify it
        String shortNotificationMessage = "";


        ArrayList<Program> programs = MyCoachApp.db.getAllPrograms();
        ArrayList<String> showingPrograms = new ArrayList<String>();

        // Long.MAX_VALUE is a sentinel meaning no listed program has time left, and it later
        // decides whether the expanded style is added.
        long mostEndedProgramTime = Long.MAX_VALUE;
        for (Program item : programs) {
            // Times are epoch seconds and a last activity of 0 is skipped; for example, last
            // activity 1000 with a wait of 3600 qualifies once now reaches 4600.
            if (item.getLastActivity() > 0 && item.getLastActivity() + Constants.getProgramWaitTimeInSeconds(item.getID()) <= System.currentTimeMillis() / 1000) {
                showingPrograms.add(getString(Constants.getProgramNameStringId(item.getID())));

                // Programs whose to-do window has already ended still appear in the list but do
                // not affect the minimum, because only positive values are considered.
                if (mostEndedProgramTime > getLeftTimeToEndToDoTime(item) && getLeftTimeToEndToDoTime(item) > 0) {
                    mostEndedProgramTime = getLeftTimeToEndToDoTime(item);
                }

            }
        }

        String contentTitle = getResources().getString(R.string.app_name);

        // Joins names with ", " and no trailing separator, so two programs A and B give "A, B".
        for (int i = 0; i < showingPrograms.size(); i++) {
            shortNotificationMessage += showingPrograms.get(i);
            if (i != showingPrograms.size() - 1) {
                shortNotificationMessage += ", ";
            }
        }


        // The snooze button restarts this service with SNOOZE_ACTION rather than sending a
        // broadcast.
        Intent snoozeIntent = new Intent(getApplicationContext(), AlarmService.class);
        snoozeIntent.setAction(SNOOZE_ACTION);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(contentTitle)
                .setContentText(shortNotificationMessage)
                .setWhen(System.currentTimeMillis())
                .setTicker(contentTitle)
                .setLights(Color.RED, 3000, 3000)
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .addAction(android.R.drawable.ic_lock_idle_alarm,
                        String.format(getResources().getString(R.string.snooze_notification_message), 15L),
                        PendingIntent.getService(getApplicationContext(), 1221, snoozeIntent, PendingIntent.FLAG_UPDATE_CURRENT));

        // Sound and vibration are left off during the hours isNightTime covers, so the
        // notification arrives silently then.
        if (!isNightTime()) {
            mBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
        }


        if (mostEndedProgramTime < Long.MAX_VALUE) {
            // mins is total minutes, not the remainder after hours, and integer division
            // truncates; 5400 s gives hours 1, so only the hours text is shown, while 1800 s gives
            // hours 0 and mins 30.
            int hours = (int) (mostEndedProgramTime / 60 / 60);
            int mins = (int) (mostEndedProgramTime / 60);

            String minTimeString;
            if (hours > 0) {
                minTimeString = getResources().getString(R.string.expand_notification_formatter_hour);
                minTimeString = String.format(minTimeString, String.valueOf(hours));
            } else {
                minTimeString = getResources().getString(R.string.expand_notification_formatter_min);
                minTimeString = String.format(minTimeString, String.valueOf(mins));
            }


            NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
            inboxStyle.setBigContentTitle(contentTitle);

            inboxStyle.addLine(minTimeString);

            for (int i = 0; i < showingPrograms.size(); i++) {
                inboxStyle.addLine("-" + showingPrograms.get(i));
            }
            mBuilder.setStyle(inboxStyle);
        }

        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);


        mNotificationManager.notify(id, mBuilder.build());

    }

    /**
     * True from midnight through 08:30 inclusive and from 23:30 to 23:59, in the device's default
     * time zone.
     */
    private boolean isNightTime() {

        long startSnoozeTime = System.currentTimeMillis();

        Calendar snoozeTimeCalendar = Calendar.getInstance();

        snoozeTimeCalendar.setTime(new Date(startSnoozeTime));

        return ((snoozeTimeCalendar.get(Calendar.HOUR_OF_DAY) < 8)
                || (snoozeTimeCalendar.get(Calendar.HOUR_OF_DAY) == 8 && snoozeTimeCalendar.get(Calendar.MINUTE) <= 30)
                || (snoozeTimeCalendar.get(Calendar.HOUR_OF_DAY) == 23) && snoozeTimeCalendar.get(Calendar.MINUTE) >= 30);

    }





    /**
     * Seconds from now until the to-do window closes (last activity plus wait plus to-do time,
     * minus now), negative once it has passed; last activity 1000, wait 3600, to-do 7200 at now
     * 5000 gives 6800.
     */
    private long getLeftTimeToEndToDoTime(Program program) {

        return program.getLastActivity() + Constants.getProgramWaitTimeInSeconds(program.getID())+Constants.getProgramToDoTimeInSeconds(program.getID()) - System.currentTimeMillis() / 1000;
    }

    /**
     * The delay is in milliseconds from now on the wall clock, and RTC_WAKEUP wakes the device for
     * it. Because the PendingIntent is always the same request code and intent, each call replaces
     * any alarm set earlier instead of adding another.
     */
    public static void setNotification(Context context, long waitTimeInMiliseconds) {

        Intent myIntent = new Intent(context, OnAlarmReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, myIntent, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + waitTimeInMiliseconds, pendingIntent);

    }

}
