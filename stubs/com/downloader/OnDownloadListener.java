/*
 * Stand-in for PRDownloader's com.downloader.OnDownloadListener: told on the main thread when a
 * download has been written to its file or has failed. Written from the calls the app makes.
 */
package com.downloader;

public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
