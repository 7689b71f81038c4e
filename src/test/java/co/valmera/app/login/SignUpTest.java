/*
 * Exercises sign-up against the in-process backend in two ways. One goes through SignUpViewModel,
 * taken from the application component's ViewModelFactory; the other fills in and clicks the older
 * SignupActivity. Each test first requests an OTP through the data manager to get a session id,
 * then passes either the code the backend recorded for that mobile or a refused one. It then
 * checks both the backend's user record and the session the app saved. Each test uses its own
 * mobile number, so a user created by one test cannot be found by another.
 */
package co.valmera.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import co.valmera.app.StandInBackend;
import co.valmera.app.TestLogin;
import co.valmera.app.ValmeraApplication;
import co.valmera.app.ui.base.Resource;
import co.valmera.app.ui.base.ResourceStatus;
import co.valmera.app.ui.common.signup.SignUpResult;
import co.valmera.app.ui.common.signup.SignUpViewModel;
import co.valmera.app.ui.common.signup.SignupActivity;
import co.valmera.app.utils.AppHelper;

import co.valmera.aryains.R;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/** Job 3: a new user completes sign-up with the OTP they verified (SignUpActivityV2's view model, the older SignupActivity); a refused OTP asks for it again. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest extends StandInBackend {

    /**
     * Goes through the app's own data manager and blocks on the first emission, returning the
     * session id the backend issued; sign-up needs this id together with the OTP. The request asks
     * for SMS delivery for org 1, the same org every user lookup in these tests uses.
     */
    private static long sendOtp(String mobile) {
        JsonObject send = new JsonObject();
        send.addProperty("countryExt", "91");
        send.addProperty("mobile", mobile);
        send.addProperty("viaSms", 1);
        send.addProperty("orgId", 1);
        return TestLogin.app().dataManager.sendOtp(send).blockingFirst().getData().getSessionId();
    }

    /** Signs up through the view model the screen gets from the app's ViewModelFactory. */
    private static Resource<SignUpResult> signUp(String mobile, String otp, long sessionId) throws InterruptedException {
        // A fresh view model comes from the factory for each call, so its live data starts with no
        // result left over from an earlier test.
        SignUpViewModel viewModel = ((ValmeraApplication) RuntimeEnvironment.getApplication()).getComponent()
                .getViewModelFactory().create(SignUpViewModel.class);
        // The email argument is null and the role is the student's, so a successful sign-up should
        // lead to the student home.
        viewModel.signUp(AppHelper.UserRole.STUDENT.getValue(), "Neha New", "91", mobile, null, otp, sessionId);
        // Waits at most 200 × 25 ms, about 5 s, idling the main looper on each pass so that values
        // posted from background work reach the live data. It stops as soon as the status leaves
        // LOADING; if it never does, the loading resource is returned and the caller's assertion
        // fails.
        for (int i = 0; i < 200 && viewModel.getSignUpLiveData().getValue().getStatus() == ResourceStatus.LOADING; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return viewModel.getSignUpLiveData().getValue();
    }

    @Test
    public void newUserIsSignedUpAndLoggedIn() throws Exception {
        long sessionId = sendOtp("9000000042");
        // lastOtp returns the code the backend generated for this number, so verification
        // succeeds.
        Resource<SignUpResult> result = signUp("9000000042", backend.lastOtp("9000000042"), sessionId);
        assertEquals(SignUpResult.OPEN_HOME, result.getData());
        Backend.User user = backend.findUser(1, "9000000042", null);
        assertEquals("Neha New", user.name);
        // signedUp 1 shows that the backend record completed sign-up, not merely that it exists.
        assertEquals(1, user.signedUp);
        TestLogin.ApplicationParts app = TestLogin.app();
        // The saved user id matching the new record shows the app logged in straight after sign-up
        // instead of returning to login.
        assertEquals(user.id, app.dataManager.getUserId());
        assertTrue("the student home is the one to open", app.base.isStudentLoggedIn());
    }

    @Test
    public void refusedOtpIsAskedForAgain() throws Exception {
        long sessionId = sendOtp("9000000043");
        // "0000" is not the code the backend issued for this number, so the view model answers
        // with OPEN_OTP.
        Resource<SignUpResult> result = signUp("9000000043", "0000", sessionId);
        assertEquals(SignUpResult.OPEN_OTP, result.getData());
        // A refused OTP must leave no user behind on the backend.
        assertEquals(null, backend.findUser(1, "9000000043", null));
    }

    @Test
    public void olderSignUpScreenSignsUp() throws Exception {
        long sessionId = sendOtp("9000000044");
        // Only the role is set on the details, and the screen reads name, email and mobile from
        // its form.
        co.valmera.app.data.model.base.UserBaseModel details = new co.valmera.app.data.model.base.UserBaseModel();
        details.setType(AppHelper.UserRole.STUDENT.getValue());
        // The verified OTP travels as the token, paired with the session id from sendOtp, exactly
        // as the screen before it would pass them.
        android.content.Intent intent = new android.content.Intent(RuntimeEnvironment.getApplication(), SignupActivity.class)
                .putExtra("param_mobile_number_or_email", "9000000044").putExtra("param_details", details)
                .putExtra("param_otp_token", backend.lastOtp("9000000044")).putExtra("param_country_code", "IN")
                .putExtra("param_session_id", sessionId).putExtra("param_login_type", 0);
        SignupActivity screen = org.robolectric.Robolectric.buildActivity(SignupActivity.class, intent).setup().get();
        ((android.widget.EditText) screen.findViewById(R.id.et_name)).setText("Old Form");
        ((android.widget.EditText) screen.findViewById(R.id.et_email)).setText("old.form@example.com");
        ((android.widget.EditText) screen.findViewById(R.id.et_mobile)).setText("9000000044");
        // The click only starts the request; the user, the session and the next screen arrive
        // asynchronously, which is why the three waits below follow in that order.
        screen.findViewById(R.id.b_done).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes clicks again once this frame has run
        await(() -> backend.findUser(1, "9000000044", null) != null);
        Backend.User user = backend.findUser(1, "9000000044", null);
        assertEquals("Old Form", user.name);
        assertEquals(1, user.signedUp);
        // Sign-up on the backend and saving the session are separate steps, so the session gets
        // its own wait.
        await(() -> TestLogin.app().dataManager.getUserId() == user.id);
        assertEquals("the new user's session is saved", user.id, TestLogin.app().dataManager.getUserId());
        // The test peeks so the intent stays queued for getNextStartedActivity to read in the
        // assertion.
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(co.valmera.app.ui.student.home.StudentHomeActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
