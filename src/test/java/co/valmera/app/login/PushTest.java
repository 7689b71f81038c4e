/*
 * Drives the Firebase messaging service directly under Robolectric, against the in-process
 * backend, through two push flows. The first test hands the service a new token and a data
 * message. It then follows the posted notification's content intent through
 * NotificationLandingActivity to the student home and to the click event the backend records. The
 * second opens the student home first, delivers a message whose authenticated flag is "0", and
 * walks the started-activity queues from the home to SettingsActivity and then to the login
 * screen. Both tests log in as the student before building the service, because the user id and
 * the session state come from that login.
 */
package co.valmera.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import co.valmera.app.StandInBackend;
import co.valmera.app.TestLogin;
import co.valmera.app.cloudmessaging.handle.FcmMessagingService;
import co.valmera.app.ui.common.deeplink.NotificationLandingActivity;
import co.valmera.app.ui.common.loginV2.LoginLandingActivity;
import co.valmera.app.ui.common.settings.SettingsActivity;
import co.valmera.app.ui.student.home.StudentHomeActivity;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.DeviceRoutes;

/**
 * Job 7: the messaging service registers the device token, shows a message as a notification whose
 * tap records the click and opens the role's home; job 9: a logged-out push ends the session from
 * the open screen (BaseActivity's logged-out event) and login opens.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends StandInBackend {

    @Test
    public void pushRegistersShowsAndOpensTheHome() throws Exception {
        // Login has to come first, because the user id read next and the device registration below
        // both belong to this session.
        TestLogin.as(backend, TestLogin.STUDENT);
        int userId = TestLogin.app().dataManager.getUserId();
        // Robolectric builds and creates the service, so its onCreate has run before the messaging
        // callbacks are invoked by hand.
        FcmMessagingService service = Robolectric.buildService(FcmMessagingService.class).create().get();
        service.onNewToken("device-token-1");
        DeviceRoutes devices = backend.area(DeviceRoutes.class);
        // Registration reaches the backend asynchronously, so the test waits for the token first;
        // the exact-list check then also proves it was stored once, not twice.
        await(() -> devices.devicesOf(userId).contains("device-token-1"));
        assertEquals(java.util.List.of("device-token-1"), devices.devicesOf(userId));

        // Only data entries are set and no notification payload, so any notification seen
        // afterwards was built by the service from these fields.
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("type", "ANNOUNCEMENT").addData("title", "Class moved").addData("message", "Maths at 5 pm").build());
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification must exist, so the token registration above must not have
        // posted one of its own.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Class moved", notification.extras.getString(Notification.EXTRA_TITLE));

        // The saved intent is what a tap would fire; reading it from the shadow checks the target
        // without sending the PendingIntent.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(NotificationLandingActivity.class.getName(), tap.getComponent().getClassName());
        NotificationLandingActivity landing = Robolectric.buildActivity(NotificationLandingActivity.class, tap).setup().get();
        // The landing screen forwards to the home of the logged-in role, which here is the
        // student's.
        assertEquals(StudentHomeActivity.class.getName(), shadowOf(landing).getNextStartedActivity().getComponent().getClassName());
        // The click is reported asynchronously, and other event types may already be recorded, so
        // events are filtered by their "type" field.
        await(() -> devices.events().stream().anyMatch(e -> "clicked".equals(e.get("type").getAsString())));
        JsonObject clicked = devices.events().stream().filter(e -> "clicked".equals(e.get("type").getAsString())).findFirst().get();
        assertEquals("notifications", clicked.get("index").getAsString());
    }

    @Test
    public void loggedOutPushEndsTheSession() throws Exception {
        TestLogin.as(backend, TestLogin.STUDENT);
        // The home is set up before the push so that an open screen exists to hear the logged-out
        // event and start settings.
        StudentHomeActivity home = Robolectric.buildActivity(StudentHomeActivity.class).setup().get();
        FcmMessagingService service = Robolectric.buildService(FcmMessagingService.class).create().get();
        // The message carries only an ordinary type and authenticated "0", so the "0" alone is
        // what marks it as logged out.
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("type", "ANNOUNCEMENT").addData("authenticated", "0").build());
        // The home may have started other screens while it was created, so these are skipped until
        // the SettingsActivity intent; the loop stops at null if no such start exists.
        Intent settings = shadowOf(home).getNextStartedActivity();
        while (settings != null && !SettingsActivity.class.getName().equals(settings.getComponent().getClassName())) {
            settings = shadowOf(home).getNextStartedActivity();
        }
        // This extra makes settings end the session as it opens, instead of only showing its
        // options.
        assertTrue(settings.hasExtra("PARAM_LOG_OUT"));
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class, settings).setup().get();
        // another screen that heard the logout may have asked for settings too: the login follows all such
        Intent next = shadowOf(screen).getNextStartedActivity();
        while (next != null && SettingsActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(screen).getNextStartedActivity();
        }
        // Skipping further SettingsActivity starts leaves the first other screen, which must be
        // the login landing.
        assertEquals(LoginLandingActivity.class.getName(), next.getComponent().getClassName());
        // Once settings has handled the log-out extra, the stored login mode must have moved off
        // 1.
        assertNotEquals(1, TestLogin.app().dataManager.getLoginMode());
    }
}
