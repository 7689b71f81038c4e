/*
 * Checks how NotificationLandingActivity routes notification payloads to screens for each kind of
 * deeplink, with the logged-in role deciding between tutor and student screens. The link helper
 * builds the deeplink JSON with positional parameters, and tapDeeplink wraps it as a string inside
 * a GENERAL payload. The tap helper launches the landing activity with the payload and returns the
 * intent it started. Some tests then open that screen with Screens.open or Robolectric to check
 * what it shows, or follow it through the login landing or the home, which forward again. Logging
 * in again partway through a test switches the role for the next tap.
 */
package co.valmera.app.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import co.valmera.app.StandInBackend;
import co.valmera.app.TestLogin;
import co.valmera.app.start.Screens;
import co.valmera.app.ui.common.aboutus.CommonWebViewActivity;
import co.valmera.app.ui.common.chat.chatwindow.ChatWindowActivity;
import co.valmera.app.ui.common.deeplink.NotificationLandingActivity;
import co.valmera.app.ui.common.loginV2.LoginLandingActivity;
import co.valmera.app.ui.common.videostore.batchdetail.ContentActivity;
import co.valmera.app.ui.common.videostore.batchdetail.OnlineBatchDetailActivity;
import co.valmera.app.ui.student.batchdetails.StudentBatchDetailsActivity;
import co.valmera.app.ui.tutor.batchdetails.BatchDetailsActivity;
import co.valmera.app.ui.tutor.home.HomeActivity;
import co.valmera.app.ui.tutor.smsrecharge.SmsRechargeActivity;
import co.valmera.aryains.R;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.Backend;

