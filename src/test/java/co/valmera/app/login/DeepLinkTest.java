/*
 * Drives deep links through the manifest's intent filters. open resolves a browsable VIEW intent,
 * asserts which activity the manifest picks, launches that activity with the intent and returns
 * the first screen it starts. The first test logs in as tutor and then as student, to show that
 * the same batch link routes by role, and it also follows a landing-screen app link to a home tab.
 * The second starts the landing screen with a batch-request link and no login done, and checks
 * that the number field still opens the login sheet.
 */
package co.valmera.app.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import co.valmera.app.StandInBackend;
import co.valmera.app.TestLogin;
import co.valmera.app.ui.common.deeplink.DeepLinkActivity;
import co.valmera.app.ui.common.loginV2.LoginBottomSheetActivity;
import co.valmera.app.ui.common.loginV2.LoginLandingActivity;
import co.valmera.app.ui.student.batchdetails.StudentBatchDetailsActivity;
import co.valmera.app.ui.student.home.StudentHomeActivity;
import co.valmera.app.ui.tutor.batchdetails.BatchDetailsActivity;
import co.valmera.aryains.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 6: a web link opens the batch details of the user's role; the landing screen's app links open the home's tab. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest extends StandInBackend {

    /** The screen that the manifest gives the link to, opened with it; returns what it starts. */
    @SuppressWarnings("unchecked")
    private static Intent open(String url, Class<? extends Activity> expected) throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE);
        // Resolution uses the app's manifest, so the assertion below catches a link that the wrong
        // activity claims.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertEquals(expected.getName(), info.activityInfo.name);
        // Making the intent explicit lets the built activity receive the resolved link's data and
        // category unchanged.
        intent.setClassName(RuntimeEnvironment.getApplication(), info.activityInfo.name);
        // The class is loaded from the resolved name; a mismatch with expected has already failed
        // at the assertion above.
        Activity activity = Robolectric.buildActivity((Class<Activity>) Class.forName(info.activityInfo.name), intent).setup().get();
        // Only the first started activity is returned, or null if the screen started none.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void batchLinkOpensTheRolesBatchDetails() throws Exception {
        TestLogin.as(backend, TestLogin.TUTOR);
        // The path segment after the batch code becomes the tab: notes gives param_open_tab NOTES.
        Intent next = open("https://app-store.example/batch/join/ABC123/notes", DeepLinkActivity.class);
        assertEquals(BatchDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ABC123", next.getStringExtra("PARAM_BATCH_CODE"));
        assertEquals("NOTES", next.getStringExtra("param_open_tab"));

        TestLogin.as(backend, TestLogin.STUDENT);
        // With no trailing segment, only the batch code is checked on the student's screen.
        next = open("https://app-store.example/batch/join/ABC123", DeepLinkActivity.class);
        assertEquals(StudentBatchDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ABC123", next.getStringExtra("PARAM_BATCH_CODE"));

        // The student is still logged in here, so timetable opens StudentHomeActivity on the
        // SCREEN_TIMETABLE tab.
        next = open("https://store.tutorapp.example/app/timetable", LoginLandingActivity.class);
        assertEquals(StudentHomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("SCREEN_TIMETABLE", next.getStringExtra("PARAM_TAB_NAME"));
    }

    /** Logged out, a batch-request link opens the landing screen, whose number field still starts the login. */
    @Test
    public void batchRequestLinkLeavesTheLoginUsableWhenLoggedOut() throws Exception {
        // setClass skips resolution, and no login is made in this test before the landing screen
        // opens.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://store.tutorapp.example/app/br/ABC123"))
                .setClass(RuntimeEnvironment.getApplication(), LoginLandingActivity.class);
        LoginLandingActivity landing = Robolectric.buildActivity(LoginLandingActivity.class, intent).setup().get();
        landing.findViewById(R.id.ll_enter_no).performClick();
        // nextScreen passes over intents without a component, such as the hint picker.
        Intent next = LoginJobsTest.nextScreen(landing);
        // Mapping a missing screen to null makes the failure an equality mismatch instead of a
        // NullPointerException.
        assertEquals(LoginBottomSheetActivity.class.getName(), next == null ? null : next.getComponent().getClassName());
    }
}
