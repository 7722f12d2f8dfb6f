/*
 * Stand-in for Google Cloud Messaging's com.google.android.gms.gcm.GoogleCloudMessaging
 * (play-services-gcm is not served). register() gives this app on this device a registration id for
 * the sender ids, kept in the app's preferences so the same senders get the same id again, as GCM
 * does; no message is ever delivered.
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.Arrays;
import java.util.UUID;

public class GoogleCloudMessaging {

    private static final String PREFERENCES = "com.google.android.gms.gcm.registrations";
    private static GoogleCloudMessaging instance;

    private final Context context;

    private GoogleCloudMessaging(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleCloudMessaging(context);
        }
        return instance;
    }

    /** Blocking, as in GCM: call it off the main thread. */
    public synchronized String register(String... senderIds) throws IOException {
        if (senderIds == null || senderIds.length == 0) {
            throw new IllegalArgumentException("No senderIds");
        }
        String key = Arrays.toString(senderIds);
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String id = preferences.getString(key, null);
        if (id == null) {
            // The id is made here and known to no server, so no sender can reach this device.
            id = UUID.randomUUID().toString().replace("-", "");
            if (!preferences.edit().putString(key, id).commit()) {
                throw new IOException("SERVICE_NOT_AVAILABLE");
            }
        }
        return id;
    }
}
