/*
 * Screen presenters extend it to share the attached view, the data layer, the schedulers and one
 * CompositeDisposable that every call here adds its subscription to. Besides error handling, it
 * saves a login's user, tutor, parent and organization details through LoginSession and the
 * DataManager. It also loads fee settings and creates a lead whose link the view opens. Every
 * network call subscribes on the io scheduler and delivers on the ui scheduler, and each callback
 * checks isViewAttached before touching the view, so a detached presenter never calls a null view.
 */
package co.valmera.app.ui.base;

import android.os.Bundle;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.model.login_signup_otp.GuestLoginDetails;
import co.valmera.app.data.model.login_signup_otp.OrganizationDetails;
import co.valmera.app.data.model.login_signup_otp.ParentLoginDetails;
import co.valmera.app.data.model.login_signup_otp.StudentLoginDetails;
import co.valmera.app.data.model.login_signup_otp.TutorLoginDetails;
import co.valmera.app.data.model.login_signup_otp.UserLoginDetails;
import co.valmera.app.data.network.retrofit.RetrofitException;
import co.valmera.app.utils.rx.SchedulerProvider;

import com.google.gson.JsonObject;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

/**
 * Base of the screen presenters: holds the view between onAttach and onDetach, the data layer and
 * the presenter's subscriptions, and the shared handling of API errors.
 * <p>
 * A failed call hands its error to {@link #handleApiError} with the arguments needed to repeat it
 * and a tag. An expired access token is refreshed and the call repeated through
 * {@link #retryApiCall}, which each presenter overrides for its tags; a 401 that no refresh cures
 * ends the session; any other error is shown on the view.
 */
public class BasePresenter<V extends MvpView> implements MvpPresenter<V> {

    private final DataManager dataManager;
    private final SchedulerProvider schedulerProvider;
    /**
     * onDetach disposes this set rather than clearing it, and a disposed CompositeDisposable
     * disposes anything added later at once, so a presenter cannot run network calls after detach.
     */
    private final CompositeDisposable compositeDisposable;

    /**
     * Null until onAttach and again after onDetach; isViewAttached tests exactly this.
     */
    private V mvpView;

    @Inject
    public BasePresenter(DataManager dataManager, SchedulerProvider schedulerProvider,
                         CompositeDisposable compositeDisposable) {
        this.dataManager = dataManager;
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposable = compositeDisposable;
    }

    @Override
    public void onAttach(V mvpView) {
        this.mvpView = mvpView;
    }

    @Override
    public void onDetach() {
        compositeDisposable.dispose();
        mvpView = null;
    }

    public boolean isViewAttached() {
        return mvpView != null;
    }

    public V getView() {
        return mvpView;
    }

