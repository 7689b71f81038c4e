/*
 * Presenter behind the messaging service that keeps the push token in step with the server, signs
 * the device out when that fails, and reports received pushes as tracking events. Network calls
 * run on the io scheduler and deliver on the ui scheduler, and every subscription goes into the
 * shared CompositeDisposable. attachService must be called before a token sync can fail, because
 * the error path calls back into the service.
 */
package co.valmera.app.cloudmessaging.handle;

import android.text.TextUtils;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.model.base.BaseResponseModel;
import co.valmera.app.ui.base.BaseServicePresenter;
import co.valmera.app.utils.AppHelper;
import co.valmera.app.utils.rx.SchedulerProvider;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Map;

import javax.inject.Inject;

import org.json.JSONObject;

public class FcmPresenterImpl extends BaseServicePresenter implements FcmPresenter {

    /**
     * Back-reference set by attachService; only onUpdateError uses it.
     */
    private FcmMessagingService service;

    @Inject
    public FcmPresenterImpl(DataManager dataManager,
                            SchedulerProvider schedulerProvider,
                            CompositeDisposable disposable) {
        super(dataManager, schedulerProvider, disposable);
    }

    @Override
    public void attachService(FcmMessagingService service) {
        this.service = service;
    }

    @Override
    public void clearSession() {
        // Forgets the token and the sent flag, so the next token has to be synced from scratch.
        getDataManager().setFcmToken(null);
        getDataManager().setFcmTokenSent(false);
    }

    @Override
    public void syncFcmToken() {
        final String fcmToken = getDataManager().getFcmToken();
        // Nothing is sent when no token is stored.
        if (!TextUtils.isEmpty(fcmToken))
            getCompositeDisposable().add(getDataManager()
                    .updateFcmToken(getDataManager().getAccessToken(), buildFcmTokenBody(fcmToken, false))
                    .subscribeOn(getSchedulerProvider().io())
                    .observeOn(getSchedulerProvider().ui())
                    .subscribe(this::onUpdateSuccess, this::onUpdateError)
            );
    }

    /**
     * The server has this device's token.
     */
    private void onUpdateSuccess(BaseResponseModel baseResponseModel) throws Exception {
        getDataManager().setFcmTokenSent(true);
    }

    /**
     * Any sync error logs the device out through the service's resetSession.
     */
    private void onUpdateError(Throwable throwable) throws Exception {
        // Clear session and logout
        service.resetSession();
    }

    @Override
    public void logout(String orgCode) {
        getDataManager().clearSession();
        // Example: org code "abc" subscribes to "unregistered_user" and "abc_unregistered_user".
        FirebaseMessaging.getInstance().subscribeToTopic("unregistered_user");
        FirebaseMessaging.getInstance().subscribeToTopic(orgCode + "_unregistered_user");
    }

    @Override
    public boolean isUserLoggedIn() {
        // The user counts as logged in only when the stored login mode equals the logged-in mode
        // value.
        return getDataManager().getLoginMode() == AppHelper.LoginMode.MODE_LOGGED_IN.getType();
    }

    @Override
    public int getUserId() {
        return getDataManager().getUserId();
    }
    @Override
    public boolean isSoundEnabled() {
        return getDataManager().isNotificationSoundOn();
    }

    @Override
    public boolean isVibrationEnabled() {
        return getDataManager().isNotificationVibrationOn();
    }

    @Override
    public void trackNotificationReceived(Map<String, String> params) {
        JsonObject httpParams = new JsonObject();

        JSONObject payload = new JSONObject();
        // When present, "eventMetadata" must be a JSON object string. It becomes the base payload
        // and may supply "source", which defaults to "unknown".
        String eventMetadata = params.get("eventMetadata");
        try {
            if(eventMetadata!=null) {
                payload = new JSONObject(eventMetadata);
            }
            String source = payload.optString("source","unknown");
            // User id, org id, org code and user type overwrite any keys of the same name that
            // came from the metadata.
            payload.put("userId",getUserId());
            payload.put("orgId",getOrgDetails().getOrgId());
            payload.put("orgCode",getOrgDetails().getOrgCode());
            payload.put("userType",getUserDetails().getType());
            httpParams.addProperty("index", "notifications");
            httpParams.addProperty("type", "received");
            httpParams.addProperty("source", source);
            // The org.json payload is reparsed from its string into a Gson tree because the
            // request body is a Gson JsonObject.
            httpParams.add("payload", new JsonParser().parse(payload.toString()));
        }catch (Exception e){
            e.printStackTrace();
            timber.log.Timber.e(e);
        }

        // The event is sent even after a failure above, carrying only the properties added before
        // it. If eventMetadata does not parse, the body is an empty object.
        getCompositeDisposable().add(getDataManager().sendTrackingEvent(httpParams)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(
                        FcmPresenterImpl::logTrackingSuccess,
                        FcmPresenterImpl::logTrackingError
                )
        );
    }

    private static void logTrackingSuccess(BaseResponseModel res) throws Exception {
        timber.log.Timber.d("Tracking Response: ", res);
    }

    private static void logTrackingError(Throwable throwable) throws Exception {
        timber.log.Timber.e("Tracking Error: ", throwable);
    }
}
