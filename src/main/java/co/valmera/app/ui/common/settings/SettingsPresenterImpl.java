/*
 * Runs the settings screen. Sound, vibrate and the user role are read or written straight through
 * DataManager. The SMS, email, content store and group study toggles each send a one-field JSON
 * body with the access token to updateSettings, running on the io scheduler and delivered on the
 * ui scheduler. Only a successful answer stores the new value locally as a TriState code. A
 * failure hides loading, shows that setting's error, and passes handleApiError a Bundle with the
 * requested value plus an api key, which retryApiCall maps back to the same setter. Every
 * subscription goes into the CompositeDisposable held by BasePresenter.
 */
package co.valmera.app.ui.common.settings;

import android.os.Bundle;
import android.text.TextUtils;

import co.valmera.app.data.model.base.BaseResponseModel;
import co.valmera.app.data.network.retrofit.RetrofitException;
import co.valmera.app.ui.base.BasePresenter;
import co.valmera.app.utils.AppHelper.TriState;
import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;

import com.google.gson.JsonObject;

import javax.inject.Inject;

public class SettingsPresenterImpl<V extends SettingsView> extends BasePresenter<V>
        implements SettingsPresenter<V> {

    /**
     * Tags that name the failed call for handleApiError and are matched again in retryApiCall, so
     * each value must stay distinct or a retry would resend the wrong request.
     */
    private static final String API_SMS_SETTING = "API_SMS_SETTING";
    private static final String API_EMAIL_SETTING = "API_EMAIL_SETTING";
    private static final String API_CONTENT_STORE_SETTING = "API_CONTENT_STORE_SETTING";
    private static final String API_GROUP_STUDY_SETTING = "API_GROUP_STUDY_SETTING";
    private static final String API_REMOVE_DEVICE = "API_REMOVE_DEVICE";

    /**
     * Bundle keys holding the requested on/off value, so a retry resends exactly the value that
     * failed.
     */
    private static final String PARAM_SMS_ON = "PARAM_SMS_ON";
    private static final String PARAM_EMAIL_ON = "PARAM_EMAIL_ON";
    private static final String PARAM_CONTENT_STORE = "PARAM_CONTENT_STORE";
    private static final String PARAM_GROUP_STUDY = "PARAM_GROUP_STUDY";


    @Inject
    public SettingsPresenterImpl(DataManager mDataManager,
                              SchedulerProvider mSchedulerProvider,
                              io.reactivex.disposables.CompositeDisposable mCompositeDisposable) {
        super(mDataManager, mSchedulerProvider, mCompositeDisposable);
    }

    @Override
    public boolean isSoundEnabled() {
        return getDataManager().isSoundEnabled();
    }

    @Override
    public void setSoundEnabled(boolean enabled) {
        getDataManager().setSoundEnabled(enabled);
    }

    @Override
    public boolean isVibrateEnabled() {
        return getDataManager().isVibrateEnabled();
    }

    @Override
    public void setVibrateEnabled(boolean enabled) {
        getDataManager().setVibrateEnabled(enabled);
    }

    @Override
    public boolean isSmsNotificationEnabled() {
        // Any stored value other than TriState.YES's value reads as false, including a third
        // TriState value.
        return getDataManager().getSmsSetting() == TriState.YES.getValue();
    }

    @Override
    public int getUserRole() {
        return getDataManager().getUserRole();
    }

    @Override
    public void setSmsNotificationEnabled(final boolean smsEnabled) {
        // showLoading runs without an isViewAttached check, so a view must be attached when this
        // is called; the callbacks check again because the answer may arrive after detach.
        getView().showLoading();
        // The access token and request body are read when the call is built, not when it runs;
        // subscribeOn io keeps the network work off the main thread and observeOn ui lets the
        // callbacks touch the view.
        getCompositeDisposable().add(getDataManager().updateSettings(getDataManager().getAccessToken(), buildSmsRequest(smsEnabled))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(baseResponseModel -> onSmsSettingsUpdated(smsEnabled, baseResponseModel),
                        throwable -> onSmsSettingsError(smsEnabled, throwable)));
    }

    private void onSmsSettingsUpdated(boolean smsEnabled, BaseResponseModel baseResponseModel) throws Exception {
        // When the view has detached, this returns before saveSmsSetting, so a change the server
        // accepted is not stored locally in that case.
        if (!isViewAttached()) return;
        getView().hideLoading();
        // Saving only after success keeps the local value equal to the last value the server
        // accepted, so a failed toggle leaves isSmsNotificationEnabled unchanged.
        saveSmsSetting(smsEnabled);
        getView().showToast("Sms settings updated");
    }

    private void onSmsSettingsError(boolean smsEnabled, Throwable throwable) throws Exception {
        if (!isViewAttached()) return;
        getView().hideLoading();
        getView().showSmsSettingsError();

        // For example, a failed attempt to turn SMS on stores PARAM_SMS_ON as true, and a retry
        // calls setSmsNotificationEnabled(true) again.
        Bundle params = new Bundle();
        params.putBoolean(PARAM_SMS_ON, smsEnabled);
        // The error reaches handleApiError as a RetrofitException, together with API_SMS_SETTING,
        // which retryApiCall matches to pick the setter.
        handleApiError((RetrofitException) throwable, params, API_SMS_SETTING);
    }

    @Override
    public boolean isEmailNotificationEnabled() {
        return getDataManager().getEmailSetting() == TriState.YES.getValue();
    }

    @Override
    public void setEmailNotificationEnabled(final boolean emailEnabled) {
        getView().showLoading();
        // Same flow as the SMS toggle, using the email body, the email callbacks and
        // API_EMAIL_SETTING for retries.
        getCompositeDisposable().add(getDataManager().updateSettings(getDataManager().getAccessToken(), buildEmailRequest(emailEnabled))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(baseResponseModel -> onEmailSettingsUpdated(emailEnabled, baseResponseModel),
                        throwable -> onEmailSettingsError(emailEnabled, throwable)));
    }

    private void onEmailSettingsUpdated(boolean emailEnabled, BaseResponseModel baseResponseModel) throws Exception {
        if (!isViewAttached()) return;
        getView().hideLoading();
        saveEmailSetting(emailEnabled);
        getView().showToast("Email settings updated");
    }

    private void onEmailSettingsError(boolean emailEnabled, Throwable throwable) throws Exception {
        // The attached check also skips handleApiError, so no retry is offered once the view is
        // gone.
        if (!isViewAttached()) return;
        getView().hideLoading();
        getView().showEmailSettingsError();

        Bundle params = new Bundle();
        params.putBoolean(PARAM_EMAIL_ON, emailEnabled);
        handleApiError((RetrofitException) throwable, params, API_EMAIL_SETTING);
    }

    @Override
    public void setStoreEnabled(final boolean isStoreEnabled) {
        getView().showLoading();
        // Same flow as the SMS toggle, for the content store flag.
        getCompositeDisposable().add(getDataManager().updateSettings(getDataManager().getAccessToken(), buildContentStoreRequest(isStoreEnabled))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(baseResponseModel -> onContentStoreSettingsUpdated(isStoreEnabled, baseResponseModel),
                        throwable -> onContentStoreSettingsError(isStoreEnabled, throwable)));
    }

    private void onContentStoreSettingsUpdated(boolean isStoreEnabled, BaseResponseModel baseResponseModel) throws Exception {
        if (!isViewAttached()) return;
        getView().hideLoading();
        saveContentStoreSetting(isStoreEnabled);
        getView().showToast("Settings updated");
    }

    private void onContentStoreSettingsError(boolean isStoreEnabled, Throwable throwable) throws Exception {
        if (!isViewAttached()) return;
        getView().hideLoading();
        getView().showContentStoreSettingsError();

        Bundle params = new Bundle();
        params.putBoolean(PARAM_CONTENT_STORE, isStoreEnabled);
        handleApiError((RetrofitException) throwable, params, API_CONTENT_STORE_SETTING);
    }

    @Override
    public void setGroupStudyEnabled(final boolean isGroupStudyEnabled) {
        getView().showLoading();
        // Same flow as the SMS toggle, for the group study flag.
        getCompositeDisposable().add(getDataManager().updateSettings(getDataManager().getAccessToken(), buildGroupStudyRequest(isGroupStudyEnabled))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(baseResponseModel -> onGroupStudySettingsUpdated(isGroupStudyEnabled, baseResponseModel),
                        throwable -> onGroupStudySettingsError(isGroupStudyEnabled, throwable)));
    }

    private void onGroupStudySettingsUpdated(boolean isGroupStudyEnabled, BaseResponseModel baseResponseModel) throws Exception {
        if (!isViewAttached()) return;
        getView().hideLoading();
        saveGroupStudySetting(isGroupStudyEnabled);
        getView().showToast("Settings updated");
    }

    private void onGroupStudySettingsError(boolean isGroupStudyEnabled, Throwable throwable) throws Exception {
        if (!isViewAttached()) return;
        getView().hideLoading();
        getView().showGroupStudySettingsError();

        Bundle params = new Bundle();
        params.putBoolean(PARAM_GROUP_STUDY, isGroupStudyEnabled);
        handleApiError((RetrofitException) throwable, params, API_GROUP_STUDY_SETTING);
    }

    /**
     * Sends the flag as a number, not a boolean: true builds {"sms":1} and false builds {"sms":0}.
     */
    private JsonObject buildSmsRequest(boolean smsEnabled) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("sms", smsEnabled ? 1 : 0);
        return jsonObject;
    }

    private JsonObject buildEmailRequest(boolean emailEnabled) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("email", emailEnabled ? 1 : 0);
        return jsonObject;
    }

    private JsonObject buildContentStoreRequest(boolean isStoreEnabled) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("contentStore", isStoreEnabled ? 1 : 0);
        return jsonObject;
    }

    private JsonObject buildGroupStudyRequest(boolean isGroupStudyEnabled) {
        JsonObject jsonObject = new JsonObject();
        // The key is "isGroupStudyEnabled", so it differs in form from the other three request
        // keys.
        jsonObject.addProperty("isGroupStudyEnabled", isGroupStudyEnabled ? 1 : 0);
        return jsonObject;
    }

    /**
     * Stores the TriState code rather than the boolean, since isSmsNotificationEnabled compares
     * the stored value against TriState.YES's value.
     */
    private void saveSmsSetting(boolean smsEnabled) {
        if (smsEnabled) {
            getDataManager().setSmsSetting(TriState.YES.getValue());
        } else {
            getDataManager().setSmsSetting(TriState.NO.getValue());
        }
    }

    /**
     * isEmailNotificationEnabled reads this value back by comparing it with TriState.YES's value.
     */
    private void saveEmailSetting(boolean emailEnabled) {
        if (emailEnabled) {
            getDataManager().setEmailSetting(TriState.YES.getValue());
        } else {
            getDataManager().setEmailSetting(TriState.NO.getValue());
        }
    }

    private void saveContentStoreSetting(boolean isStoreEnabled) {
        if (isStoreEnabled) {
            getDataManager().setContentStoreSetting(TriState.YES.getValue());
        } else {
            getDataManager().setContentStoreSetting(TriState.NO.getValue());
        }
    }

    private void saveGroupStudySetting(boolean isGroupStudyEnabled) {
        if (isGroupStudyEnabled) {
            getDataManager().setGroupStudySetting(TriState.YES.getValue());
        } else {
            getDataManager().setGroupStudySetting(TriState.NO.getValue());
        }
    }

    @Override
    public void logout() {
        // Loading is shown before the token check; without a device token there is no device to
        // remove, and the log-out goes on at once.
        getView().showLoading();
        String deviceToken = getDataManager().getDeviceToken();
        if (!TextUtils.isEmpty(deviceToken)) {
            // The stored device token goes to updateDeviceToken with the flag false, and
            // showRemoveDeviceSuccess follows only after that call succeeds.
            getCompositeDisposable().add(getDataManager().updateDeviceToken(getDataManager().getAccessToken(), buildDeviceTokenRequest(deviceToken, false))
                    .subscribeOn(getSchedulerProvider().io())
                    .observeOn(getSchedulerProvider().ui())
                    .subscribe(baseResponseModel -> onRemoveDeviceSuccess(baseResponseModel),
                            throwable -> onRemoveDeviceError(throwable)));
        } else {
            getView().hideLoading();
            // Gives the view the same outcome as a server success, so the view finishes log-out
            // the same way on both paths.
            getView().showRemoveDeviceSuccess();
        }
    }

    private void onRemoveDeviceSuccess(BaseResponseModel baseResponseModel) throws Exception {
        if (!isViewAttached()) return;
        getView().hideLoading();
        getView().showRemoveDeviceSuccess();
    }

    private void onRemoveDeviceError(Throwable throwable) throws Exception {
        if (!isViewAttached()) return;
        // Unlike the toggles, this path shows no dedicated error view and leaves the response
        // entirely to handleApiError.
        getView().hideLoading();
        // No params are passed because logout takes no arguments, so a retry needs nothing
        // restored.
        handleApiError((RetrofitException) throwable, null, API_REMOVE_DEVICE);
    }

    @Override
    public void retryApiCall(Bundle params, String apiKey) {
        // apiKey must not be null, because a switch on a null String throws NullPointerException.
        // An unknown key does nothing, and a missing boolean in params reads as false.
        switch (apiKey) {
            case API_SMS_SETTING:
                setSmsNotificationEnabled(params.getBoolean(PARAM_SMS_ON));
                break;
            case API_EMAIL_SETTING:
                setEmailNotificationEnabled(params.getBoolean(PARAM_EMAIL_ON));
                break;
            case API_CONTENT_STORE_SETTING:
                setStoreEnabled(params.getBoolean(PARAM_CONTENT_STORE));
                break;
            case API_GROUP_STUDY_SETTING:
                setGroupStudyEnabled(params.getBoolean(PARAM_GROUP_STUDY));
                break;
            case API_REMOVE_DEVICE:
                // logout reads the device token again, so a retry uses whatever token is stored at
                // that moment.
                logout();
                break;
        }
    }
}
