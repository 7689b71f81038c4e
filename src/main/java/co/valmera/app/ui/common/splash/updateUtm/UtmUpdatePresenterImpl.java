/*
 * Sends stored UTM attribution to the backend for UtmUpdateService. postUtm reads the saved
 * UtmModel and refer string from DataManager, builds the JSON body with buildUtmParams and posts
 * it synchronously. On a 401 whose parsed error reports an expired token, it packs the model and
 * string into a Bundle and calls refreshTokenAndRetry with the tag API_UPDATE_UTM. onRetry handles
 * that tag by saving the data again and reposting it with enqueue.
 */
package co.valmera.app.ui.common.splash.updateUtm;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.model.base.BaseResponseModel;
import co.valmera.app.data.model.utm.UtmModel;
import co.valmera.app.data.network.retrofit.RetrofitException;
import co.valmera.app.ui.base.BaseServicePresenter;
import co.valmera.app.utils.rx.SchedulerProvider;

import com.google.gson.JsonObject;

import io.reactivex.disposables.CompositeDisposable;

import java.io.IOException;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UtmUpdatePresenterImpl extends BaseServicePresenter implements UtmUpdatePresenter {
    private UtmUpdateService updateService;

    @Inject
    public UtmUpdatePresenterImpl(DataManager dataManager, SchedulerProvider mSchedulerProvider, CompositeDisposable mCompositeDisposable) {
        super(dataManager, mSchedulerProvider, mCompositeDisposable);
    }

    @Override
    public void postUtm() {

        UtmModel model = getDataManager().getUtmModel();
        String referStr = getDataManager().getReferStr();
        // A missing saved model is replaced by an empty UtmModel, so buildUtmParams can still call
        // its getters and the request is still sent.
        if(model == null){
            model = new UtmModel();
        }

        Call<BaseResponseModel> call = getDataManager().postUtmData(getDataManager().getAccessToken(), buildUtmParams(model, referStr));


        Response<BaseResponseModel> response;
        try {
            // execute() blocks the calling thread. postUtm therefore has to run off the main
            // thread, as it does inside the service's onHandleIntent.
            response = call.execute();

            Log.d("PARAM_UTM_DATA", response.toString());
            // Only a 401 whose parsed error reports an expired token leads to a retry; any other
            // response is just logged. The Bundle keys must match the ones onRetry reads back.
            if (response.code() == 401 && RetrofitException.httpError(response.raw().request().url().toString(), response, null).isTokenExpired()) {
                Bundle args = new Bundle();
                args.putSerializable("PARAM_UTM_DATA", model);
                args.putString("PARAM_UTM_STR", referStr);
                refreshTokenAndRetry(args, "API_UPDATE_UTM");
            }

        } catch (IOException e) {

            // A network failure is logged only when it carries a message, and it is not retried.
            if(!TextUtils.isEmpty(e.getMessage())) {
                Log.d("PARAM_UTM_DATA", e.getMessage());
            }
        }
    }

    public void saveUtm(UtmModel data, String utmStr) {

        getDataManager().saveUtmData(data, utmStr);
    }

    @Override
    public void onRetry(Bundle args, String tag) {

        switch (tag) {

            case "API_UPDATE_UTM":
                // Both values come from the Bundle built in postUtm. If the model is missing,
                // args.get returns null and buildUtmParams throws when it calls the getters.
                UtmModel data = (UtmModel) args.get("PARAM_UTM_DATA");
                String utmStr = args.getString("PARAM_UTM_STR");
                saveUtm(data, utmStr);
                // Sent asynchronously, because the thread that calls onRetry is not known here.
                getDataManager().postUtmData(getDataManager().getAccessToken(), buildUtmParams(data, utmStr))
                        .enqueue(new Callback<BaseResponseModel>() {
                            @Override
                            public void onResponse(Call<BaseResponseModel> call, Response<BaseResponseModel> response) {
                                Log.d("PARAM_UTM_DATA", response.toString());
                            }

                            @Override
                            public void onFailure(Call<BaseResponseModel> call, Throwable t) {
                                if (!TextUtils.isEmpty(t.getMessage())) {
                                    Log.d("PARAM_UTM_DATA", t.getMessage());
                                }
                            }
                        });
                break;
        }
    }

    /**
     * Maps each model field to a camelCase key, with referStr added as is. When a getter returns
     * null, addProperty stores a JSON null member instead of skipping the key.
     */
    private JsonObject buildUtmParams(UtmModel data, String referStr) {

        JsonObject requestObject = new JsonObject();
        requestObject.addProperty("referStr", referStr);
        requestObject.addProperty("utmTerm", data.getUtm_term());
        requestObject.addProperty("utmSource", data.getUtm_source());
        requestObject.addProperty("utmMedium", data.getUtm_medium());
        requestObject.addProperty("utmContent", data.getUtm_content());
        requestObject.addProperty("utmCampaign", data.getUtm_campaign());
        requestObject.addProperty("anid", data.getAnid());

        return requestObject;
    }

    @Override
    public void onAttach(UtmUpdateService updateService) {
        this.updateService = updateService;
    }

}
