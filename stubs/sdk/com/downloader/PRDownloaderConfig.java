// Stand-in for PRDownloader's PRDownloaderConfig (see PRDownloader): timeouts for every download.
package com.downloader;

/**
 * This stub keeps only the two timeouts; the library's builder also offers options such as
 * setDatabaseEnabled and setUserAgent.
 */
public class PRDownloaderConfig {

    final int readTimeout;
    final int connectTimeout;

    private PRDownloaderConfig(Builder builder) {
        readTimeout = builder.readTimeout;
        connectTimeout = builder.connectTimeout;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private int readTimeout = 20000;
        private int connectTimeout = 20000;

        public Builder setReadTimeout(int readTimeoutMs) {
            this.readTimeout = readTimeoutMs;
            return this;
        }

        public Builder setConnectTimeout(int connectTimeoutMs) {
            this.connectTimeout = connectTimeoutMs;
            return this;
        }

        public PRDownloaderConfig build() {
            return new PRDownloaderConfig(this);
        }
    }
}
