/*
 * Stand-in for the Facebook SDK 3.x com.facebook.Session (3.x is served, but shares class names with
 * the 8.x SDK the new app uses, so the two can't share a classpath; 8.x has no Session). A plain
 * sign-in: a session signs in the Facebook account of this device, the one setDeviceAccount() put
 * there (none at first, as on a device without Facebook, where signing in fails). An opened session
 * has an access token, kept in the app's preferences like the SDK's token cache, so a later session
 * starts as CREATED_TOKEN_LOADED. Status callbacks come on the main thread, as with the SDK.
 */
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

import java.util.List;
import java.util.UUID;

public class Session {

    private static final String TOKEN_CACHE = "com.facebook.Session.TokenCache";
    private static final String KEY_TOKEN = "com.facebook.Session.token";
    private static final String KEY_STATE = "com.facebook.Session.state";

    private static Session activeSession;
    private static GraphUser deviceAccount;

    private final Context context;
    private SessionState state;
    private String accessToken;

    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    public static class OpenRequest {
        StatusCallback callback;

        /**
         * The activity is ignored, since no login screen is shown here; the SDK starts its login
         * activity from it.
         */
        public OpenRequest(Activity activity) {
        }

        public OpenRequest setCallback(StatusCallback callback) {
            this.callback = callback;
            return this;
        }
    }

    public Session(Context context) {
        this.context = context.getApplicationContext();
        accessToken = tokenCache().getString(KEY_TOKEN, null);
        state = accessToken != null ? SessionState.CREATED_TOKEN_LOADED : SessionState.CREATED;
    }

    /**
     * Puts a Facebook account on this device (the person who signs in), or takes it away with a
     * null id. Nothing in the app calls it: tests and the start program do.
     */
    public static synchronized void setDeviceAccount(String id, String firstName, String lastName, String email) {
        deviceAccount = id == null ? null : new JsonGraphUser(id, firstName, lastName, email);
    }

    static synchronized GraphUser getDeviceAccount() {
        return deviceAccount;
    }

    public static synchronized Session getActiveSession() {
        return activeSession;
    }

    public static synchronized void setActiveSession(Session session) {
        activeSession = session;
    }

    /**
     * A new active session; opened (with the login screen if allowLoginUI) unless it has neither
     * a cached token nor leave to show the login screen, when it is null.
     */
    public static Session openActiveSession(Activity activity, boolean allowLoginUI, List<String> permissions,
                                            StatusCallback callback) {
        // The permissions are ignored here, whereas the SDK asks the user to grant them at
        // sign-in.
        Session session = new Session(activity);
        if (session.state != SessionState.CREATED_TOKEN_LOADED && !allowLoginUI) {
            return null;
        }
        setActiveSession(session);
        session.openForRead(new OpenRequest(activity).setCallback(callback));
        return session;
    }

    public void openForRead(OpenRequest request) {
        if (state != SessionState.CREATED && state != SessionState.CREATED_TOKEN_LOADED) {
            throw new UnsupportedOperationException("Session: an attempt was made to open an already opened session.");
        }
        Exception failure = null;
        if (getDeviceAccount() != null) {
            if (accessToken == null) {
                accessToken = UUID.randomUUID().toString();
                tokenCache().edit().putString(KEY_TOKEN, accessToken).commit();
            }
            state = SessionState.OPENED;
        } else {
            failure = new FacebookException("No Facebook account on this device");
            state = SessionState.CLOSED_LOGIN_FAILED;
        }
        notify(request.callback, failure);
    }

    private void notify(final StatusCallback callback, final Exception exception) {
        if (callback == null) {
            return;
        }
        final SessionState reached = state;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.call(Session.this, reached, exception);
            }
        });
    }

    public SessionState getState() {
        return state;
    }

    public boolean isOpened() {
        return state.isOpened();
    }

    public boolean isClosed() {
        return state.isClosed();
    }

    String getAccessToken() {
        return accessToken;
    }

    Context getContext() {
        return context;
    }

    /** Signing in here shows no login screen, so no result is ever this session's: false. */
    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        return false;
    }

    public static void saveSession(Session session, Bundle bundle) {
        if (session != null && bundle != null) {
            bundle.putString(KEY_STATE, session.state.name());
            bundle.putString(KEY_TOKEN, session.accessToken);
        }
    }

    /** The session saveSession() put in the bundle, or null; the code passes no token strategy. */
    public static Session restoreSession(Context context, Object tokenCachingStrategy, StatusCallback callback,
                                         Bundle bundle) {
        if (bundle == null || bundle.getString(KEY_STATE) == null) {
            return null;
        }
        Session session = new Session(context);
        session.state = SessionState.valueOf(bundle.getString(KEY_STATE));
        session.accessToken = bundle.getString(KEY_TOKEN);
        session.notify(callback, null);
        return session;
    }

    private SharedPreferences tokenCache() {
        return context.getSharedPreferences(TOKEN_CACHE, Context.MODE_PRIVATE);
    }
}
