/*
 * Stand-in for PRDownloader's com.downloader.request.DownloadRequest (here in com.downloader):
 * one download, run by start() on PRDownloader's background threads. Written from the calls the
 * app makes.
 */
package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs one download on PRDownloader.executor into a .temp file, renames it into place and reports
 * the result on the main thread. Each start() takes a new id from a counter, unlike PRDownloader,
 * which derives the id from the url, folder and file name; and this stub always downloads from the
 * first byte rather than resuming a partial file.
 */
public class DownloadRequest {

    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final String url;
    private final String dirPath;
    private final String fileName;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnProgressListener onProgressListener;

    DownloadRequest(DownloadRequestBuilder builder) {
        this.url = builder.url;
        this.dirPath = builder.dirPath;
        this.fileName = builder.fileName;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener onProgressListener) {
        this.onProgressListener = onProgressListener;
        return this;
    }

    /**
     * Starts the download and returns its id.
     */
    public int start(final OnDownloadListener onDownloadListener) {
        final int id = NEXT_ID.getAndIncrement();
        PRDownloader.executor.execute(new Runnable() {
            @Override
            public void run() {
                final Error error = download();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (error == null) {
                            onDownloadListener.onDownloadComplete();
                        } else {
                            onDownloadListener.onError(error);
                        }
                    }
                });
            }
        });
        return id;
    }

    /**
     * Null when the file is complete.
     */
    private Error download() {
        File file = new File(dirPath, fileName);
        File tempFile = new File(dirPath, fileName + ".temp");
        URLConnection connection = null;
        try {
            connection = new URL(url).openConnection();
            connection.setConnectTimeout(PRDownloader.config.connectTimeout);
            connection.setReadTimeout(PRDownloader.config.readTimeout);
            connection.connect();
            if (connection instanceof HttpURLConnection) {
                int code = ((HttpURLConnection) connection).getResponseCode();
                if (code < 200 || code >= 300) {
                    return new Error(true, false, "HTTP " + code);
                }
            }
            final long totalBytes = connection.getContentLengthLong();
            File dir = new File(dirPath);
            if (!dir.exists() && !dir.mkdirs()) {
                return new Error(false, false, "Can't create " + dirPath);
            }
            long currentBytes = 0;
            try (InputStream input = connection.getInputStream();
                 OutputStream output = new FileOutputStream(tempFile)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = input.read(buffer)) != -1) {
                    output.write(buffer, 0, read);
                    currentBytes += read;
                    postProgress(currentBytes, totalBytes);
                }
            }
            if (file.exists() && !file.delete()) {
                return new Error(false, false, "Can't replace " + file);
            }
            if (!tempFile.renameTo(file)) {
                return new Error(false, false, "Can't write " + file);
            }
            return null;
        } catch (IOException e) {
            tempFile.delete();
            return new Error(false, true, e.getMessage());
        } finally {
            if (connection instanceof HttpURLConnection) {
                ((HttpURLConnection) connection).disconnect();
            }
        }
    }

    private void postProgress(final long currentBytes, final long totalBytes) {
        final OnProgressListener listener = onProgressListener;
        if (listener == null) return;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onProgress(new Progress(currentBytes, totalBytes));
            }
        });
    }
}
