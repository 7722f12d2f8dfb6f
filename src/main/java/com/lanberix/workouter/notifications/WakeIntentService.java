/*
 * Base IntentService for reminders that shares one partial wake lock across the whole process. A
 * caller takes the lock through acquireStaticLock before starting the service. onHandleIntent
 * releases it in finally after handling the intent. An intent carrying SNOOZE_ACTION is handled
 * here by logging, rescheduling the alarm 15 minutes ahead and cancelling the notification. Every
 * other intent, including null, goes to the subclass's doReminderWork.
 */
package com.lanberix.workouter.notifications;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.flurry.android.FlurryAgent;
import com.lanberix.my_coach.lib.R;

public abstract class WakeIntentService extends IntentService {
        public static final String SNOOZE_ACTION = "SNOOZE_ACTION_FOR_NOTIFICATION";
    public WakeIntentService(String s) {
        super(s);
    }

    abstract void doReminderWork(Intent intent);



    public static final String LOCK_NAME_STATIC = "com.android.voodootv.static";

    /**
     * Created lazily and held statically so the acquire in a receiver and the release in the
     * service act on the same lock.
     */
    private static PowerManager.WakeLock lockStatic = null;

    public static void acquireStaticLock(Context context) {
        getLock(context).acquire();
    }

    /**
     * Synchronized so concurrent first calls cannot create two locks and lose one.
     */
    synchronized private static PowerManager.WakeLock getLock(Context context) {
        if (lockStatic == null) {
            PowerManager mgr = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

            lockStatic = mgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, LOCK_NAME_STATIC);
            // Reference counted, so each acquire needs exactly one release before the CPU may
            // sleep.
            lockStatic.setReferenceCounted(true);
        }

        return (lockStatic);
    }

    @Override
    protected final void onHandleIntent(Intent intent) {

            try {

                // Null checks come first because IntentService can pass a null intent, which falls
                // through to doReminderWork.
                if (intent != null && intent.getAction() != null && intent.getAction().equals(SNOOZE_ACTION)) {


                    FlurryAgent.onStartSession(this.getApplicationContext(),this.getApplicationContext().getResources().getString(R.string.flurry_id));
                     FlurryAgent.logEvent("NOTIFICATION_SNOOZE_BUTTON_TAPED");

                     FlurryAgent.onEndSession(this.getApplicationContext());

            AlarmService.setNotification(this.getApplicationContext(), 1000 * 60 * 15);


            NotificationManager manager = (NotificationManager)
                    getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancel(AlarmService.NOTIFICATION_ID);


            } else {
                doReminderWork(intent);
            }
        }
           finally {
            try{
                // An intent started without a prior acquireStaticLock, such as the snooze action
                // sent directly through PendingIntent.getService, leaves the count at zero, and
                // release then throws; the catch keeps that from failing the service.
                getLock(this).release();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
