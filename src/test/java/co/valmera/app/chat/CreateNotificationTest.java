/*
 * Fills the notification form as the tutor, then answers the recipient and landing pickers' start
 * requests through receiveResult with the parcelable each screen reads back. The Done button hands
 * the notification to AttachmentUploadService. The first test runs that service itself and checks
 * what NotificationRoutes stored. The second test reopens the recipient picker, cancels it, and
 * checks only that the service is still started.
 */
package co.valmera.app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.widget.EditText;

import co.valmera.app.StandInBackend;
import co.valmera.app.TestLogin;
import co.valmera.app.data.model.notifications.RecipientModel;
import co.valmera.app.ui.common.attachment.AttachmentUploadService;
import co.valmera.app.ui.common.notifications.create.CreateNotificationsActivity;
import co.valmera.app.ui.common.notifications.landing.LandingModel;
import co.valmera.aryains.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.NotificationRoutes;

/** Notification job 2: a notification made with its recipients and landing screen reaches the students. */
@RunWith(RobolectricTestRunner.class)
public class CreateNotificationTest extends StandInBackend {

    @Test
    public void notificationIsSentToAppDownloads() throws Exception {
        TestLogin.as(backend, TestLogin.TUTOR);
        CreateNotificationsActivity activity = Robolectric.buildActivity(CreateNotificationsActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_notification_title)).setText("Exam");
        ((EditText) activity.findViewById(R.id.et_notification_text)).setText("Maths exam on Monday");

        // the rows the tutor taps can be scrolled to on the phone's screen
        for (int id : new int[] {R.id.ll_select_recipients, R.id.llLandingContainer}) {
            android.view.View row = activity.findViewById(id);
            // requestRectangleOnScreen with immediate set to true scrolls the parents to the row;
            // getGlobalVisibleRect returns false if no part of the row shows, and the message
            // names the row.
            row.requestRectangleOnScreen(new android.graphics.Rect(0, 0, row.getWidth(), row.getHeight()), true);
            assertTrue(row.getResources().getResourceEntryName(id) + " is on the screen", row.getGlobalVisibleRect(new android.graphics.Rect()));
        }
        activity.findViewById(R.id.ll_select_recipients).performClick();
        // The started intent is kept, so receiveResult can answer it with the request code the
        // activity used.
        Intent recipientsRequest = shadowOf(activity).getNextStartedActivity();
        RecipientModel downloads = new RecipientModel();
        downloads.setName("All app downloads");
        downloads.setValue(1);
        // The cast selects putExtra(String, Parcelable), so the model travels as a Parcelable
        // under the key the screen reads.
        shadowOf(activity).receiveResult(recipientsRequest, Activity.RESULT_OK,
                new Intent().putExtra("PARAM_APP_DOWNLOADS_OBJECT", (Parcelable) downloads));

        activity.findViewById(R.id.llLandingContainer).performClick();
        Intent landingRequest = shadowOf(activity).getNextStartedActivity();
        LandingModel home = new LandingModel();
        home.setName("Home");
        home.setValue("1");
        // The landing picker's answer follows the same pattern as the recipients', under
        // param_landing_model.
        shadowOf(activity).receiveResult(landingRequest, Activity.RESULT_OK,
                new Intent().putExtra("param_landing_model", (Parcelable) home));

        activity.findViewById(R.id.b_done).performClick();
        // startedService returns the intent the Done click passed to startService.
        Intent upload = startedService(AttachmentUploadService.class);
        assertEquals(AttachmentUploadService.class.getName(), upload.getComponent().getClassName());
        // Robolectric does not run started services on its own, so the test builds the service
        // from that intent and starts it.
        Robolectric.buildService(AttachmentUploadService.class, upload).create().startCommand(0, 1);
        NotificationRoutes notifications = backend.area(NotificationRoutes.class);
        // The upload finishes later; the test waits until a notification is stored.
        await(() -> !notifications.notifications.isEmpty());
        NotificationRoutes.Notification sent = notifications.notifications.values().iterator().next();
        assertEquals("Maths exam on Monday", sent.message);
        // User 2 is the seeded student, who must be among the recipients of an app-downloads
        // notification.
        assertTrue("the seeded student receives it", sent.userIds.contains(2));
    }

    /** The recipients picked stay when the tutor opens the picker again and leaves it: the notification still goes. */
    @Test
    public void recipientsStayWhenThePickerIsLeft() throws Exception {
        TestLogin.as(backend, TestLogin.TUTOR);
        CreateNotificationsActivity activity = Robolectric.buildActivity(CreateNotificationsActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_notification_title)).setText("Exam");
        ((EditText) activity.findViewById(R.id.et_notification_text)).setText("Maths exam on Monday");
        RecipientModel downloads = new RecipientModel();
        downloads.setName("All app downloads");
        downloads.setValue(1);
        activity.findViewById(R.id.ll_select_recipients).performClick();
        // The first visit to the picker returns app downloads as the chosen recipients.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("PARAM_APP_DOWNLOADS_OBJECT", (Parcelable) downloads));
        activity.findViewById(R.id.ll_select_recipients).performClick();
        // The second visit is cancelled with no data intent, so the activity must keep the
        // recipients from the first visit.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_CANCELED, null);

        activity.findViewById(R.id.llLandingContainer).performClick();
        LandingModel home = new LandingModel();
        home.setName("Home");
        home.setValue("1");
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("param_landing_model", (Parcelable) home));
        activity.findViewById(R.id.b_done).performClick();
        // A started upload is the proof here; this test does not run the service.
        assertNotNull("the notification is handed to the upload service", startedService(AttachmentUploadService.class));
    }
}
