/*
 * Downloads a payment receipt named by a URL in the start intent and reports its state in
 * status-bar notifications. onStartCommand packs the start ID and the intent's "param_bundle"
 * extra into a Message. It then runs a ReceiptDownloadTask on the thread pool, with this service
 * as its listener. The task calls back resolveFile to pick the local file,
 * showDownloadNotification with status 1, 2 or 3, and onDownloadFinished to stop the service for
 * that start ID. The start ID is also the notification ID, so each later state replaces the
 * earlier notification of the same request.
 */
package co.valmera.app.ui.tutor.feemanagement.downloadreceipt;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import co.valmera.app.utils.AttachmentStorage;
import co.valmera.app.utils.FileUtils;
import co.valmera.aryains.R;

import java.io.File;

/**
 * This class does the task of downloading received url and shows
 * appropriate messages to status notification bar.
 */
public class DownloadPaymentReceiptService extends Service implements ReceiptDownloadTask.ReceiptDownloadListener {

    public static final String TAG = DownloadPaymentReceiptService.class.getSimpleName();

    @Override
    public int onStartCommand(Intent intent, int flag, int startId) {

        // Notification channels exist only from API 26, and this one must be registered before
        // anything is posted under its ID; registering an existing ID again on later starts keeps
        // any settings the user has changed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
        }

        if (intent == null) {
            // Restarted by the system without a request; nothing to download.
            stopSelf(startId);
            return START_STICKY;
        }

        // The Message only carries data: arg1 holds startId so the task can stop the right request
        // and reuse it as the notification ID. If the extra is absent, getData later yields an
        // empty bundle, so the task posts a failure notification.
        Message msg = new Message();
        msg.arg1 = startId;
        Bundle bundle = intent.getBundleExtra("param_bundle");
        msg.setData(bundle);

        ReceiptDownloadTask task = new ReceiptDownloadTask();
        task.setListener(this);
        // THREAD_POOL_EXECUTOR lets several start requests run in parallel instead of waiting
        // behind one another on the default serial executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, msg);

        return START_STICKY;
    }

    /**
     * Builds a fresh notification on each call and posts it under notificationId, replacing any
     * earlier one with that ID. Any exception while building or posting is caught and printed, so
     * it never reaches the download callback that called this method.
     */
    @Override
    public void showDownloadNotification(int status, int notificationId, File file, long current, long total) {
        try {

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "co.valmera.aryains.notifications_default");

            NotificationCompat.BigTextStyle textStyle = new NotificationCompat.BigTextStyle();

            // status: 1 = downloading, 2 = downloaded, 3 = failed
            if (status == 1) {
                if (file != null) {
                    textStyle.bigText(getString(R.string.txt_downloading) + " \"" + file.getName() + "\"");
                } else {
                    textStyle.bigText(getString(R.string.txt_downloading));
                }
                // A value of -1 in either argument means the size is unknown and gives an
                // indeterminate bar; the shown task always passes -1. Otherwise, for example,
                // current 512 and total 2048 draw a bar a quarter full.
                if (current == -1 || total == -1) {
                    notificationBuilder.setProgress(0, 0, true);
                } else {
                    notificationBuilder.setProgress((int) current, (int) total, false);
                }

                notificationBuilder.setSmallIcon(android.R.drawable.stat_sys_download);
                notificationBuilder.setAutoCancel(false);
            } else if (status == 2) {
                if (file != null) {
                    textStyle.bigText(getString(R.string.txt_downloaded) + " \"" + file.getName() + "\"");
                } else {
                    textStyle.bigText(getString(R.string.txt_downloaded));
                }
                notificationBuilder.setSmallIcon(android.R.drawable.stat_sys_download_done);
                notificationBuilder.setAutoCancel(true);
                if (file != null) {
                    Intent openFileIntent = FileUtils.getOpenFileIntent(this, file);
                    if (openFileIntent != null) {
                        // A request code taken from the current time makes each completed
                        // download's PendingIntent distinct, so FLAG_UPDATE_CURRENT does not
                        // overwrite the open-file target of an earlier receipt's notification.
                        PendingIntent pendingOpenFileIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), openFileIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                        notificationBuilder.setContentIntent(pendingOpenFileIntent);
                    }
                }
            } else if (status == 3) {
                if (file != null) {
                    textStyle.bigText(getString(R.string.txt_downloading_error) + " \"" + file.getName() + "\"");
                } else {
                    textStyle.bigText(getString(R.string.txt_downloading_error));
                }
                notificationBuilder.setSmallIcon(android.R.drawable.stat_notify_error);
                notificationBuilder.setAutoCancel(true);
            }

            notificationBuilder.setColor(ContextCompat.getColor(this, R.color.colorPrimary));
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
            notificationBuilder.setWhen(0);
            notificationBuilder.setCategory("Payments");
            notificationBuilder.setStyle(textStyle);

            notificationManager.notify(notificationId, notificationBuilder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public File resolveFile(String fileUrl) {
        return AttachmentStorage.INSTANCE.getReceiptFile(this, fileUrl);
    }

    @Override
    public void onDownloadFinished(int startId) {
        // stopSelf(startId) stops the service only if startId is the latest start request. The
        // task calls this as soon as it has queued the download, before the completion callback
        // arrives.
        stopSelf(startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void createNotificationChannel() {
        NotificationManager mNotificationManager = (NotificationManager)
                getSystemService(NOTIFICATION_SERVICE);
        // The user-visible name of the channel.
        CharSequence name = "Default";
        int importance = NotificationManager.IMPORTANCE_HIGH;

        NotificationChannel mChannel = new NotificationChannel("co.valmera.aryains.notifications_default", name, importance);
        // Configure the notification channel.
        mChannel.enableLights(true);
        mChannel.setLightColor(Color.BLUE);
        mChannel.enableVibration(true);


        AudioAttributes attrs = new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build();

        mChannel.setSound(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.sound_teen), attrs);

        // No initial delay, then a 100 ms vibration.
        mChannel.setVibrationPattern(new long[]{0, 100});
        mNotificationManager.createNotificationChannel(mChannel);
    }
}
