/*
 * Stand-in for the Facebook SDK 3.x com.facebook.SessionState (the 8.x SDK the new app uses has no
 * class of this name): the states a Session stand-in goes through.
 */
package com.facebook;

public enum SessionState {
    /** New, no cached token. */
    CREATED,
    /** New, with the token of an earlier sign-in in the cache. */
    CREATED_TOKEN_LOADED,
    OPENED,
    CLOSED_LOGIN_FAILED;

    /**
     * Package-private here; public in the SDK.
     */
    boolean isOpened() {
        return this == OPENED;
    }

    boolean isClosed() {
        return this == CLOSED_LOGIN_FAILED;
    }
}
