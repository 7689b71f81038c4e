/*
 * Sends notices from a started service. Each onStartCommand injects a fresh SendNoticePresenter,
 * attaches the service to it and runs a new SendNoticeUploadTask on the shared AsyncTask pool.
 * That task gets the intent's "param_bundle" extras and the start id. The service is the task's
 * listener: through that callback interface it passes the four kinds of send request to the
 * presenter, compresses files and posts progress notifications. runningSends and lastStartId are
 * shared with those callbacks, and onSendFinished calls stopSelf once the count reaches zero.
 */
package co.valmera.app.ui.tutor.batchdetails.announcements.sendservice;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.os.Message;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import co.valmera.app.ValmeraApplication;
import co.valmera.app.di.component.DaggerServiceComponent;
import co.valmera.app.di.module.ServiceModule;
import co.valmera.app.data.model.base.BatchBaseModel;
import co.valmera.app.data.model.notices.history.Attachment;
import co.valmera.app.utils.AnalyticsTracker;
import co.valmera.app.utils.AppHelper;
import co.valmera.app.utils.AppUtils;
import co.valmera.aryains.R;

import com.google.gson.JsonArray;

import java.io.File;
import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Sends notices in the background. Each start command runs its own upload task, and the service
 * stops itself once every running task has finished.
 */
public class SendNewNoticeService extends Service implements SendNoticeUploadTask.SendNoticeCallback {

