/*
 * Stand-in for the Facebook SDK 3.x com.facebook.Settings (no such class in the 8.x SDK): what the code
 * sets there, the logging behaviours, goes to the 8.x FacebookSdk, whose com.facebook.LoggingBehavior
 * (same name, same constants) the code's import already resolves to.
 */
package com.facebook;

public final class Settings {

    private Settings() {
    }

    public static void addLoggingBehavior(LoggingBehavior behavior) {
        FacebookSdk.addLoggingBehavior(behavior);
    }
}
