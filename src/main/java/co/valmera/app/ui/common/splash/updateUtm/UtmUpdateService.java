/*
 * Runs UTM saving and posting as an IntentService promoted to the foreground. onCreate registers a
 * minimum-importance notification channel on Android O and later, then calls startForeground. Each
 * intent is handled on the worker thread: the service injects its presenter, attaches itself, and
 * switches on the action. ACTION_SAVE_UTM parses and stores the referrer string, then falls
 * through to ACTION_POST_UTM, which posts the stored data.
 */
package co.valmera.app.ui.common.splash.updateUtm;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import co.valmera.app.ValmeraApplication;
import co.valmera.app.data.model.utm.UtmModel;
import co.valmera.app.di.component.AppComponent;
import co.valmera.app.di.module.ServiceModule;

import javax.inject.Inject;

public class UtmUpdateService extends IntentService {

    private final int NOTIFICATION_ID = 111;
    private final String channelId = "UPDATE_SERVICE_NOTIFICATION_ID";

    @Inject UtmUpdatePresenter presenter;

    public UtmUpdateService() {
        super("UtmUpdateService");
        // With redelivery on, an intent whose handling was cut off by the process being killed is
        // delivered again when the service restarts.
        setIntentRedelivery(true);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            String channelName = "New Install";

            NotificationChannel generalNotificationChannel = new NotificationChannel(
                    channelId,
                    channelName,
                    NotificationManager.IMPORTANCE_MIN
            );

            NotificationManager notificationManager = (NotificationManager) getSystemService(
                    Context.NOTIFICATION_SERVICE
            );

            notificationManager.createNotificationChannel(generalNotificationChannel);

        }
        // Called on every API level, while the channel id is registered only from O upward, where
        // a notification requires one.
        startForeground(NOTIFICATION_ID, new NotificationCompat.Builder(this, channelId).build());
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // A new component is built for every intent, not once for the service, so the presenter
        // may change between intents.
        injectDependencies();
        presenter.onAttach(this);

        try {
            // A null action makes the string switch throw, and the catch below logs it. An action
            // that matches neither case does nothing.
            switch (intent.getAction()) {
                case "ACTION_SAVE_UTM":
                    String jsonString = intent.getStringExtra("PARAM_UTM_DATA");
                    presenter.saveUtm(UtmModel.fromReferrer(jsonString), jsonString);
                    // the saved attribution is posted at once
                case "ACTION_POST_UTM":
                    presenter.postUtm();
                    break;
            }
        }catch (Exception e){

            if(!TextUtils.isEmpty(e.getMessage())) {
                Log.d("PARAM_UTM_DATA", e.getMessage());
            }
        }
    }


    private void injectDependencies() {
        AppComponent.builder()
                .serviceModule(new ServiceModule(this))
                .applicationComponent(((ValmeraApplication) getApplication()).getApplicationComponent())
                .build()
                .inject(this);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public void onDestroy() {
        if(presenter!=null)
        presenter.onDetach();
        super.onDestroy();
    }
}
