// Stand-in for PRDownloader (com.mindorks.android:prdownloader), which no registry serves (imported by the
// app as com.b.g_2 and com.download.Downloader): downloads a URL over HTTP(S) with HttpURLConnection on a
// background thread into dirPath/fileName (through a ".part" file renamed when complete), with the
// timeouts given to initialize, and tells the listener on the main thread.
package com.downloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class PRDownloader {

    private static final ExecutorService executor = Executors.newFixedThreadPool(3, task -> {
        Thread thread = new Thread(task, "PRDownloader");
        thread.setDaemon(true);
        return thread;
    });
    private static final AtomicInteger nextId = new AtomicInteger(1);
    private static PRDownloaderConfig config = PRDownloaderConfig.newBuilder().build();

    private PRDownloader() {
    }

    public static void initialize(Context context, PRDownloaderConfig downloaderConfig) {
        // The context is ignored here: this stub keeps no database of downloads, unlike
        // PRDownloader, which can store download state for resuming.
        config = downloaderConfig;
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }

    public static class DownloadRequestBuilder {
        private final String url;
        private final String dirPath;
        private final String fileName;

        DownloadRequestBuilder(String url, String dirPath, String fileName) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        public DownloadRequest build() {
            return new DownloadRequest(url, new File(dirPath, fileName), config);
        }
    }

    public static class DownloadRequest {
        private final String url;
        private final File file;
        private final PRDownloaderConfig config;
        private final Handler mainHandler = new Handler(Looper.getMainLooper());

        DownloadRequest(String url, File file, PRDownloaderConfig config) {
            this.url = url;
            this.file = file;
            this.config = config;
        }

        /** Starts the download; returns its id. */
        public int start(OnDownloadListener listener) {
            executor.execute(() -> {
                Error error = fetch();
                mainHandler.post(() -> {
                    if (error == null) listener.onDownloadComplete();
                    else listener.onError(error);
                });
            });
            // The id comes from a counter, so every start gets a new one; PRDownloader derives it
            // from the URL, folder and file name, so the same request gets the same id.
            return nextId.getAndIncrement();
        }

        private Error fetch() {
            File part = new File(file.getPath() + ".part");
            HttpURLConnection connection = null;
            try {
                URL address = new URL(url);
                if (!address.getProtocol().startsWith("http")) return new Error("Not an HTTP(S) URL: " + url);
                connection = (HttpURLConnection) address.openConnection();
                connection.setConnectTimeout(config.connectTimeout);
                connection.setReadTimeout(config.readTimeout);
                int code = connection.getResponseCode();
                if (code < 200 || code >= 300) {
                    return new Error(code + " " + connection.getResponseMessage());
                }
                File dir = file.getParentFile();
                if (dir != null && !dir.exists() && !dir.mkdirs()) {
                    return new Error("Cannot create folder " + dir);
                }
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
                }
                if (file.exists() && !file.delete() || !part.renameTo(file)) {
                    return new Error("Cannot write " + file);
                }
                return null;
            } catch (IOException | IllegalArgumentException e) {
                return new Error(e.toString());
            } finally {
                if (connection != null) connection.disconnect();
                if (part.exists()) part.delete();
            }
        }
    }
}