    public static final String TAG = SendNewNoticeService.class.getSimpleName();
    /**
     * Reassigned by injectDependencies on every start command, so it holds the presenter built for
     * the latest start; onDestroy detaches whichever one is current.
     */
    @Inject
    SendNoticePresenter presenter;
    /**
     * Upload tasks started but not yet reported finished; read and written only while holding this
     * object's monitor.
     */
    private int runningSends;
    /**
     * Start id of the newest start command; per Service.stopSelf(int), stopping with it fails if a
     * newer start has arrived in the meantime.
     */
    private int lastStartId;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; callers can only start the service.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent can be null after a sticky restart; there is nothing to send then.
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        // Notification channels exist only from Android O; the call runs on every start, before
        // any notification from this task is posted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
        }
        // Injection has to come first, because presenter is null or stale until this runs.
        injectDependencies();
        presenter.attachService(this);
        Message message = new Message();
        // The start id travels with the message to onSendFinished.
        message.arg1 = startId;
        // onSendFinished runs on the upload tasks' pool threads, so the count is kept under a lock.
        synchronized (this) {
            runningSends++;
            lastStartId = startId;
        }
        // If the extra is missing, getBundleExtra returns null and the message carries no data.
        message.setData(intent.getBundleExtra("param_bundle"));
        SendNoticeUploadTask sendNoticeUploadTask = new SendNoticeUploadTask(presenter.getDataManager());
        sendNoticeUploadTask.setListener(this);
        // THREAD_POOL_EXECUTOR lets several sends run in parallel instead of queueing on
        // AsyncTask's serial default executor.
        sendNoticeUploadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, message);
        // START_STICKY asks the system to restart the service if it is killed, which is how the
        // null intent checked above can arrive.
        return START_STICKY;
    }

    /**
     * Builds a service-scoped component on top of the application component and fills presenter;
     * the Application must be a ValmeraApplication or the cast throws.
     */
    private void injectDependencies(){
        DaggerServiceComponent.builder()
                .serviceModule(new ServiceModule(this))
                .appComponent(((ValmeraApplication) this.getApplication()).getAppComponent())
                .build()
                .inject(this);
    }

    /**
     * Posts or replaces the notification whose id is noticeSendNotification, so calls for one send
     * update a single entry. Example for type 1 with multiBatch: notifyType holds 2 entries and
     * one image, no audio and one doc are uploaded, giving the txt_uploading string followed by "
     * 3/2 - 'msg'".
     */
    @Override
    public void onFileUploadStarted(boolean multiBatch, int type, int noticeSendNotification, ArrayList<BatchBaseModel> selectedBatches, ArrayList<String> uploadedImages, ArrayList<String> uploadedAudios, ArrayList<String> uploadedDocs, String whatsAppMsg, JsonArray notifyType) {
        try {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            // This channel id must match the one created in createNotificationChannel, or posting
            // fails on Android O and later.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "co.valmera.aryains.notifications_default");
            NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
            // type: 1 = sending started, 2 = sent, 3 = error
            if (type == 1) {
                if(multiBatch) {
                    String projectMax = String.valueOf(notifyType.size() + 1);
                    String projectCurr = String.valueOf(uploadedImages.size() + uploadedAudios.size() + uploadedDocs.size());
                    style.bigText(getString(R.string.txt_uploading) + " " + projectMax + "/" + projectCurr + " - '" + whatsAppMsg + "'");
                } else {
                    style.bigText("Sending announcement - '" + whatsAppMsg + "'");
                }
                builder.setSmallIcon(android.R.drawable.stat_sys_upload);
                // Shows an indeterminate bar while sending, and auto-cancel is off, so tapping
                // doesn't dismiss it.
                builder.setProgress(0, 0, true);
                builder.setAutoCancel(false);
            } else if (type == 2) {
                style.bigText(getString(R.string.txt_uploaded) +" - '" + whatsAppMsg + "'");
                builder.setSmallIcon(android.R.drawable.stat_sys_upload_done);
                builder.setAutoCancel(true);
            } else if (type == 3) {
                style.bigText(getString(R.string.txt_uploading_error) + " - '" + whatsAppMsg + "'");
                builder.setSmallIcon(android.R.drawable.stat_notify_error);
                builder.setAutoCancel(true);
            }
            builder.setColor(ContextCompat.getColor(SendNewNoticeService.this,R.color.colorPrimary));
            // 2 is the maximum notification priority, used on versions that have no channels.
            builder.setPriority(2);
            builder.setWhen(0);
            builder.setContentTitle("Announcements");

            builder.setStyle(style);

            notificationManager.notify(noticeSendNotification, builder.build());
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * startId is not used; stopping goes through lastStartId. Example: starts 1 and 2 raise the
     * count to 2; the first finish drops it to 1 and nothing stops; the second drops it to 0 and
     * calls stopSelf(2).
     */
    @Override
    public synchronized void onSendFinished(int startId) {
        // The service stops only after every parallel send has finished.
        runningSends--;
        if (runningSends <= 0) {
            // Clamps the count to zero so that an extra finish call cannot leave it negative.
            runningSends = 0;
            stopSelf(lastStartId);
        }
    }

    @Override
    public void onCourseSendRequested(int itemId, int batchId, ArrayList<String> imagesList, ArrayList<String> audioList, ArrayList<String> docList, String whatsAppMsg, JsonArray notifyType, boolean sendWhatsapp) {
        presenter.sendNoticeByIds(itemId, batchId, imagesList, audioList, docList, whatsAppMsg, notifyType, sendWhatsapp);
    }

    @Override
    public void onBatchCodeSendRequested(int noticeSendNotification, String batchCode, ArrayList<String> imagesList, ArrayList<String> docList, ArrayList<String> audioList, String whatsAppMsg, JsonArray notifyType, boolean sendWhatsapp) {
        // The presenter's sendNoticeByTitle takes docs before audios, so the lists pass through in
        // that order.
        presenter.sendNoticeByTitle(noticeSendNotification, batchCode, imagesList, docList, audioList, whatsAppMsg, notifyType, sendWhatsapp);
    }

    @Override
    public void onMultiBatchSendRequested(int noticeSendNotification, ArrayList<BatchBaseModel> selectedBatches, ArrayList<String> attachedImages, ArrayList<String> attachedAudios, ArrayList<String> attachedDocs, String msg, JsonArray notifyType, boolean sendWhatsapp) {
        presenter.sendNoticeToBatches(noticeSendNotification, selectedBatches, attachedImages, attachedAudios, attachedDocs, msg, notifyType, sendWhatsapp);
    }

    @Override
    public void onEditSendRequested(int noticeId, String msg, ArrayList<String> imagesList, ArrayList<String> audioList, ArrayList<String> docList, ArrayList<Attachment> oldAttachments, String title, JsonArray notifyType, boolean sendWhatsapp, int forward) {
        // The final forward argument becomes the presenter's sendTo.
        presenter.sendNoticeWithAttachments(noticeId, msg, imagesList, audioList, docList, oldAttachments, title, notifyType, sendWhatsapp, forward);
    }

    @Override
    public File compressFile(File origFile) {
        // Delegates to AppUtils.resolveFile with this service as the context.
        return AppUtils.resolveFile(this, origFile);
    }

    @Override
    public void onDestroy() {
        // presenter is still null if the service is destroyed before any start command injected
        // it, for example after the null-intent path.
        if(presenter != null) {
            presenter.onDetach();
        }
        super.onDestroy();
    }

    /**
     * Registers the tracker with this service before logging; the "non sms" events are sent only
     * when the selection is not multi-batch.
     */
    public void trackAnnouncementAdd(boolean isMultipleBatchSelection) {
        AnalyticsTracker.getInstance().register(this);
        AppHelper.logIntercomEvent("Announcement Add");
        if(!isMultipleBatchSelection) {
            AppHelper.logIntercomEvent("Announcement add non sms");
            AppHelper.pushAnalyticsEvent(this, "Announcement add non sms");
        }
    }

    public void trackMultiAnnouncementAdd(boolean isMultipleBatchSelection) {
        AnalyticsTracker.getInstance().register(this);
        AppHelper.logIntercomEvent("Multi Announcement Add");
        if(!isMultipleBatchSelection) {
            AppHelper.logIntercomEvent("Multi Announcement add non sms");
            AppHelper.pushAnalyticsEvent(this, "Multi Announcement add non sms");
        }
    }

    private void createNotificationChannel() {
        NotificationManager notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
        // Shared with the builder in onFileUploadStarted; both ids must stay equal.
        String NOTIFICATION_CHANNEL_ID = "co.valmera.aryains.notifications_default";
        NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "Default", NotificationManager.IMPORTANCE_HIGH);
        notificationChannel.enableLights(true);
        notificationChannel.setLightColor(Color.BLUE);
        notificationChannel.enableVibration(true);
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build();
        // Plays the res/raw notification sound, addressed by an android.resource URI built from
        // the package name and resource id.
        notificationChannel.setSound(Uri.parse("android.resource://"
                + getPackageName() + "/"
                + R.raw.notification), audioAttributes);
        // Starts vibrating with no delay, for 100 ms.
        notificationChannel.setVibrationPattern(new long[]{0, 100});
        notificationManager.createNotificationChannel(notificationChannel);
    }

}
