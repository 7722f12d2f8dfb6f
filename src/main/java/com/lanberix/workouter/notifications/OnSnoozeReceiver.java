/*
 * Handles a snooze broadcast by logging an analytics event, re-arming the reminder alarm 15
 * minutes ahead and removing the current reminder notification. It does the same work as the
 * SNOOZE_ACTION branch in WakeIntentService.
 */
package com.lanberix.workouter.notifications;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.lanberix.my_coach.lib.R;

public class OnSnoozeReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(final Context context, Intent intent) {

            Log.d("SNOOZE", "SNOOZE");
        FlurryAgent.onStartSession(context,context.getResources().getString(R.string.flurry_id));
                FlurryAgent.logEvent("NOTIFICATION_SNOOZE_BUTTON_TAPED");

                FlurryAgent.onEndSession(context);

                // 1000 * 60 * 15 is 900,000 ms, which is 15 minutes.
                AlarmService.setNotification(context, 1000 * 60 * 15);

                NotificationManager manager = (NotificationManager)
                        context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(AlarmService.NOTIFICATION_ID);


    }
}