    public V getMvpView() {
        return mvpView;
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

    @Override
    public void handleApiError(RetrofitException error, Bundle bundle, String key) {
        // The expired-token check comes before the attached check, so a refresh and retry happen
        // even with no view; bundle and key are kept for retryApiCall.
        if (error != null && error.isTokenExpired()) {
            refreshTokenAndRetry(bundle, key);
            return;
        }
        if (!isViewAttached()) {
            return;
        }
        // A null error, which showStatus passes for failures that are not a RetrofitException,
        // still reaches the view as onError(null).
        if (error == null) {
            getView().onError(null);
        } else if (error.isAuthError()) {
            // A 401 that is not an expired token is first handed to the exception's own
            // handleUnauthorized, then the view is told the session is over.
            error.handleUnauthorized();
            getView().onSessionExpired();
        } else {
            getView().onError(error.getErrorMessage());
        }
    }

    /** Same as {@link #handleApiError}. */
    public void retryOnUnauthorized(RetrofitException error, Bundle bundle, String key) {
        handleApiError(error, bundle, key);
    }

    /** Same as {@link #handleApiError}. */
    public void handleError(RetrofitException error, Bundle bundle, String key) {
        handleApiError(error, bundle, key);
    }

    /** Same as {@link #handleApiError}, for an error that {@link RetrofitException#isRetryable()}. */
    public void handleRetryableError(RetrofitException error, Bundle bundle, String key) {
        handleApiError(error, bundle, key);
    }

    /** A parent's requests name the selected child; a student's name no one. */
    public boolean shouldPassUserId() {
        // Returns exactly isParent(), so no user other than a parent passes an id.
        return isParent();
    }

    /** Same as {@link #handleApiError}. */
    public void handleThrowable(RetrofitException error, Bundle bundle, String key) {
        handleApiError(error, bundle, key);
    }

    /** True while the screen has no network, so a call is not sent. */
    public boolean isDisconnected() {
        // A detached presenter reports connected, so this check never blocks a call when there is
        // no view.
        return isViewAttached() && !getView().isConnected();
    }

    /**
     * Repeats the call named by key with the arguments saved in bundle, after the token refresh.
     */
    public void retryApiCall(Bundle bundle, String key) {
    }

    /** Refreshes the access token, then repeats the call named by key through retryApiCall. */
    public void refreshAuthToken(Bundle bundle, String key) {
        refreshTokenAndRetry(bundle, key);
    }

    /** Where a screen goes once the call named by key has failed for good; screens that have a way on override it. */
    public void navigateTo(Bundle bundle, String key) {
    }

    /**
     * The new token and its expiry are stored before retryApiCall so the repeated call reads the
     * fresh token; if the refresh fails, the attached view is told the session expired and nothing
     * is retried.
     */
    private void refreshTokenAndRetry(Bundle bundle, String key) {
        compositeDisposable.add(dataManager.refreshAccessToken(BaseServicePresenter.buildRefreshRequest(dataManager))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(model -> {
                    dataManager.setAccessToken(model.getAuthToken().getToken());
                    dataManager.setTokenExpiryTime(model.getAuthToken().getTokenExpiryTime());
                    retryApiCall(bundle, key);
                }, throwable -> {
                    if (isViewAttached()) {
                        getView().onSessionExpired();
                    }
                }));
    }

    /** The body that removes this device's push token, from this device or from all of them. */
    public JsonObject buildDeviceTokenRequest(String deviceToken, boolean allDevices) {
        return BaseServicePresenter.buildDeviceRequest(deviceToken, allDevices);
    }

    // ---- saving a login (the tokens are saved by the login screens' view models) ----

    /** The tokens of a new login: the user is logged in from here on. */
    public void saveLoginSession(UserLoginDetails details) {
        LoginSession.saveTokens(dataManager, details);
    }

    public void saveUserDetails(UserLoginDetails details) {
        LoginSession.saveUser(dataManager, details);
    }

    /** Also the tutor's own: premium type, status and expiry, and the upgrade-to-Pro offer. */
    public void saveTutorDetails(TutorLoginDetails details) {
        saveUserDetails(details);
        // The shared user details are saved first, then the tutor's own through the DataManager.
        dataManager.saveTutorDetails(details);
    }

    public void saveStudentDetails(StudentLoginDetails details) {
        saveUserDetails(details);
    }

    public void saveParentDetails(ParentLoginDetails details) {
        saveUserDetails(details);
        // the children, and the first of them as the selected ward
        dataManager.saveParentDetails(details);
    }

    public void saveGuestDetails(GuestLoginDetails details) {
        saveUserDetails(details);
    }

    public void saveOrganizationDetails(OrganizationDetails organizationDetails) {
        LoginSession.saveOrganization(dataManager, organizationDetails);
    }

    // ---- fee management: fee settings and EzCred leads ----

    /** Same as {@link #getView()}. */
    public V getIViewRef() {
        return getView();
    }

    @Override
    public void setSelectedTab(int caretakerTutorId) {
        // The int is the caretaker tutor id whose fee settings are loaded; onSettingsUpdated
        // reloads through here too.
        fetchFeeSettings(caretakerTutorId);
    }

    /** Same as {@link #setSelectedTab}. */
    public void fetchFeeSettings(int caretakerTutorId) {
        // -1 stands for no caretaker tutor and is sent as null: fetchFeeSettings(-1) sends null,
        // fetchFeeSettings(42) sends 42.
        compositeDisposable.add(dataManager.getFeeSettings(dataManager.getAccessToken(), caretakerTutorId == -1 ? null : caretakerTutorId)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(model -> {
                    // The tax value is stored whether or not a view is attached.
                    dataManager.setTaxValue(model.getFeeSettings().getTax());
                    if (isViewAttached()) {
                        getView().onRequestStart();
                        getView().onFeeSettingsLoaded(model);
                    }
                }, throwable -> {
                    if (isViewAttached()) {
                        // A failed load only ends the request on the view; no message is shown and
                        // the error never reaches handleApiError.
                        getView().onRequestEnd();
                    }
                }));
    }

    @Override
    public void onSettingsUpdated(int caretakerTutorId) {
        setSelectedTab(caretakerTutorId);
    }

    @Override
    public void showStatus(Integer instalmentId) {
        // The request body is {"instalmentId": id}.
        JsonObject body = new JsonObject();
        body.addProperty("instalmentId", instalmentId);
        // On failure a RetrofitException goes to handleApiError with no bundle and no key, so an
        // expired token is refreshed and retryApiCall gets a null key; any other throwable becomes
        // a null error.
        compositeDisposable.add(dataManager.createEzCredLead(dataManager.getAccessToken(), body)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(lead -> {
                    if (isViewAttached()) {
                        getView().openLeadLink(lead);
                    }
                }, throwable -> handleApiError(throwable instanceof RetrofitException ? (RetrofitException) throwable : null, null, null)));
    }
}
