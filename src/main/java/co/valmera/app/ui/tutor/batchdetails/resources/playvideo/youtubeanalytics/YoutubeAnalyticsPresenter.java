/*
 * Sends a video-watch subscriber update to the backend and, when the access token has expired,
 * hands the same payload to a token refresh for a later retry. updateSubscriber builds the call
 * with the stored access token and blocks on execute, so it must run off the main thread, as it
 * does from the service's worker. On an expired-token 401, the JSON goes as a string into a Bundle
 * under PARAM_DATA with the tag API_UPDATE_SUBSCRIBER. onRetry, given that tag, parses the string
 * back and calls updateSubscriber again.
 */
package co.valmera.app.ui.tutor.batchdetails.resources.playvideo.youtubeanalytics;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.model.base.BaseResponseModel;
import co.valmera.app.data.network.retrofit.RetrofitException;
import co.valmera.app.ui.base.BaseServicePresenter;
import co.valmera.app.utils.rx.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

import java.io.IOException;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class YoutubeAnalyticsPresenter extends BaseServicePresenter implements YoutubeAnalyticsMvpPresenter {

    @Inject
    public YoutubeAnalyticsPresenter(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public void updateSubscriber(JSONObject jsonObject) {
        Call<BaseResponseModel> call = getDataManager().updateYoutubeSubscriber(this.getDataManager().getAccessToken(), jsonObject);
        try {
            Response<BaseResponseModel> response = call.execute();
            Log.d("YoutubeSubscriber", response.message());
            // Only 200 counts as success; codes other than 200 and 401 are logged above and
            // otherwise dropped.
            if (response.code() == 200) {
                Log.d("YoutubeSubscriber", response.message());
            } else if (response.code() == 401) {
                // A 401 is retried only when the parsed error marks the token as expired; any
                // other 401 is dropped.
                boolean tokenExpired = RetrofitException.httpError(response.raw().request().url().toString(), response, null).isTokenExpired();

                if (tokenExpired) {
                    // retried from onBundleAction once the token is refreshed
                    Bundle bundle = new Bundle();
                    bundle.putString("PARAM_DATA", jsonObject.toString());
                    refreshTokenAndRetry(bundle, "API_UPDATE_SUBSCRIBER");
                }
            }
        } catch (IOException e) {
            Log.d("YoutubeSubscriber", e.getMessage());
        }
    }

    @Override
    public void onRetry(Bundle bundle, String tag) {
        if (tag.equals("API_UPDATE_SUBSCRIBER")) {
            // TextUtils.isEmpty also covers a missing key, so an absent or empty payload skips the
            // retry.
            if (!TextUtils.isEmpty(bundle.getString("PARAM_DATA"))) {
                String response = bundle.getString("PARAM_DATA");
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    updateSubscriber(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
