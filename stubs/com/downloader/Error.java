/*
 * Stand-in for PRDownloader's com.downloader.Error: why a download failed, a server answer or a
 * connection error. Written from the calls the app makes.
 */
package com.downloader;

public class Error {

    private final boolean isServerError;
    private final boolean isConnectionError;
    private final String message;

    Error(boolean isServerError, boolean isConnectionError, String message) {
        this.isServerError = isServerError;
        this.isConnectionError = isConnectionError;
        this.message = message;
    }

    public boolean isServerError() {
        return isServerError;
    }

    public boolean isConnectionError() {
        return isConnectionError;
    }

    public String getMessage() {
        return message;
    }
}
