package co.valmera.app.enquiries;

import android.os.Looper;

import co.valmera.app.ValmeraApplication;
import co.valmera.app.data.DataManager;
import co.valmera.app.data.model.login_signup_otp.GenerateOtp;
import co.valmera.app.data.model.login_signup_otp.TutorLoginDetails;
import co.valmera.app.data.model.login_signup_otp.UserLoginDetails;

import com.google.gson.JsonObject;

import java.util.function.BooleanSupplier;

import stubs.backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * The enquiries tests' harness: the backend stand-in, and a tutor logged in the way the app's login
 * does it (OTP sent, OTP verified, the login saved through the DataManager).
 */
final class TutorSession {

    static final String TUTOR_MOBILE = "9000000001";

    static Backend backend;

    private TutorSession() {
    }

    /** Before the application is created, so the app's network client takes the stand-in's address. */
    static void startBackend() throws Exception {
        backend = new Backend().start();
        System.setProperty("valmera.api.baseUrl", backend.url());
    }

    static DataManager dataManager() {
        return ValmeraApplication.getInstance().getComponent().getDataManager();
    }

    static void logInTutor() throws Exception {
        DataManager dataManager = dataManager();
        JsonObject otpRequest = new JsonObject();
        otpRequest.addProperty("countryExt", "91");
        otpRequest.addProperty("mobile", TUTOR_MOBILE);
        otpRequest.addProperty("orgId", 1);
        GenerateOtp sent = dataManager.sendOtp(otpRequest).blockingFirst();
        JsonObject verify = new JsonObject();
        verify.addProperty("otp", backend.lastOtp(TUTOR_MOBILE));
        verify.addProperty("sessionId", sent.getData().getSessionId());
        verify.addProperty("orgId", 1);
        verify.addProperty("countryExt", "91");
        verify.addProperty("mobile", TUTOR_MOBILE);
        UserLoginDetails details = UserLoginDetails.parseUserDetailsV2(dataManager.verifyOtpCall(verify).execute().body());
        dataManager.saveTokens(details);
        dataManager.saveTutorDetails((TutorLoginDetails) details);
    }

    /** Runs the main looper until the condition holds (the stand-in answers on other threads). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
