/*
 * Stand-in for PRDownloader's com.downloader.request.DownloadRequestBuilder (here in
 * com.downloader): the URL, folder and file name of one download. Written from the calls the app
 * makes.
 */
package com.downloader;

public class DownloadRequestBuilder {

    final String url;
    final String dirPath;
    final String fileName;

    DownloadRequestBuilder(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest build() {
        return new DownloadRequest(this);
    }
}
