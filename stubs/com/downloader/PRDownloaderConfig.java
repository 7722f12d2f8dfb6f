/*
 * Stand-in for PRDownloader's com.downloader.PRDownloaderConfig: the connect and read timeouts of
 * the downloads, in milliseconds. Written from the calls the app makes.
 */
package com.downloader;

public class PRDownloaderConfig {

    private static final int DEFAULT_TIMEOUT_MILLIS = 20_000;

    final int readTimeout;
    final int connectTimeout;

    private PRDownloaderConfig(Builder builder) {
        this.readTimeout = builder.readTimeout;
        this.connectTimeout = builder.connectTimeout;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private int readTimeout = DEFAULT_TIMEOUT_MILLIS;
        private int connectTimeout = DEFAULT_TIMEOUT_MILLIS;

        public Builder setReadTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        public Builder setConnectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public PRDownloaderConfig build() {
            return new PRDownloaderConfig(this);
        }
    }
}
