package com.lanberix.workouter.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the reminder alarm (set by TimerWorkoutActivity and AlarmService.setNotification) and
 * starts AlarmService, holding the wake lock that the service releases once it has handled the
 * intent.
 */
public class OnAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The lock is taken before startService, because the device may sleep once onReceive
        // returns and before the service runs.
        WakeIntentService.acquireStaticLock(context);
        context.startService(new Intent(context, AlarmService.class));
    }
}
