/*
 * as makes the two OTP requests with blocking calls on the test thread. sendOtp yields a session
 * id, the Backend gives the code it holds for that number, and checkUser with both yields the
 * login, which is then parsed and stored. It needs a running Backend and a created application,
 * because ApplicationParts reads the component on each call.
 */
package co.valmera.app;

import android.app.Activity;
import android.content.Intent;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.model.login_signup_otp.ParentLoginDetails;
import co.valmera.app.data.model.login_signup_otp.UserLoginDetails;
import co.valmera.app.start.Screens;
import co.valmera.app.ui.base.BaseViewModel;

import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import stubs.backend.Backend;

/**
 * Logs a seeded user in for a test, the way the login sheet does (LoginBottomSheetViewModel): the OTP is
 * sent through the app's DataManager, read from the backend stand-in, checked with the same
 * request, and the answer saved by the BaseViewModel calls the app makes. Tests of other areas
 * start from here and open their screens by intent.
 */
public final class TestLogin {

    /**
     * The seeded users' mobile numbers; passing one to as picks who logs in.
     */
    public static final String TUTOR = "9000000001", STUDENT = "9000000002", PARENT = "9000000003";

    private TestLogin() {
    }

    public static ApplicationParts app() {
        return new ApplicationParts();
    }

    /** Logs in the seeded user with this mobile number and returns the saved login. */
    public static UserLoginDetails as(Backend backend, String mobile) {
        ApplicationParts app = app();
        JsonObject send = new JsonObject();
        send.addProperty("countryExt", "91");
        send.addProperty("mobile", mobile);
        send.addProperty("viaSms", 1);
        send.addProperty("orgId", app.base.getOrgId());
        // blockingFirst waits on the test thread for the first reply. The session id ties the
        // check below to this send.
        long sessionId = app.dataManager.sendOtp(send).blockingFirst().getData().getSessionId();
        JsonObject check = new JsonObject();
        check.addProperty("otp", backend.lastOtp(mobile));
        check.addProperty("sessionId", sessionId);
        check.addProperty("orgId", app.base.getOrgId());
        check.addProperty("countryExt", "91");
        check.addProperty("mobile", mobile);
        // The parsed login may be a ParentLoginDetails. Only that kind also gets onParentLogin,
        // after the session and user details are saved.
        UserLoginDetails details = UserLoginDetails.parseUserDetailsV2(app.dataManager.checkUser(check).blockingFirst());
        app.base.saveLoginSession(details);
        app.base.saveUserDetails(details);
        if (details instanceof ParentLoginDetails) {
            app.base.onParentLogin((ParentLoginDetails) details);
        }
        return details;
    }

    /** The seeded student, in the backend stand-in of the running test class. */
    public static Backend.User student() {
        // The user under 2 in the Backend's users, read from the class's static backend, so it is
        // valid only while a test class runs.
        return StandInBackend.backend.users.get(2);
    }

    /** Opens the screen as the system would for this intent, and lets its requests come back. */
    public static Activity open(Intent intent) {
        Activity activity = Screens.open(intent);
        // Screens.open already ran 100 ms; this adds 1.5 seconds of looper and real time for the
        // screen's first requests to answer.
        Screens.run(1500);
        return activity;
    }

    /** The app's own DataManager and a BaseViewModel, from its component. */
    public static final class ApplicationParts {
        public final DataManager dataManager;
        public final BaseViewModel base;

        /**
         * Built fresh on each app() call from whatever application Robolectric created for the
         * current test.
         */
        ApplicationParts() {
            ValmeraApplication application = (ValmeraApplication) RuntimeEnvironment.getApplication();
            dataManager = application.getComponent().getDataManager();
            base = application.getComponent().getBaseViewModel();
        }
    }
}
