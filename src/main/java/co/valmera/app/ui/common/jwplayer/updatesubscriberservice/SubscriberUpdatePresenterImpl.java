/*
 * Does the work SubscriberUpdateService hands over. Count, duration and seek updates go straight
 * to the DataManager. sendSubscriberUpdate posts one playback record to the server.
 * syncOfflineActivity reads the stored download entries, uploads their usage and writes the
 * server's reply back into local storage. The network calls use Retrofit's blocking execute, so
 * they must run off the main thread, which the intent service's worker thread and the io scheduler
 * provide. After a 401 that needs a token refresh, onRetry resends the subscriber data kept in a
 * bundle.
 */
package co.valmera.app.ui.common.jwplayer.updatesubscriberservice;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import co.valmera.app.ValmeraApplication;
import co.valmera.app.data.DataManager;
import co.valmera.app.data.db.offlinePlayer.DownloadEntry;
import co.valmera.app.data.model.jwplayer.SubscriberData;
import co.valmera.app.data.model.jwplayer.SubscriberUpdateResponse;
import co.valmera.app.data.model.offline.OfflineActivity;
import co.valmera.app.data.model.offline.OfflineActivityResponse;
import co.valmera.app.data.model.offline.ResData;
import co.valmera.app.data.network.retrofit.RetrofitException;
import co.valmera.app.ui.base.BaseServicePresenter;
import co.valmera.app.ui.common.offline.manager.OfflineContentManager;
import co.valmera.app.utils.AppHelper;
import co.valmera.app.utils.DateUtils2;
import co.valmera.app.utils.rx.SchedulerProvider;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;

public class SubscriberUpdatePresenterImpl extends BaseServicePresenter implements SubscriberUpdatePresenter {

  private SubscriberUpdateService subscriberUpdateService;

  /**
   * Set by field injection after construction, so it is null inside the constructor and stays null
   * if the presenter is built without injection.
   */
  @Inject
  Context context;

  @Inject
  public SubscriberUpdatePresenterImpl(DataManager dataManager, SchedulerProvider schedulerProvider, io.reactivex.disposables.CompositeDisposable compositeDisposable) {
    super(dataManager, schedulerProvider, compositeDisposable);
    if (context != null) {
      offlineContentManager = ((ValmeraApplication) context.getApplicationContext()).getOfflineContentManager();
    }
  }

  @Override
  public Integer updateCount(String contentId, String timeStamp, int count) {
    // The service calls this without using the returned Integer.
    return getDataManager().updateCount(contentId, timeStamp, count);
  }

  @Override
  public Integer updateDuration(String contentId, String timeStamp, Long duration, Long lastSeek) {
    return getDataManager().updateDuration(contentId, timeStamp, duration, lastSeek);
  }

  @Override
  public Integer updateLastSeek(String contentId, String timeStamp, Long lastSeek) {
    return getDataManager().updateLastSeek(contentId, timeStamp, lastSeek);
  }

  @Override
  public void syncOfflineActivity() {
    // subscribeOn and observeOn both use the io scheduler, so the entries and the blocking upload
    // are handled on an io thread. A failure while loading the entries goes to ignoreError and
    // ends the sync without a log entry.
    getCompositeDisposable().add(getDataManager().getDownloadEntries()
        .subscribeOn(getSchedulerProvider().io())
        .observeOn(getSchedulerProvider().io())
        .subscribe(entries -> onOfflineActivitiesLoaded(entries), throwable -> ignoreError(throwable)));
  }

  private static void ignoreError(Throwable throwable) throws Exception {
  }

  private void onOfflineActivitiesLoaded(List<DownloadEntry> downloadEntries) throws Exception {
    // A null or empty list makes no request at all.
    if (downloadEntries != null && downloadEntries.size() > 0) {
      uploadOfflineActivities(downloadEntries);
    }
  }

