/*
 * Follows the sign-up path after the role choice. choose starts SignUpTypeActivity with the
 * number, OTP token, session id and country code, clicks the card holding the role's word, presses
 * next, then runs RevampOnBoardingActivity's skip and get-started buttons and returns the intent
 * that follows. The tutor tests build AfterTutorSignupActivity from that intent or directly and
 * drive its call-back form. They read bookings back as leads from the backend's LoginRoutes. The
 * older OnboardingActivity is checked separately by advancing the main looper's clock.
 */
package co.valmera.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import co.valmera.app.StandInBackend;
import co.valmera.app.ui.common.registrationtutor.AfterTutorSignupActivity;
import co.valmera.app.ui.common.signup.SignUpActivityV2;
import co.valmera.app.ui.common.signup.onboarding.OnboardingActivity;
import co.valmera.app.ui.common.signup.onboarding.RevampOnBoardingActivity;
import co.valmera.app.ui.common.signupType.SignUpTypeActivity;
import co.valmera.app.ui.common.utils.dialogs.ConfirmDialog;
import co.valmera.app.utils.AppHelper;
import co.valmera.aryains.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.google.gson.JsonObject;

import stubs.backend.LoginRoutes;

/** Job 4: the role chosen leads through onboarding to sign-up; a tutor first books a call-back. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest extends StandInBackend {

    /** Taps the role's card on SignUpTypeActivity by its word, then goes through onboarding; returns where "get started" leads. */
    static Intent choose(String role) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignUpTypeActivity.class)
                .putExtra("param_mobile_number_or_email", "9000000077").putExtra("param_otp_token", "1234")
                .putExtra("param_session_id", 5001L).putExtra("param_country_code", "IN");
        SignUpTypeActivity type = Robolectric.buildActivity(SignUpTypeActivity.class, intent).setup().get();
        assertTrue("the back arrow shows", ((android.widget.ImageView) type.findViewById(R.id.iv_back)).getDrawable() != null);
        java.util.ArrayList<View> word = new java.util.ArrayList<>();
        // The assertion below needs exactly one match, so the role's word may appear on only one
        // view of the screen.
        type.getWindow().getDecorView().findViewsWithText(word, role, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(role + " card", 1, word.size());
        ((View) word.get(0).getParent()).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle(); // ButterKnife takes one click a frame
        type.findViewById(R.id.b_next).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle(); // and takes clicks again only once this frame has run
        // The next screen is started after the click is handled; peek leaves the intent in place
        // for getNextStartedActivity to take.
        await(() -> shadowOf(type).peekNextStartedActivity() != null);
        Intent onboarding = shadowOf(type).getNextStartedActivity();
        assertEquals(RevampOnBoardingActivity.class.getName(), onboarding.getComponent().getClassName());
        RevampOnBoardingActivity pages = Robolectric.buildActivity(RevampOnBoardingActivity.class, onboarding).setup().get();
        // Skip comes before get started; get-started's intent is the one returned.
        pages.findViewById(R.id.skip_button).performClick();
        pages.findViewById(R.id.get_started_button).performClick();
        return shadowOf(pages).getNextStartedActivity();
    }

    @Test
    public void roleLeadsToItsSignUp() throws Exception {
        Intent next = choose("Student");
        assertEquals(SignUpActivityV2.class.getName(), next.getComponent().getClassName());
        // The default of -1 makes a missing role extra fail the comparison.
        assertEquals(AppHelper.UserRole.STUDENT.getValue(), next.getIntExtra("param_type", -1));
        // The OTP token given to SignUpTypeActivity must reach the sign-up form unchanged.
        assertEquals("1234", next.getStringExtra("param_otp_token"));

        next = choose("Tutor");
        assertEquals(AfterTutorSignupActivity.class.getName(), next.getComponent().getClassName());
        // Choosing tutor already records a lead for the number with an empty name, before any
        // call-back is booked.
        assertEquals("", lead("9000000077").get("name").getAsString());
    }

    /** A tutor who signs up reaches the call-back screen; its "do later" reads and, tapped, offers to exit. */
    @Test
    public void tutorsDoLaterHasWordsAndOffersToExit() throws Exception {
        AfterTutorSignupActivity screen = Robolectric.buildActivity(AfterTutorSignupActivity.class, choose("Tutor")).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.widget.TextView later = screen.findViewById(R.id.tv_do_later);
        // Visibility, height and non-blank text are all required, since a view can be visible yet
        // empty or collapsed.
        assertTrue("do later shown with words: " + later.getText(), later.isShown() && later.getHeight() > 0 && later.getText().toString().trim().length() > 0);

        later.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The idle above runs the dialog's fragment transaction so the tag can be found.
        assertTrue("the exit prompt", screen.getSupportFragmentManager().findFragmentByTag(ConfirmDialog.TAG) != null);
    }

    /** A tutor who names no date for the call-back is asked for one. */
    @Test
    public void callBackWithoutADateAsksForOne() throws Exception {
        AfterTutorSignupActivity screen = Robolectric.buildActivity(AfterTutorSignupActivity.class, choose("Tutor")).setup().get();
        // The button is tapped once before the name is entered, as in tutorBooksACallBack, then
        // again with a name but no date.
        screen.findViewById(R.id.b_appointment).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((EditText) screen.findViewById(R.id.et_name)).setText("Ravi Rao");
        screen.findViewById(R.id.b_appointment).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(texts(screen).toString(), texts(screen).contains("Select appointment date !!"));
    }

        /** The older onboarding pages move on by themselves after nine seconds, to the role's screen with the extras given. */
    @Test
    public void olderOnboardingMovesOnToTheRolesScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnboardingActivity.class)
                .putExtra("param_type", AppHelper.UserRole.TUTOR.getValue()).putExtra("param_mobile_number_or_email", "9000000079");
        OnboardingActivity pages = Robolectric.buildActivity(OnboardingActivity.class, intent).setup().get();
        // idleFor advances the looper's clock by nine seconds and runs the delayed move, without
        // any real waiting.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(9));
        Intent next = shadowOf(pages).getNextStartedActivity();
        assertEquals(AfterTutorSignupActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("9000000079", next.getStringExtra("param_mobile_number_or_email"));
        assertTrue(pages.isFinishing());
    }

    /** After onboarding a tutor books the call-back: name and date go to the backend, then the exit prompt shows. */
    @Test
    public void tutorBooksACallBack() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AfterTutorSignupActivity.class)
                .putExtra("param_mobile_number_or_email", "9000000078");
        AfterTutorSignupActivity screen = Robolectric.buildActivity(AfterTutorSignupActivity.class, intent).setup().get();
        screen.findViewById(R.id.b_appointment).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((EditText) screen.findViewById(R.id.et_name)).setText("Ravi Rao");
        screen.findViewById(R.id.tv_select_date).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months count from zero, so month 0 is the first month and reaches the backend as 01 in
        // appointmentDate.
        picker.updateDate(2027, 0, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        screen.findViewById(R.id.b_appointment).performClick();
        // The exit prompt shows only after the booking call returns, so the lead is read after it
        // appears.
        await(() -> screen.getSupportFragmentManager().findFragmentByTag(ConfirmDialog.TAG) != null);
        JsonObject lead = lead("9000000078");
        assertEquals("Ravi Rao", lead.get("name").getAsString());
        assertEquals("2027-01-15", lead.get("appointmentDate").getAsString());
    }

    private static JsonObject lead(String mobile) {
        // Takes the first lead whose mobile matches; get throws if there is none, which fails the
        // test.
        return backend.area(LoginRoutes.class).leads().stream().filter(l -> l.get("mobile").getAsString().equals(mobile)).findFirst().get();
    }
}
