/*
 * Stand-in for PRDownloader's com.downloader.OnProgressListener: told on the main thread as the
 * bytes of a download come in. Written from the calls the app makes.
 */
package com.downloader;

public interface OnProgressListener {
    void onProgress(Progress progress);
}