  private void uploadOfflineActivities(List<DownloadEntry> downloadEntries) {
    // The auth token is read at call time, so a token refreshed elsewhere is used on the next
    // sync.
    Call<OfflineActivityResponse> call = getDataManager().postOfflineActivity(getDataManager().getAuthToken(),
        buildOfflineRequest(downloadEntries));
    try {
      retrofit2.Response<OfflineActivityResponse> response = call.execute();
      Log.d("OFFLINE OKTAG", response.message());

      // Only a 200 reply changes local offline data. A 401 builds a RetrofitException and calls
      // shouldRetry, but unlike sendSubscriberUpdate no resend is scheduled here.
      if (response.code() == 200) {
        if (response.body().getData() != null) {
          saveOfflineContent(response.body().getData());
        }
      } else if (response.code() == 401) {
        RetrofitException.create(response.raw().request().url().toString(), response, null).shouldRetry();
      }
    } catch (IOException e) {
      // Network failures are only logged; the download entries stay as they were and are read and
      // sent again on the next sync call.
      Log.d("OFFLINE OKTAG Error", e.getMessage());
    }
  }

  private void saveOfflineContent(ArrayList<OfflineActivity> data) {
    // Each item is handled on its own. Items without output data or a content id are skipped.
    // Items flagged for removal delete the downloaded file and the local record. The rest
    // overwrite the stored limits and usage.
    for (OfflineActivity offlineActivity : data) {
      ResData resData = offlineActivity.getOutputData();
      if (resData != null && !TextUtils.isEmpty(resData.getContentId())) {
        if (resData.getToRemove() == AppHelper.TriState.YES.getValue()) {
          // The manager is fetched from the application when first needed and kept for later
          // items. If neither the manager nor a context is available, the file removal is skipped,
          // but the database record is still deleted below.
          if (offlineContentManager != null) {
            offlineContentManager.removeContent(Uri.parse(resData.getUrl()));
          } else {
            if (context != null) {
              offlineContentManager = ((ValmeraApplication) context.getApplicationContext()).getOfflineContentManager();
              offlineContentManager.removeContent(Uri.parse(resData.getUrl()));
            }
          }
          getDataManager().removeOfflineContent(resData.getContentId());
        } else {
          if (!TextUtils.isEmpty(resData.getContentId())) {
            // Missing maxima and usage become -1, and a missing lastSeek becomes 0. The two flags
            // after lastSeek are 1 only when the matching maximum is not -1. For example, maxCount
            // 5 and maxDuration null give maxDuration -1, a duration flag of 0 and a count flag of
            // 1.
            int maxCount = resData.getMaxCount() != null ? resData.getMaxCount() : -1;
            long maxDuration = resData.getMaxDuration() != null ? resData.getMaxDuration() : -1;
            getDataManager().saveOfflineActivity(resData.getContentId(), maxCount, resData.getViewCount() != null ? resData.getViewCount() : -1,
                maxDuration, resData.getDuration() != null ? resData.getDuration() : -1, resData.getLastSeek() != null ? resData.getLastSeek() : 0,
                maxDuration != -1 ? 1 : 0, maxCount != -1 ? 1 : 0,
                DateUtils2.getTimeStamp("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));
          }
        }
      }
    }
  }

  /**
   * Stays null until saveOfflineContent fetches it from the application context.
   */
  private OfflineContentManager offlineContentManager;

  private JsonObject buildOfflineRequest(List<DownloadEntry> downloadEntries) {
    List<ResData> resDataList = new ArrayList<>();
    for (DownloadEntry downloadEntry : downloadEntries) {
      // Used amounts are the maximum minus what remains. For example, videoMaxCount 5 with 3
      // counts available reports 2 used, and videoMaxDuration 600 with 450 available reports 150.
      // Every entry is sent as a video with activity "view".
      resDataList.add(new ResData(downloadEntry.getCourseId(), downloadEntry.getId(), AppHelper.ContentType.VIDEO.getValue(),
          downloadEntry.getVideoMaxDuration() - downloadEntry.getVideoDurationAvailable(), downloadEntry.getVideoMaxDuration(), downloadEntry.getVideoMaxCount() - downloadEntry.getVideoCountAvailable(),
          downloadEntry.getVideoMaxCount(), downloadEntry.getLastSeek(), downloadEntry.getPath(), "view"));
    }
    JsonObject jsonObject = new JsonObject();
    // The list is embedded as a JSON string inside the property, not as a nested array, so the
    // server receives offlineContents as text.
    jsonObject.addProperty("offlineContents", new Gson().toJson(resDataList));
    return jsonObject;
  }

  @Override
  public void sendSubscriberUpdate(SubscriberData subscriberData) {

    // Data with courseId -1 is dropped: nothing is saved and nothing is posted.
    if (subscriberData.getCourseId() == -1) {
      return;
    }
    // A view event with no positive duration is dropped unless it only records a seek. For
    // example, VIEW with duration 0 and seekOnly false returns here, while the same event with
    // seekOnly true is sent.
    if (subscriberData.getActivityType().equals(AppHelper.StatsViewType.VIEW.getValue()) && subscriberData.getDuration() <= 0 && !subscriberData.isSeekOnly()) {
      return;
    }
    Call<SubscriberUpdateResponse> call = getDataManager().postSubscriberUpdate(getDataManager().getAuthToken(),
        buildSubscriberRequest(subscriberData));

    // The JSON copy is saved before the request runs, so it is stored even when the call fails or
    // throws.
    getDataManager().saveSubscriberJson(new Gson().toJson(subscriberData), false);
    try {
      retrofit2.Response<SubscriberUpdateResponse> response = call.execute();
      Log.d("OKTAG", response.message());

      // A 200 sets the sync status to true, and any status other than 200 or 401 sets it to false.
      // A 401 leaves the status untouched and only refreshes and retries when shouldRetry returns
      // true.
      if (response.code() == 200) {
        Log.d("OKTAG", response.message());
        getDataManager().setSyncStatus(true);
      } else if (response.code() == 401) {
        RetrofitException retrofitException = RetrofitException.create(response.raw().request().url().toString(), response, null);
        boolean isTokenRefreshRequired = retrofitException.shouldRetry();
        // The data goes into the bundle so onRetry can resend it once the token is refreshed.
        if (isTokenRefreshRequired) {
          Bundle bundle = new Bundle();
          bundle.putSerializable("PARAM_SUBSCRIBER_DATA", subscriberData);
          refreshTokenAndRetry(bundle, "API_UPDATE_SUBSCRIBER");
        }
      } else
        getDataManager().setSyncStatus(false);

    } catch (IOException e) {
      Log.d("OKTAGE", e.getMessage());
      getDataManager().setSyncStatus(false);
    }
  }

  @Override
  public void onRetry(Bundle bundle, String apiTag) {
    // Other tags are ignored. The resend passes through every check in sendSubscriberUpdate again,
    // so another 401 can start another refresh.
    if (apiTag.equals("API_UPDATE_SUBSCRIBER")) {
      sendSubscriberUpdate((SubscriberData) bundle.getSerializable("PARAM_SUBSCRIBER_DATA"));
    }
  }

  private JsonObject buildSubscriberRequest(SubscriberData subscriberData) {
    JsonObject jsonObject = new JsonObject();
    jsonObject.addProperty("courseId", subscriberData.getCourseId());
    jsonObject.addProperty("contentId", subscriberData.getContentId());
    jsonObject.addProperty("contentType", subscriberData.getContentType());
    jsonObject.addProperty("activityType", subscriberData.getActivityType());
    // Count events carry no duration or seek position
    if (!subscriberData.getActivityType().equals(AppHelper.StatsViewType.COUNT.getValue())) {
      jsonObject.addProperty("duration", subscriberData.getDuration());
      jsonObject.addProperty("lastSeek", subscriberData.getLastSeek());
    }
    return jsonObject;
  }

  @Override
  public void attachService(SubscriberUpdateService subscriberUpdateService) {
    this.subscriberUpdateService = subscriberUpdateService;
  }
}
