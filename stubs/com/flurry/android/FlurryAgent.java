/*
 * Stand-in for Flurry Analytics' com.flurry.android.FlurryAgent. Flurry is served
 * (com.flurry.android:analytics 12.x/13.x), but no served version has onStartSession(Context, String),
 * which every screen of the previous version calls, and one class can't come from two places: so the
 * agent is this stand-in. It keeps what Flurry would send, on this device only: the open sessions with
 * their API key, the events logged in them and the timed events still open, and writes each to the log.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class FlurryAgent {

    private static final String TAG = "FlurryAgent";

    private static String apiKey;
    private static int openSessions;
    private static final List<String> events = new ArrayList<>();
    private static final Map<String, Long> timedEvents = new LinkedHashMap<>();

    private FlurryAgent() {
    }

    /** Opens a session (nested: one per started screen) for the given API key. */
    public static synchronized void onStartSession(Context context, String apiKey) {
        FlurryAgent.apiKey = apiKey;
        openSessions++;
    }

    /** Closes a session; when the last one closes, timed events still open end with it. */
    public static synchronized void onEndSession(Context context) {
        if (openSessions > 0) {
            openSessions--;
        }
        if (openSessions == 0) {
            timedEvents.clear();
        }
    }

    public static void logEvent(String eventId) {
        logEvent(eventId, false);
    }

    /** Records the event; a timed event stays open until {@link #endTimedEvent(String)}. */
    public static synchronized void logEvent(String eventId, boolean timed) {
        // Events are only kept in memory and logged, never sent; Flurry sends them to its servers.
        events.add(eventId);
        if (timed) {
            timedEvents.put(eventId, System.currentTimeMillis());
        }
        Log.d(TAG, "event " + eventId + (timed ? " (timed)" : "") + " key " + apiKey);
    }

    public static synchronized void endTimedEvent(String eventId) {
        Long start = timedEvents.remove(eventId);
        if (start != null) {
            Log.d(TAG, "event " + eventId + " lasted " + (System.currentTimeMillis() - start) + " ms");
        }
    }
}
