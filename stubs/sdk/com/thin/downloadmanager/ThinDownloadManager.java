// Stand-in for ThinDownloadManager (com.mani:ThinDownloadManager), which no registry serves: downloads each
// queued request over HTTP(S) with HttpURLConnection on a small thread pool into its destination file
// (through a ".part" file renamed when complete), retrying per its retry policy, and reports progress,
// completion or failure to the request's listener on the main thread.
package com.thin.downloadmanager;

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

public class ThinDownloadManager {

    private static final int ERROR_FILE_ERROR = 1001;
    private static final int ERROR_UNHANDLED_HTTP_CODE = 1002;
    private static final int ERROR_HTTP_DATA_ERROR = 1004;
    private static final int ERROR_TOO_MANY_REDIRECTS = 1005;

    private static final int MAX_REDIRECTS = 5;
    private static final AtomicInteger nextId = new AtomicInteger(1);

    private final ExecutorService executor = Executors.newFixedThreadPool(3, task -> {
        Thread thread = new Thread(task, "ThinDownloadManager");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Queues the request; returns its id, which the listener's callbacks carry. */
    public int add(DownloadRequest request) {
        // A null request fails here with a NullPointerException in this stub, while the library's
        // add throws an IllegalArgumentException for it.
        request.id = nextId.getAndIncrement();
        executor.execute(() -> run(request));
        return request.id;
    }

    private void run(DownloadRequest request) {
        int attempt = 0;
        while (true) {
            Failure failure = download(request, request.retryPolicy.timeoutFor(attempt));
            if (failure == null) {
                report(request, () -> request.listener.onDownloadComplete(request.id));
                return;
            }
            boolean retry = failure.retriable && attempt < request.retryPolicy.getMaxRetries();
            if (!retry) {
                report(request, () -> request.listener.onDownloadFailed(request.id, failure.code, failure.message));
                return;
            }
            attempt++;
        }
    }

    private void report(DownloadRequest request, Runnable callback) {
        if (request.listener != null) mainHandler.post(callback);
    }

    private Failure download(DownloadRequest request, int timeoutMs) {
        if (request.destinationUri == null || request.destinationUri.getPath() == null) {
            return new Failure(ERROR_FILE_ERROR, "No destination file", false);
        }
        File destination = new File(request.destinationUri.getPath());
        File part = new File(destination.getPath() + ".part");
        HttpURLConnection connection = null;
        try {
            URL url = new URL(request.uri.toString());
            // The library's DownloadRequest constructor throws on a non-HTTP(S) URI; this stub
            // accepts it and reports it here as an unhandled-HTTP-code failure, which is never
            // retried.
            if (!url.getProtocol().startsWith("http")) return new Failure(ERROR_UNHANDLED_HTTP_CODE, "Not an HTTP(S) URL: " + url, false);
            for (int redirects = 0; ; redirects++) {
                connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(timeoutMs);
                connection.setReadTimeout(timeoutMs);
                connection.setInstanceFollowRedirects(false);
                int code = connection.getResponseCode();
                if (code >= 300 && code < 400 && connection.getHeaderField("Location") != null) {
                    if (redirects >= MAX_REDIRECTS) return new Failure(ERROR_TOO_MANY_REDIRECTS, "Too many redirects", false);
                    url = new URL(url, connection.getHeaderField("Location"));
                    connection.disconnect();
                    continue;
                }
                if (code != HttpURLConnection.HTTP_OK) {
                    return new Failure(ERROR_UNHANDLED_HTTP_CODE, "Unhandled HTTP response: " + code + " " + connection.getResponseMessage(), code >= 500);
                }
                break;
            }
            File parent = destination.getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                return new Failure(ERROR_FILE_ERROR, "Cannot create folder " + parent, false);
            }
            long total = connection.getContentLengthLong();
            long done = 0;
            int lastProgress = -1;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    int progress = total > 0 ? (int) (done * 100 / total) : -1;
                    if (progress != lastProgress && request.listener != null) {
                        lastProgress = progress;
                        final long downloaded = done;
                        mainHandler.post(() -> request.listener.onProgress(request.id, total, downloaded, progress));
                    }
                }
            }
            if (total > 0 && done != total) {
                return new Failure(ERROR_HTTP_DATA_ERROR, "Connection closed after " + done + " of " + total + " bytes", true);
            }
            if (destination.exists() && !destination.delete() || !part.renameTo(destination)) {
                return new Failure(ERROR_FILE_ERROR, "Cannot write " + destination, false);
            }
            return null;
        } catch (IOException e) {
            return new Failure(ERROR_HTTP_DATA_ERROR, e.toString(), true);
        } finally {
            if (connection != null) connection.disconnect();
            if (part.exists()) part.delete();
        }
    }

    private static final class Failure {
        final int code;
        final String message;
        final boolean retriable;

        Failure(int code, String message, boolean retriable) {
            this.code = code;
            this.message = message;
            this.retriable = retriable;
        }
    }
}
