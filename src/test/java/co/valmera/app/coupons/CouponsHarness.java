/*
 * Shared static helpers that the coupon tests call in order. loginTutor comes first, because the
 * screens read the session from DataManager. Then open starts a screen and tap presses views, each
 * letting Screens run afterwards so backend answers are applied before the test reads the screen.
 * coupons() reaches the CouponRoutes area of the backend inherited from StandInBackend.
 */
package co.valmera.app.coupons;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import co.valmera.app.StandInBackend;
import co.valmera.app.ValmeraApplication;
import co.valmera.app.data.DataManager;
import co.valmera.app.start.Screens;
import co.valmera.app.utils.AppHelper;

import com.google.gson.JsonObject;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.Backend;
import stubs.backend.CouponRoutes;

/**
 * The coupon tests' ground: the backend stand-in on a loopback port, a tutor logged in by OTP
 * through the app's DataManager (as the login screen does), and screens opened by their intents.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class CouponsHarness extends StandInBackend {

    static CouponRoutes coupons() {
        return backend.area(CouponRoutes.class);
    }

    /** Logs the seeded tutor in: OTP sent, read from the stand-in, verified; the session saved. */
    static Backend.User loginTutor() throws Exception {
        // The user under key 1 is the tutor; the tests use key 2 as the student.
        Backend.User tutor = backend.users.get(1);
        DataManager dm = ((ValmeraApplication) RuntimeEnvironment.getApplication()).getComponent().getDataManager();
        JsonObject otp = new JsonObject();
        otp.addProperty("countryExt", "91");
        otp.addProperty("mobile", tutor.mobile);
        otp.addProperty("viaSms", 1);
        otp.addProperty("orgId", tutor.orgId);
        // blockingFirst waits for the send response, whose session id must be sent back with the
        // code.
        long session = dm.sendOtp(otp).blockingFirst().getData().getSessionId();
        JsonObject verify = new JsonObject();
        // The code is read from the backend's record of the last OTP for that mobile.
        verify.addProperty("otp", backend.lastOtp(tutor.mobile));
        verify.addProperty("sessionId", session);
        verify.addProperty("orgId", tutor.orgId);
        verify.addProperty("countryExt", "91");
        verify.addProperty("mobile", tutor.mobile);
        // execute runs the verify call synchronously; the token sits under the response's data
        // object.
        JsonObject login = dm.verifyOtpCall(verify).execute().body().getAsJsonObject("data");
        // Storing the token, user id, user type and login mode is what the later screens rely on
        // as a logged-in tutor.
        dm.setAccessToken(login.get("token").getAsString());
        dm.setUserId(tutor.id);
        dm.setUserType(Backend.TUTOR);
        dm.setLoginMode(AppHelper.LoginMode.MODE_LOGGED_IN.getType());
        return tutor;
    }

    /** Opens the screen as the system would for this intent, and lets its requests come back. */
    static Activity open(Class<? extends Activity> screen, String couponCode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // A null code adds no extra, for screens such as the listing that need none.
        if (couponCode != null) intent.putExtra("PARAM_COUPON_CODE", couponCode);
        Activity activity = Screens.open(intent);
        Screens.run(1500);
        return activity;
    }

    static void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        // Each tap is followed by a run, so any request it starts has returned before the next
        // step.
        Screens.run(1000);
    }
}
