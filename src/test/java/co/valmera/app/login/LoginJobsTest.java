/*
 * Walks the OTP login through the real screens. enterNumber opens the landing screen, follows its
 * intent to LoginBottomSheetActivity, waits for the pager's number page, types the number and
 * waits until the backend has issued an OTP and the pager shows the OTP page. verify waits for the
 * "sent to" text before submitting a code. Tests then read the finishing sheet's next screen or,
 * for a new number, follow the sign-up form with Screens.next. The static helpers settle,
 * nextScreen and bottomNavigation are shared with DeepLinkTest and HomesTest.
 */
package co.valmera.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import co.valmera.app.StandInBackend;
import co.valmera.app.TestLogin;
import co.valmera.app.start.Screens;
import co.valmera.app.ui.common.loginV2.LoginBottomSheetActivity;
import co.valmera.app.ui.common.loginV2.LoginLandingActivity;
import co.valmera.app.ui.common.signup.SignUpActivityV2;
import co.valmera.app.ui.common.utils.adapter.TabPagerAdapter;
import co.valmera.app.ui.student.home.StudentHomeActivity;
import co.valmera.aryains.R;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 1: OTP login from the landing screen through the login sheet to the role's home (a new number by the sign-up form); a wrong OTP is refused. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest extends StandInBackend {

    /** Lets the app's calls to the stand-in finish when nothing on screen marks their end. */
    static void settle() throws InterruptedException {
        // 40 rounds of 25 ms give about one second of real time, draining the main looper each
        // round so posted results run.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The next screen the activity started, past intents for outside apps (the hint picker). */
    static Intent nextScreen(android.app.Activity activity) {
        Intent intent;
        // getNextStartedActivity removes each intent it returns, so implicit intents with no
        // component are dropped until an explicit screen or null is reached.
        do {
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    /**
     * Searches the view tree depth first and returns the first BottomNavigationView found, or null
     * if there is none.
     */
    static BottomNavigationView bottomNavigation(View view) {
        if (view instanceof BottomNavigationView) {
            return (BottomNavigationView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                BottomNavigationView found = bottomNavigation(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens the landing screen, taps the number field and enters the number on the sheet's login page. */
    private static LoginBottomSheetActivity enterNumber(String mobile) throws InterruptedException {
        LoginLandingActivity landing = Robolectric.buildActivity(LoginLandingActivity.class).setup().get();
        landing.findViewById(R.id.ll_enter_no).performClick();
        Intent next = nextScreen(landing);
        assertEquals(LoginBottomSheetActivity.class.getName(), next.getComponent().getClassName());
        LoginBottomSheetActivity sheet = Robolectric.buildActivity(LoginBottomSheetActivity.class, next).setup().get();
        ViewPager pager = sheet.findViewById(R.id.login_view_pager);
        // Page 1 is the number page, and its fragment view exists only once the adapter has
        // created it, so the wait covers both the adapter and the view.
        await(() -> pager.getAdapter() != null && ((TabPagerAdapter) pager.getAdapter()).getItem(1).getView() != null);
        View page = ((TabPagerAdapter) pager.getAdapter()).getItem(1).getView();
        // the number field and its button have room on the laid-out page
        assertTrue("number field and button heights", page.findViewById(R.id.et_mobile).getHeight() > 0
                && page.findViewById(R.id.proceed_button).getHeight() > 0);
        assertEquals("the number's country code before it", "+91", ((android.widget.TextView) page.findViewById(R.id.tv_cc_initial)).getText().toString());
        ((EditText) page.findViewById(R.id.et_mobile)).setText(mobile);
        page.findViewById(R.id.proceed_button).performClick();
        // Both conditions are needed: the backend has issued an OTP for the number, and the pager
        // has moved from page 1 to page 2.
        await(() -> backend.lastOtp(mobile) != null && pager.getCurrentItem() == 2);
        assertEquals("the OTP page", 2, pager.getCurrentItem());
        return sheet;
    }

    private static void verify(LoginBottomSheetActivity sheet, String otp) throws InterruptedException {
        ViewPager pager = sheet.findViewById(R.id.login_view_pager);
        View page = ((TabPagerAdapter) pager.getAdapter()).getItem(2).getView();
        android.widget.TextView sentTo = page.findViewById(R.id.tv_otp_sent_to);
        // Formatting otp_sent_to with an empty argument and trimming it gives its fixed prefix, so
        // the code is typed only once the page has filled in the text.
        await(() -> sentTo.getText().toString().startsWith(sheet.getString(R.string.otp_sent_to, "").trim()));
        ((EditText) page.findViewById(R.id.et_otp)).setText(otp);
        page.findViewById(R.id.btn_verify).performClick();
    }

    @Test
    public void otpLoginOpensTheStudentHome() throws Exception {
        LoginBottomSheetActivity sheet = enterNumber(TestLogin.STUDENT);
        // The right code is read back from the backend for the number just entered.
        verify(sheet, backend.lastOtp(TestLogin.STUDENT));
        // The sheet finishes on success, so the screen it started last is the home.
        await(sheet::isFinishing);
        Intent home = nextScreen(sheet);
        assertEquals(StudentHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(backend.findUser(1, TestLogin.STUDENT, null).id, TestLogin.app().dataManager.getUserId());
    }

    @Test
    public void newNumberSignsUpToTheStudentHome() throws Exception {
        LoginBottomSheetActivity sheet = enterNumber("9000000050");
        verify(sheet, backend.lastOtp("9000000050"));
        // An unknown number leads to SignUpActivityV2 within 5000 ms; the cast fails if another
        // screen opens.
        SignUpActivityV2 form = (SignUpActivityV2) Screens.next(sheet, 5000);
        assertTrue("the form's button has room on the laid-out screen", form.findViewById(R.id.btn_next).getHeight() > 0);
        assertNotNull("the form's back arrow shows", ((android.widget.ImageView) form.findViewById(R.id.iv_back)).getDrawable());
        ((EditText) form.findViewById(R.id.et_name)).setText("Nia New");
        form.findViewById(R.id.btn_next).performClick();
        android.app.Activity home = Screens.next(form, 5000);
        // The opened screen is the failure message, to show what came instead of the home.
        assertTrue(String.valueOf(home), home instanceof StudentHomeActivity);
        assertEquals(backend.findUser(1, "9000000050", null).id, TestLogin.app().dataManager.getUserId());
    }

    @Test
    public void wrongOtpIsRefused() throws Exception {
        LoginBottomSheetActivity sheet = enterNumber(TestLogin.TUTOR);
        String otp = backend.lastOtp(TestLogin.TUTOR);
        // Picks a code that differs from the issued one: 1001 if the OTP is 1000, otherwise 1000.
        verify(sheet, otp.equals("1000") ? "1001" : "1000");
        // A refusal leaves nothing on screen to await, so settle lets the verify call finish
        // before the checks.
        settle();
        assertTrue(!sheet.isFinishing());
        assertEquals(null, nextScreen(sheet));
        assertNotEquals(1, TestLogin.app().dataManager.getLoginMode());
    }
}
