/*
 * Shared base of the settings tests, run under Robolectric. login sends an OTP for a seeded
 * mobile, reads the code the backend recorded, verifies it and stores the tokens and role details
 * through DataManager as the login screen does. Screens are then opened with open or from the
 * home's drawer, whose list is forced through a layout so its rows exist as views. State lives in
 * the static backend and DataManager, so each test logs in before opening screens.
 */
package co.valmera.app.settings;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.valmera.app.StandInBackend;
import co.valmera.app.TestLogin;
import co.valmera.app.data.DataManager;
import co.valmera.app.data.model.login_signup_otp.StudentLoginDetails;
import co.valmera.app.data.model.login_signup_otp.TutorLoginDetails;
import co.valmera.app.data.model.login_signup_otp.UserLoginDetails;
import co.valmera.app.start.Screens;
import co.valmera.app.ui.tutor.home.HomeActivity;
import co.valmera.aryains.R;

import com.google.gson.JsonObject;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubs.backend.Backend;
import stubs.backend.ProfileRoutes;

/**
 * Ground of the settings-area tests: the backend stand-in on a loopback port, a user logged in by
 * OTP through the app's DataManager and saved as the login screen saves it, screens opened by the
 * intents the app uses.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SettingsHarness extends StandInBackend {

    static ProfileRoutes profiles() {
        return backend.area(ProfileRoutes.class);
    }

    /** Logs in the seeded user with this mobile number: OTP sent, read from the stand-in, verified, saved. */
    static Backend.User login(String mobile) throws Exception {
        DataManager dm = dataManager();
        JsonObject otp = new JsonObject();
        otp.addProperty("countryExt", "91");
        otp.addProperty("mobile", mobile);
        otp.addProperty("orgId", 1);
        // The session id from the send step is needed to verify the OTP below.
        long session = dm.sendOtp(otp).blockingFirst().getData().getSessionId();
        JsonObject verify = new JsonObject();
        verify.addProperty("otp", backend.lastOtp(mobile));
        verify.addProperty("sessionId", session);
        verify.addProperty("orgId", 1);
        verify.addProperty("mobile", mobile);
        // The verify call runs synchronously; parseUserDetailsV2 yields the subtype for the user's
        // role, chosen below.
        UserLoginDetails details = UserLoginDetails.parseUserDetailsV2(dm.verifyOtpCall(verify).execute().body());
        // Tokens are saved for every role; the details are then stored by their concrete type,
        // with the base type as fallback.
        dm.saveTokens(details);
        if (details instanceof TutorLoginDetails) dm.saveTutorDetails((TutorLoginDetails) details);
        else if (details instanceof StudentLoginDetails) dm.saveStudentDetails((StudentLoginDetails) details);
        else dm.saveUserLoginDetails(details);
        return backend.findUser(1, mobile, null);
    }

    static Backend.User tutor() throws Exception {
        return login("9000000001");
    }

    static Backend.User student() {
        return backend.findUser(1, "9000000002", null);
    }

    /** The tutor logs in and the home opens, as after the login sheet, with its first requests answered. */
    public static HomeActivity tutorHome() throws Exception {
        TestLogin.as(backend, TestLogin.TUTOR);
        return open(intent(HomeActivity.class));
    }

    /** The names on the home's drawer rows. */
    static List<String> drawerOptions(Activity home) {
        List<String> names = new ArrayList<>();
        for (View row : drawerRows(home)) names.add(((TextView) row.findViewById(R.id.tv_option)).getText().toString());
        return names;
    }

    /** Adds to org 1's drawer an option with this name that opens the link, and returns it for removal. */
    public static JsonObject addDrawerLink(String name, JsonObject link) {
        JsonObject option = new JsonObject();
        option.addProperty("name", name);
        option.add("deeplink", link);
        // The option joins org 1's live drawer list, so only drawers loaded afterwards show it.
        backend.orgs.get(1).drawer.add(option);
        return option;
    }

    /** Taps the home's drawer row with this name and opens the screen it starts. */
    public static Activity fromDrawer(Activity home, String name) {
        for (View row : drawerRows(home)) {
            // Every row with a matching name is clicked, not only the first.
            if (((TextView) row.findViewById(R.id.tv_option)).getText().toString().equals(name)) row.performClick();
        }
        return Screens.next(home, 1000);
    }

    private static List<View> drawerRows(Activity home) {
        RecyclerView options = home.findViewById(R.id.rv_drawer_options);
        // A RecyclerView creates row views only once laid out; the fixed 480 by 4000 size makes
        // room for them, and rows past that height are not returned.
        options.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        options.layout(0, 0, 480, 4000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < options.getChildCount(); i++) rows.add(options.getChildAt(i));
        return rows;
    }

    /** Opens the screen as the system would for this intent, and lets its first requests come back. */
    static <T extends Activity> T open(Intent intent) {
        // The cast is unchecked: naming the wrong activity type fails with ClassCastException
        // where the caller uses the result.
        @SuppressWarnings("unchecked") T activity = (T) Screens.open(intent);
        // Lets the screen's first network replies and posted work finish before the caller
        // inspects it.
        Screens.run(1000);
        return activity;
    }
}