/**
 * Each kind of deeplink route (a screen, a home tab, a utility, a chat, a course) and the home's push
 * handling, opened the way a tapped notification opens them: through NotificationLandingActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class DeeplinkRouterTest extends StandInBackend {

    /**
     * Parameters fill paramOne to paramThree by position, so link("SCREEN_BATCH_DETAILS", "B123",
     * "students") gives paramOne "B123" and paramTwo "students"; a fourth parameter would overrun
     * the names array.
     */
    private static JsonObject link(String screen, String... params) {
        JsonObject link = new JsonObject();
        link.addProperty("screen", screen);
        String[] names = {"paramOne", "paramTwo", "paramThree"};
        for (int i = 0; i < params.length; i++) link.addProperty(names[i], params[i]);
        return link;
    }

    /** Taps a notification with this payload and returns the intent the landing screen started. */
    private static Intent tap(JsonObject payload) {
        // The payload travels as a JSON string extra, the form in which a tapped notification
        // delivers it.
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), NotificationLandingActivity.class)
                .putExtra("param_json_object", payload.toString());
        // Only create is run, because the landing screen routes and finishes inside onCreate, as
        // the next assertion checks.
        Activity landing = Robolectric.buildActivity(NotificationLandingActivity.class, tap).create().get();
        assertTrue(landing.isFinishing());
        Intent started = shadowOf(landing).getNextStartedActivity();
        // When the activity itself started nothing, the application's queue is read, so routes
        // that start from the application context are caught too.
        return started != null ? started : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** An older-style payload: the deeplink as a top-level string. */
    private static Intent tapDeeplink(JsonObject link) {
        JsonObject payload = new JsonObject();
        payload.addProperty("type", "GENERAL");
        // The deeplink is nested as a string rather than as an object, which is the older payload
        // shape.
        payload.addProperty("deeplink", link.toString());
        return tap(payload);
    }

    @Test
    public void screenRouteOpensBatchDetailsOfTheUsersRole() {
        TestLogin.as(backend, TestLogin.TUTOR);
        // For tutors the second parameter becomes the tab to open, asserted below as
        // param_open_tab.
        Intent tutor = tapDeeplink(link("SCREEN_BATCH_DETAILS", "B123", "students"));
        assertEquals(BatchDetailsActivity.class.getName(), tutor.getComponent().getClassName());
        assertEquals("B123", tutor.getStringExtra("PARAM_BATCH_CODE"));
        assertEquals("students", tutor.getStringExtra("param_open_tab"));

        // After logging in again as the student, the same route must pick the student's batch
        // screen.
        TestLogin.as(backend, TestLogin.STUDENT);
        Intent student = tapDeeplink(link("SCREEN_BATCH_DETAILS", "B123"));
        assertEquals(StudentBatchDetailsActivity.class.getName(), student.getComponent().getClassName());
        assertEquals("B123", student.getStringExtra("PARAM_BATCH_CODE"));
    }

    @Test
    public void tabRouteOpensTheHomeOnItsTab() {
        TestLogin.as(backend, TestLogin.TUTOR);
        // A tab route does not start the home directly; it goes through LoginLandingActivity,
        // which carries the tab on.
        Intent landing = tapDeeplink(link("SCREEN_CHATS"));
        assertEquals(LoginLandingActivity.class.getName(), landing.getComponent().getClassName());

        // Only create is run; the login landing then starts the home after work that Screens.run
        // advances.
        Activity login = Robolectric.buildActivity(LoginLandingActivity.class, landing).create().get();
        Intent home = null;
        // Takes at most 150 steps of Screens.run(20) and stops at the first started intent; if
        // none arrives, home stays null and the assertion below fails.
        for (int i = 0; i < 150 && home == null; i++) {
            Screens.run(20);
            home = shadowOf(login).getNextStartedActivity();
        }
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("SCREEN_CHATS", home.getStringExtra("PARAM_TAB_NAME"));
    }

    @Test
    public void newPushWithWebViewDeeplinkOpensTheSecurePage() {
        TestLogin.as(backend, TestLogin.STUDENT);
        JsonObject payload = new JsonObject();
        payload.addProperty("type", "NEW_PUSH");
        // With openLinkExternally -1, the link must open inside the app's own web view screen, as
        // the class check below shows.
        payload.addProperty("openLinkExternally", -1);
        // The web view route takes the page address as its first parameter; the third, "true",
        // goes with the FLAG_SECURE check below.
        payload.addProperty("deeplink", link("UTIL_WEBVIEW", "https://example.invalid/page", "true").toString());
        Intent started = tap(payload);
        assertEquals(CommonWebViewActivity.class.getName(), started.getComponent().getClassName());

        Activity page = Screens.open(started);
        // The web view is the first child of the content view, so this relies on the screen
        // setting it as its whole content.
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://example.invalid/page", shadowOf(web).getLastLoadedUrl());
        // The bitwise test passes only when FLAG_SECURE is among the window's flags, so page
        // captures are blocked.
        assertTrue((page.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
    }

    @Test
    public void chatRouteOpensTheChatWithTheParticipant() {
        TestLogin.as(backend, TestLogin.TUTOR);
        // The backend's user at index 2 serves as the chat participant.
        Backend.User student = backend.users.get(2);
        // paramOne packs id, name and two numbers separated by commas, and the last of them, 5,
        // comes back as CONVERSATION_SOURCE_ID. paramTwo repeats the id, and paramThree becomes
        // the prefilled text.
        Intent started = tapDeeplink(link("CHAT_DETAILS_CREATE", student.id + "," + student.name + ",1,5", String.valueOf(student.id), "Hi there"));
        assertEquals(ChatWindowActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(5, started.getIntExtra("CONVERSATION_SOURCE_ID", -1));
        assertEquals("Hi there", started.getStringExtra("PARAM_DEFAULT_TEXT"));

        Activity chat = Screens.open(started);
        // Opening the chat for real shows that the packed name reaches the title bar.
        assertEquals(student.name, ((TextView) chat.findViewById(R.id.textViewChatsTitle)).getText().toString());
    }

    @Test
    public void courseRoutesOpenTheCourseTabAndContentFolder() {
        TestLogin.as(backend, TestLogin.STUDENT);
        // The string parameters "41" and "Physics" become an int course id and the course name.
        Intent course = tapDeeplink(link("COURSE_CONTENT", "41", "Physics"));
        assertEquals(OnlineBatchDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(41, course.getIntExtra("PARAM_COURSE_ID", -1));
        assertEquals("Physics", course.getStringExtra("PARAM_COURSE_NAME"));
        // The tab is named by its label, so the expected value is read from the app's string
        // resources.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.view_pager_batch_details_content),
                course.getStringExtra("PARAM_TAB"));

        // CONTENT_DETAILS takes the folder id first and the course id second; both arrive as int
        // extras.
        Intent content = tapDeeplink(link("CONTENT_DETAILS", "7", "41"));
        assertEquals(ContentActivity.class.getName(), content.getComponent().getClassName());
        assertEquals(7, content.getIntExtra("PARAM_FOLDER_ID", -1));
        assertEquals(41, content.getIntExtra("PARAM_COURSE_ID", -1));
        // The expected -1 differs from the getter's default of 0, so the assertion proves the
        // route really set the extra.
        assertEquals(-1L, content.getLongExtra("PARAM_AMOUNT", 0));
    }

    @Test
    public void pushWithoutDeeplinkReachesTheHomeWhichOpensItsScreen() {
        TestLogin.as(backend, TestLogin.TUTOR);
        JsonObject payload = new JsonObject();
        // With no deeplink, the type alone routes to the role's home, which receives the type as
        // an extra.
        payload.addProperty("type", "TUTOR_SMS_REMINDER");
        Intent home = tap(payload);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("TUTOR_SMS_REMINDER", home.getStringExtra("type"));

        // Only create is run, because the home reacts to the type extra during creation by
        // starting the SMS recharge screen.
        Activity tutorHome = Robolectric.buildActivity(HomeActivity.class, home).create().get();
        assertEquals(SmsRechargeActivity.class.getName(), shadowOf(tutorHome).getNextStartedActivity().getComponent().getClassName());
    }
}
