/*
 * Drives three screens against the backend that StandInBackend provides. Notifications are seeded
 * straight into NotificationRoutes' map through sent, a role is logged in with TestLogin, and each
 * activity is built by Robolectric and polled with await until its list or finish state settles.
 * The student test reads the first laid-out row of the received list. The tutor test deletes a
 * sent notification through the detail screen's menu and checks that the map lost it. The folder
 * test seeds one FolderRoutes folder and checks that its row is listed and visible. All seeding
 * happens before the activity is built.
 */
package co.valmera.app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.valmera.app.StandInBackend;
import co.valmera.app.TestLogin;
import co.valmera.app.data.model.notifications.NotificationResponseModel;
import co.valmera.app.ui.common.freeresources.FreeResourcesActivity;
import co.valmera.app.ui.common.notifications.details.NotificationDetailActivity;
import co.valmera.app.ui.common.notifications.recieve.NotificationPanelActivity;
import co.valmera.aryains.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import stubs.backend.FolderRoutes;
import stubs.backend.NotificationRoutes;

/** Notification jobs 1 and 3 and the free study material: what a student received, deleting a sent one, a folder listed. */
@RunWith(RobolectricTestRunner.class)
public class NotificationJobsTest extends StandInBackend {

    /**
     * Builds a notification and puts it in the backend's map under its own id, so the screens that
     * query the backend find it. The id is the map's size plus 100: with an empty map the first
     * one gets 100 and the next 101. It is addressed only to user id 2 and is created by user 1 in
     * org 1.
     */
    private static NotificationRoutes.Notification sent(String type, String message) {
        NotificationRoutes notifications = backend.area(NotificationRoutes.class);
        NotificationRoutes.Notification n = new NotificationRoutes.Notification();
        n.id = notifications.notifications.size() + 100;
        n.orgId = 1;
        n.createdBy = 1;
        n.type = type;
        n.message = message;
        n.createdAt = "2026-12-14T10:00:00.000Z";
        n.userIds.add(2);
        notifications.notifications.put(n.id, n);
        return n;
    }

    @Test
    public void studentSeesReceivedNotification() throws Exception {
        sent("Exam", "Maths test on Friday");
        // Login comes after seeding and before the activity is built, because the panel starts
        // loading during setup.
        TestLogin.as(backend, TestLogin.STUDENT);
        NotificationPanelActivity activity = Robolectric.buildActivity(NotificationPanelActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_notifications);
        // The adapter fills asynchronously from the backend, so the test polls until it holds at
        // least one item.
        await(() -> list != null && list.getAdapter().getItemCount() > 0);
        // The RecyclerView is measured and laid out in a 1000 by 2000 box so it binds its view
        // holders; without layout, findViewHolderForAdapterPosition(0) has no holder to return.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        TextView detail = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_detail);
        assertEquals("Maths test on Friday", detail.getText().toString());
    }

    @Test
    public void tutorDeletesSentNotification() throws Exception {
        NotificationRoutes.Notification n = sent("Holiday", "No class tomorrow");
        TestLogin.as(backend, TestLogin.TUTOR);
        // The detail screen is handed the notification through its intent, with the same id, type
        // and message as the seeded entry whose removal is checked below.
        NotificationResponseModel.NotificationData data = new NotificationResponseModel.NotificationData();
        data.setId(n.id);
        data.setType(n.type);
        data.setMessage(n.message);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotificationDetailActivity.class)
                .putExtra("PARAM_NOTIFICATION_DATA", data).putExtra("PARAM_TYPE", "SENT");
        NotificationDetailActivity activity = Robolectric.buildActivity(NotificationDetailActivity.class, intent).setup().get();
        // Calls the menu handler directly with a RoboMenuItem carrying the delete id, without
        // inflating or tapping the menu.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.option_delete));
        // Waits for the screen to finish before reading the backend's map, so the delete request
        // has been handled first.
        await(activity::isFinishing);
        assertFalse(backend.area(NotificationRoutes.class).notifications.containsKey(n.id));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void freeStudyMaterialListsFolders() throws Exception {
        FolderRoutes folders = backend.area(FolderRoutes.class);
        FolderRoutes.Folder folder = new FolderRoutes.Folder();
        folder.id = 1;
        folder.orgId = 1;
        folder.name = "Algebra notes";
        folder.createdBy = "Tara Tutor";
        folders.folders.put(folder.id, folder);
        TestLogin.as(backend, TestLogin.STUDENT);
        FreeResourcesActivity activity = Robolectric.buildActivity(FreeResourcesActivity.class).setup().get();
        // The list or its adapter may not exist yet while the screen loads, so both are
        // null-checked on each poll until exactly one folder is listed.
        await(() -> {
            RecyclerView list = activity.findViewById(R.id.rv_study_material);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 1;
        });
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.rv_study_material)).getAdapter().getItemCount());
        // the folder's row is on the laid-out screen (an empty refresh layout above the list took all the height)
        RecyclerView list = activity.findViewById(R.id.rv_study_material);
        // getGlobalVisibleRect returns false when the view has no visible area, so this fails if
        // the first row is laid out with zero height or off screen.
        assertTrue(list.getChildCount() > 0 && list.getChildAt(0).getGlobalVisibleRect(new android.graphics.Rect()));
    }
}
