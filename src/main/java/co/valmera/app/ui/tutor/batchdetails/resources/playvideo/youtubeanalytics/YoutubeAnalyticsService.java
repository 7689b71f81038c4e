/*
 * Background service that records a watched video as a subscriber update: the source, source id,
 * video id and duration extras of each start intent become one JSON object passed to the
 * presenter. Every onHandleIntent first builds a new component and injects, so the presenter field
 * is replaced per intent. onDestroy detaches whichever presenter was injected last.
 */
package co.valmera.app.ui.tutor.batchdetails.resources.playvideo.youtubeanalytics;

import android.app.IntentService;
import android.content.Intent;

import co.valmera.app.ValmeraApplication;
import co.valmera.app.di.component.AppComponent;
import co.valmera.app.di.module.ServiceModule;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class YoutubeAnalyticsService extends IntentService {
    String sourceId, source, videoId, duration;

    @Inject
    YoutubeAnalyticsMvpPresenter presenter;

    public YoutubeAnalyticsService() {
        super("SubscriberUpdateService");
        // Redelivery makes the system resend the intent if the process dies before onHandleIntent
        // returns, so an interrupted update is attempted again.
        setIntentRedelivery(true);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        injectDependencies();
        if (intent != null) {
            try {
                sourceId = intent.getStringExtra("PARAM_SOURCE_ID");
                source = intent.getStringExtra("PARAM_SOURCE");
                videoId = intent.getStringExtra("PARAM_VIDEO_ID");
                duration = intent.getStringExtra("PARAM_DURATION");
                // A missing extra reads as null, and org.json removes a key put with a null value,
                // so that field is left out of the payload.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("source", source);
                jsonObject.put("sourceId", sourceId);
                jsonObject.put("videoId", videoId);
                jsonObject.put("duration", duration);
                presenter.updateSubscriber(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void injectDependencies() {
        AppComponent.builder()
                .serviceModule(new ServiceModule(this))
                .applicationComponent(((ValmeraApplication) this.getApplication()).getApplicationComponent())
                .build()
                .inject(this);
    }

    @Override
    public void onDestroy() {
        if (presenter != null)
            presenter.onDetach();
        super.onDestroy();
    }
}
