/*
 * Runs each queued playback-stat request on the IntentService worker thread, one intent at a time.
 * Each intent rebuilds the Dagger component to inject the presenter, and PARAM_TYPE then picks the
 * action: 1 count, 2 duration, 3 last seek, 4 offline sync. Any other value, including a missing
 * type, posts the serialized subscriber data. Intent redelivery is on, so an intent cut off by
 * process death is delivered again.
 */
package co.valmera.app.ui.common.jwplayer.updatesubscriberservice;

import android.app.IntentService;
import android.content.Intent;

import co.valmera.app.ValmeraApplication;
import co.valmera.app.di.component.AppComponent;
import co.valmera.app.di.module.ServiceModule;
import co.valmera.app.data.model.jwplayer.SubscriberData;

import javax.inject.Inject;

public class SubscriberUpdateService extends IntentService {
  /**
   * Static and overwritten by every intent, so it holds the type of the latest request across all
   * service instances.
   */
  public static int type = -1;
  @Inject
  SubscriberUpdatePresenter presenter;

  public SubscriberUpdateService() {
    super("SubscriberUpdateService");
    setIntentRedelivery(true);
  }

  @Override
  protected void onHandleIntent(Intent intent) {
    // Injection runs per intent, so each request works with the presenter the new component
    // provides.
    injectDependencies();
    presenter.attachService(this);
    if (intent != null) {
      type = intent.getIntExtra("PARAM_TYPE", -1);
      switch (type) {
        case 1:
          // Missing extras fall back to a count of 1, and for durations and seeks to -1.
          presenter.updateCount(intent.getStringExtra("PARAM_ID"), intent.getStringExtra("PARAM_TIME_STAMP"), intent.getIntExtra("PARAM_COUNT", 1));
          break;
        case 2:
          presenter.updateDuration(intent.getStringExtra("PARAM_ID"), intent.getStringExtra("PARAM_TIME_STAMP"), intent.getLongExtra("PARAM_DURATION", -1), intent.getLongExtra("PARAM_LAST_SEEK", -1));
          break;
        case 3:
          presenter.updateLastSeek(intent.getStringExtra("PARAM_ID"), intent.getStringExtra("PARAM_TIME_STAMP"), intent.getLongExtra("PARAM_LAST_SEEK", -1));
          break;
        case 4:
          presenter.syncOfflineActivity();
          break;
        default:
          SubscriberData subscriberData = (SubscriberData) intent.getSerializableExtra("PARAM_SUBSCRIBER_DATA");
          presenter.sendSubscriberUpdate(subscriberData);
          break;
      }
    } else {
      System.out.println("intent null");
    }
  }


  private void injectDependencies() {
    AppComponent.builder()
        .serviceModule(new ServiceModule(this))
        .appComponent(((ValmeraApplication) getApplication()).getAppComponent())
        .build()
        .inject(this);
  }

  @Override
  public void onTaskRemoved(Intent rootIntent) {
    super.onTaskRemoved(rootIntent);
  }

  @Override
  public void onDestroy() {
    // presenter stays null if the service is destroyed before handling any intent, because
    // injection happens only in onHandleIntent.
    if (presenter != null)
      presenter.onDetach();
    super.onDestroy();
  }
}
