/*
 * Serves background services: it keeps the data layer and a subscription set but no view, so
 * errors other than an expired token are dropped. The refresh sends the stored refresh token and
 * org id, saves the new token and expiry, then calls onRetry with the same bundle and tag, which a
 * subclass overrides to repeat its call. The static body builders are shared with BasePresenter.
 */
package co.valmera.app.ui.base;

import android.os.Bundle;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.network.retrofit.RetrofitException;
import co.valmera.app.utils.rx.SchedulerProvider;

import com.google.gson.JsonObject;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Base of the presenters that serve a service rather than a screen: no view, only the data
 * layer, and a token refresh that hands the call back to {@link #onRetry}. The services'
 * presenter interfaces extend MvpPresenter; this class gives its members.
 */
public class BaseServicePresenter {

    private final DataManager dataManager;
    private final SchedulerProvider schedulerProvider;
    private final CompositeDisposable compositeDisposable;

    public BaseServicePresenter(DataManager dataManager, SchedulerProvider schedulerProvider,
                          CompositeDisposable compositeDisposable) {
        this.dataManager = dataManager;
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposable = compositeDisposable;
    }

    /** A service has no view: attaching keeps nothing. */
    public void onAttach(MvpView mvpView) {
    }

    public void onDetach() {
        // clear() rather than dispose(), so the same presenter can add subscriptions again after
        // detach.
        compositeDisposable.clear();
    }

    public boolean isViewAttached() {
        // Always false, as no view is ever kept.
        return false;
    }

    /** An expired token is refreshed and the call handed to onRetry; other errors end here. */
    public void handleApiError(RetrofitException error, Bundle bundle, String key) {
        // Any error that is not an expired token, and a null error, ends here with nothing
        // reported.
        if (error != null && error.isTokenExpired()) {
            refreshTokenAndRetry(bundle, key);
        }
    }

    public DataManager getDataManager() {
        return dataManager;
    }

    public SchedulerProvider getSchedulerProvider() {
        return schedulerProvider;
    }

    public CompositeDisposable getCompositeDisposable() {
        return compositeDisposable;
    }

    /**
     * Asks for a new access token with the stored refresh token, stores it and calls
     * onRetry(args, tag). A failed refresh ends here.
     */
    public void refreshTokenAndRetry(Bundle args, String tag) {
        // A failed refresh is swallowed: onRetry is not called and no error is reported.
        compositeDisposable.add(dataManager.refreshAccessToken(buildRefreshRequest(dataManager))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(model -> {
                    dataManager.setAccessToken(model.getAuthToken().getToken());
                    dataManager.setTokenExpiryTime(model.getAuthToken().getTokenExpiryTime());
                    onRetry(args, tag);
                }, throwable -> {
                }));
    }

    public void onRetry(Bundle args, String tag) {
    }

    /** The body that registers (or removes) this device's push token. */
    public JsonObject buildFcmTokenBody(String token, boolean allDevices) {
        return buildDeviceRequest(token, allDevices);
    }

    /**
     * Produces {"deviceToken": token, "allDevices": flag}; both buildFcmTokenBody and
     * BasePresenter.buildDeviceTokenRequest use it.
     */
    static JsonObject buildDeviceRequest(String deviceToken, boolean allDevices) {
        JsonObject body = new JsonObject();
        body.addProperty("deviceToken", deviceToken);
        body.addProperty("allDevices", allDevices);
        return body;
    }

    /**
     * Both values are read from the DataManager at call time, so a refresh after a new login uses
     * that login's refresh token and org id.
     */
    static JsonObject buildRefreshRequest(DataManager dataManager) {
        JsonObject body = new JsonObject();
        body.addProperty("refreshToken", dataManager.getRefreshToken());
        body.addProperty("orgId", dataManager.getOrgId());
        return body;
    }
}
