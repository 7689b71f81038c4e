/*
 * Static helpers shared by the enquiries tests, all working through the app's DataManager against
 * the static backend. logInTutor must run before any screen is built. addEnquiry relies on the
 * access token it saves. waitFor and laidOut let tests cope with replies that land on other
 * threads, and with RecyclerViews that have no rows until they are laid out.
 */
package co.valmera.app.enquiries;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import co.valmera.app.ValmeraApplication;
import co.valmera.app.data.DataManager;
import co.valmera.app.data.model.login_signup_otp.GenerateOtp;
import co.valmera.app.data.model.login_signup_otp.TutorLoginDetails;
import co.valmera.app.data.model.login_signup_otp.UserLoginDetails;
import co.valmera.app.ui.tutor.enquiry.details.EnquiryDetailsActivity;
import co.valmera.app.ui.tutor.enquiry.list.EnquiriesActivity;
import co.valmera.aryains.R;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;

import java.util.function.BooleanSupplier;

import static co.valmera.app.StandInBackend.backend;
import static org.robolectric.Shadows.shadowOf;

/**
 * The enquiries tests' harness: a tutor logged in the way the app's login does it (OTP sent, OTP
 * verified, the login saved through the DataManager) against the test class's backend stand-in.
 */
final class TutorSession {

    static final String TUTOR_MOBILE = "9000000001";

    private TutorSession() {
    }

    static DataManager dataManager() {
        return ValmeraApplication.getInstance().getComponent().getDataManager();
    }

    static void logInTutor() throws Exception {
        // a device has an ANDROID_ID; without one the app's device check blocks every screen
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f1c2a9e7b3d4c61");
        DataManager dataManager = dataManager();
        JsonObject otpRequest = new JsonObject();
        otpRequest.addProperty("countryExt", "91");
        otpRequest.addProperty("mobile", TUTOR_MOBILE);
        otpRequest.addProperty("orgId", 1);
        // blockingFirst waits for the OTP reply. Its session id must go back with the OTP in the
        // verify request.
        GenerateOtp sent = dataManager.sendOtp(otpRequest).blockingFirst();
        JsonObject verify = new JsonObject();
        // The OTP is read from what the backend recorded for this number, so no message has to be
        // received.
        verify.addProperty("otp", backend.lastOtp(TUTOR_MOBILE));
        verify.addProperty("sessionId", sent.getData().getSessionId());
        verify.addProperty("orgId", 1);
        verify.addProperty("countryExt", "91");
        verify.addProperty("mobile", TUTOR_MOBILE);
        // The verify call runs synchronously through execute, and parseUserDetailsV2 turns its
        // body into login details.
        UserLoginDetails details = UserLoginDetails.parseUserDetailsV2(dataManager.verifyOtpCall(verify).execute().body());
        dataManager.saveTokens(details);
        // The cast throws ClassCastException unless the parsed details are TutorLoginDetails,
        // which holds for this number's login.
        dataManager.saveTutorDetails((TutorLoginDetails) details);
    }

    /** Adds an enquiry led by the tutor, as the add-enquiry screen sends it; the stand-in keeps it. */
    static void addEnquiry(String name, String mobile, String subject) {
        DataManager dataManager = dataManager();
        JsonObject enquiry = new JsonObject();
        enquiry.addProperty("name", name);
        enquiry.addProperty("mobile", mobile);
        enquiry.addProperty("subject", subject);
        // assignedLead is the tutor's roleId, sent as a string.
        enquiry.addProperty("assignedLead", String.valueOf(backend.findUser(1, TUTOR_MOBILE, null).roleId));
        // The access token read here is the one logInTutor saved, so that login must come first.
        dataManager.addEnquiry(dataManager.getAccessToken(), enquiry, null).blockingFirst();
    }

    /** Opens the enquiry list as SCREEN_ENQUIRY does and from it the details of its first enquiry. */
    static EnquiryDetailsActivity openFirstEnquiry() throws InterruptedException {
        EnquiriesActivity list = Robolectric.buildActivity(EnquiriesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EnquiriesActivity.class)).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_enquiries);
        waitFor(() -> rows.getAdapter().getItemCount() > 0);
        // Robolectric records the details intent rather than starting it, so it is read back and
        // built into a real EnquiryDetailsActivity.
        laidOut(rows).getChildAt(0).findViewById(R.id.ll_item).performClick();
        return Robolectric.buildActivity(EnquiryDetailsActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    /** Lays a list out so that its rows exist as child views. */
    static RecyclerView laidOut(RecyclerView list) {
        // measure(0, 0) passes unspecified sizes. layout then gives a fixed 1000 by 2000 box,
        // which must hold every row a test touches, since only rows that fit get child views.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    /** Runs the main looper until the condition holds (the stand-in answers on other threads). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 250 rounds with a 20 ms sleep, about five seconds. A timeout does not fail here;
        // the caller's next assertion reports it.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One last idle runs anything posted by the final check or by a reply that came just as
        // the loop ended.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
