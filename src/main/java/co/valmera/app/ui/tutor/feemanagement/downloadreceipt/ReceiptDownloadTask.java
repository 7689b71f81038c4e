/*
 * Runs off the main thread to read a download URL from a Message and queue it on the shared
 * download manager from AttachmentStorage. It reports everything through a
 * ReceiptDownloadListener, which setListener supplies before execution. The listener resolves the
 * target file, shows the notifications and ends the request. The Message's arg1 carries the start
 * ID, which serves both as the notification ID and as the argument to onDownloadFinished.
 */
package co.valmera.app.ui.tutor.feemanagement.downloadreceipt;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;

import co.valmera.app.utils.AttachmentStorage;

import com.thin.downloadmanager.DefaultRetryPolicy;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListener;

import java.io.File;

public class ReceiptDownloadTask extends AsyncTask<Message, Integer, Void> {

    private ReceiptDownloadListener listener;

    public interface ReceiptDownloadListener {
        // status: 1 = downloading, 2 = downloaded, 3 = failed
        void showDownloadNotification(int status, int notificationId, File file, long current, long total);

        File resolveFile(String fileUrl);

        void onDownloadFinished(int startId);
    }

    protected Void doInBackground(Message... messages) {
        return processMessages(messages);
    }

    void setListener(ReceiptDownloadListener downloadListener) {
        this.listener = downloadListener;
    }

    /**
     * Only the first message is read. A bundle without "param_download_url" yields a failure
     * notification with no file; otherwise startDownload queues the request. onDownloadFinished
     * then runs as soon as that returns, not when the download ends.
     */
    protected Void processMessages(Message... messages) {
        Message msg = messages[0];
        final int startId = msg.arg1;
        Bundle bundle = msg.getData();
        if (bundle != null) {

            if (bundle.getString("param_download_url") != null) {
                startDownload(startId, bundle.getString("param_download_url"));
            } else {
                listener.showDownloadNotification(3, startId, null, -1, -1);
            }
        }

        if (listener != null) {
            listener.onDownloadFinished(msg.arg1);
        }

        return null;
    }

    /**
     * A null file from resolveFile skips the download without any notification. Otherwise an
     * indeterminate downloading notification is shown before queueing, and the same startId and
     * file are reused for the final state.
     */
    private void startDownload(final int startId, String fileUrl) {
        final File file = listener.resolveFile(fileUrl);
        if (file == null) {
            return;
        }
        listener.showDownloadNotification(1, startId, file, -1, -1);

        DownloadRequest req = new DownloadRequest(Uri.parse(fileUrl))
                .setRetryPolicy(new DefaultRetryPolicy())
                .setDestinationURI(Uri.parse(file.getAbsolutePath()))
                .setDownloadListener(new DownloadStatusListener() {
                    @Override
                    public void onDownloadComplete(int id) {
                        listener.showDownloadNotification(2, startId, file, -1, -1);
                    }

                    @Override
                    public void onDownloadFailed(int id, int errorCode, String errorMessage) {
                        listener.showDownloadNotification(3, startId, file, -1, -1);
                    }

                    // Progress is ignored, so the downloading notification stays indeterminate
                    // until the complete or failed callback replaces it.
                    @Override
                    public void onProgress(int id, long totalBytes, long downloadedBytes, int progress) {
                    }
                });

        AttachmentStorage.INSTANCE.getDownloadManager().add(req);
    }
}
