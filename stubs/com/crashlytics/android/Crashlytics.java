/*
 * Stand-in for Crashlytics 1.x com.crashlytics.android.Crashlytics (not served). Crash reporting kept
 * on this device: start() puts a handler in front of the uncaught-exception handler that writes the
 * crash, with the lines logged before it, to the log and then passes it on; log() keeps the last lines
 * and logException() writes a caught exception with them.
 */
package com.crashlytics.android;

import android.content.Context;
import android.util.Log;

import java.util.ArrayDeque;
import java.util.Deque;

public final class Crashlytics {

    private static final String TAG = "Crashlytics";
    private static final int KEPT_LINES = 64;
    private static final Deque<String> lines = new ArrayDeque<>();
    private static boolean started;

    private Crashlytics() {
    }

    /**
     * The context is ignored here, whereas Crashlytics uses it to set itself up and send reports.
     */
    public static synchronized void start(Context context) {
        if (started) {
            return;
        }
        started = true;
        final Thread.UncaughtExceptionHandler next = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                Log.e(TAG, "crash in " + thread.getName() + recentLines(), throwable);
                if (next != null) {
                    next.uncaughtException(thread, throwable);
                }
            }
        });
    }

    public static synchronized void log(String message) {
        if (lines.size() == KEPT_LINES) {
            lines.removeFirst();
        }
        lines.addLast(message);
        Log.d(TAG, message);
    }

    public static void logException(Throwable throwable) {
        Log.w(TAG, "caught" + recentLines(), throwable);
    }

    private static synchronized String recentLines() {
        StringBuilder sb = new StringBuilder();
        for (String line : lines) {
            sb.append('\n').append(line);
        }
        return sb.toString();
    }
}
