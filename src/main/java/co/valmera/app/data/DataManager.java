package co.valmera.app.data;

import androidx.lifecycle.LiveData;

import co.valmera.app.data.model.base.BaseResponseModel;
import co.valmera.app.data.model.login_signup_otp.GenerateOtp;
import co.valmera.app.data.model.safetynet.DeviceAttestationResponse;
import co.valmera.app.data.model.safetynet.SafetynetData;
import co.valmera.app.data.model.splash.OrgSettingsResponse;
import co.valmera.app.data.model.utm.UtmModel;
import co.valmera.app.data.network.retrofit.ResponseWrapper;

import com.google.gson.JsonObject;

import io.reactivex.Observable;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The app's one door to its data: the API (data/network/ApiService), the preferences
 * ("valmera_pref") and the two Room databases. AppDataManager implements it.
 * <p>
 * Callers read one stored value under several names (the token as getAccessToken, accessToken(),
 * getAuthToken, getToken, getApiToken ...); each name is a member here and all of them read the same
 * preference. Every Rx call fails with a RetrofitException.
 * <p>
 * Where two callers used one name for two different calls, the second has its own name:
 * getOrgSettings is the Observable and getOrgSettingsLive the LiveData form; verifyOtp is the
 * Observable (register with OTP) and verifyOtpCall the Call (verify with OTP).
 */
public interface DataManager {

    // ---- session values, one preference each, under every name the callers use ----

    String getAccessToken();

    String accessToken();

    String getAuthToken();

    String getToken();

    String getApiToken();

    void setAccessToken(String token);

    String getRefreshToken();

    void setTokenExpiryTime(String tokenExpiryTime);

    String getGuestToken();

    int getLoginMode();

    int getLoggedInMode();

    int getCurrentUserLoggedInMode();

    int getUserId();

    int getCurrentUserId();

    int getUserType();

    int getLoggedInUserType();

    int getUserRole();

    String getUserName();

    String getUserDisplayName();

    String getUserPhone();

    String getUserEmail();

    String getCountryCode();

    String getTotalStudents();

    String getLastLoginPhone();

    String getLastLoginMobile();

    String getLastLoginEmail();

    // ---- device, push and attribution ----

    String getDeviceId();

    void setDeviceId(String deviceId);

    String getDeviceToken();

    String getFcmToken();

    void setFcmToken(String fcmToken);

    void setFcmTokenSent(boolean sent);

    boolean isNotificationSoundOn();

    boolean isNotificationVibrationOn();

    int getUxCamEnabled();

    boolean isUtmTracked();

    void setUtmTracked(boolean tracked);

    void saveUtmModel(UtmModel model, String referStr);

    void saveUtmData(UtmModel model, String referStr);

    UtmModel getUtmModel();

    String getReferStr();

    String getOrgSettingsJson();

    void saveOrgSettings(String orgSettingsJson);

    String getStoredAttestation();

    void storeAttestation(String attestationJson);

    // ---- login ----

    Observable<OrgSettingsResponse> getOrgSettings(String countryCode, String timeZone, int orgId, String orgCode);

    LiveData<ResponseWrapper<OrgSettingsResponse>> getOrgSettingsLive(String countryCode, String timeZone, int orgId, String orgCode);

    Observable<GenerateOtp> sendOtp(JsonObject request);

    Observable<GenerateOtp> sendOtpViaCall(JsonObject request);

    Observable<JsonObject> checkUser(JsonObject request);

    Observable<JsonObject> verifyOtp(JsonObject request);

    Call<JsonObject> verifyOtpCall(JsonObject request);

    Observable<JsonObject> loginWithOrgId(JsonObject request);

    Call<BaseResponseModel> logoutDevice(String token, JsonObject request);

    // ---- device registration, tracking, attestation ----

    Observable<BaseResponseModel> updateFcmToken(String token, JsonObject request);

    Observable<BaseResponseModel> updateDeviceToken(String token, JsonObject request);

    Observable<BaseResponseModel> sendTrackingEvent(JsonObject request);

    Observable<BaseResponseModel> trackEvent(JsonObject request);

    Observable<BaseResponseModel> sendDeeplinkData(String token, JsonObject request);

    Call<BaseResponseModel> postUtmData(String token, JsonObject request);

    /** Blocking; callers run it off the main thread. */
    Response<DeviceAttestationResponse> sendAttestation(String token, SafetynetData data);

    /** Blocking; callers run it off the main thread. */
    Response<DeviceAttestationResponse> sendDeviceIdAttestation(String token, String deviceId);
}
