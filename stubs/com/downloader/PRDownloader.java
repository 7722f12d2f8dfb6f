/*
 * Stand-in for PRDownloader's com.downloader.PRDownloader: downloads a URL into a file of a
 * folder on a background thread and reports progress and the outcome on the main thread. The
 * file is first written under a temporary name and renamed when complete, so a failed download
 * leaves no partial file under the final name. Written from the calls the app makes.
 */
package com.downloader;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class PRDownloader {

    static volatile PRDownloaderConfig config = PRDownloaderConfig.newBuilder().build();
    static final ExecutorService executor = Executors.newFixedThreadPool(3);

    private PRDownloader() {
    }

    public static void initialize(Context context, PRDownloaderConfig downloaderConfig) {
        config = downloaderConfig;
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }
}
