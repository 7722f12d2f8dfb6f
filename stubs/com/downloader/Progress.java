/*
 * Stand-in for PRDownloader's com.downloader.Progress: the bytes received so far and the size of
 * the file (-1 when the server does not say). Written from the calls the app makes.
 */
package com.downloader;

public class Progress {

    public final long currentBytes;
    public final long totalBytes;

    public Progress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }
}
