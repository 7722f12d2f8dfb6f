/*
 * Stand-in for Intercom's io.intercom.android.sdk.Intercom (the served intercom-sdk-base AAR needs
 * libraries that are not served here): the support chat client, with the two calls the app makes.
 * There is no chat server here; the client keeps whether the messenger was opened and whether the
 * user was logged out, on the device, in memory.
 */
package io.intercom.android.sdk;

public final class Intercom {

    private static final Intercom client = new Intercom();

    private boolean messengerDisplayed;
    private boolean loggedOut;

    private Intercom() {
    }

    /** The one client of the process. */
    public static Intercom client() {
        return client;
    }

    /** Opens the messenger: the chat between the user and support. */
    public synchronized void displayMessenger() {
        messengerDisplayed = true;
        loggedOut = false;
    }

    /** Forgets the user: the messenger is closed and the next user starts anew. */
    public synchronized void logout() {
        messengerDisplayed = false;
        loggedOut = true;
    }
}
