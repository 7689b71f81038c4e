/*
 * Tests four creation screens under Robolectric against the backend held in the inherited backend
 * field, logging in first with TestLogin.as as the student or the tutor. The contacts test clicks
 * a row and checks the intent the activity started. The other three build the activity with the
 * extras it reads, fill its EditText, click or select its confirm action, wait for the activity to
 * finish, and then look up what the backend's route area recorded. student() builds the ChatUser
 * for the seeded user with id 2, which the group and broadcast tests pass as their only picked
 * member.
 */
package co.valmera.app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import co.valmera.app.StandInBackend;
import co.valmera.app.TestLogin;
import co.valmera.app.data.model.chat.DbParticipant;
import co.valmera.app.data.model.chatV2.ChatUser;
import co.valmera.app.ui.common.chat.chatwindow.ChatWindowActivity;
import co.valmera.app.ui.common.chat.contacts.ChatContactsActivity;
import co.valmera.app.ui.common.chatV2.createBroadcast.CreateBroadcastActivity;
import co.valmera.app.ui.common.chatV2.createGroup.CreateGroupActivity;
import co.valmera.app.ui.common.freeresources.studymaterial.newfolder.NewFolderActivity;
import co.valmera.aryains.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.HashMap;

import stubs.backend.ChatRoutes;
import stubs.backend.FolderRoutes;

/** Chat jobs 2, 5 and 6 (a contact's chat, a new group, a broadcast) and study material job 5 (a new folder). */
@RunWith(RobolectricTestRunner.class)
public class ChatGroupJobsTest extends StandInBackend {

    /**
     * Builds the picked member for user id 2 and copies the name the backend holds for that id, so
     * the screen sends the same name the backend already stores.
     */
    private static ChatUser student() {
        ChatUser user = new ChatUser();
        user.setUserId(2);
        user.setName(backend.users.get(2).name);
        return user;
    }

    @Test
    public void contactOpensTheirChat() throws Exception {
        TestLogin.as(backend, TestLogin.STUDENT);
        // Permissions are granted on the application's shadow before the activity exists, so
        // permission checks made during setup and on the click find them granted.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ChatContactsActivity activity = Robolectric.buildActivity(ChatContactsActivity.class).setup().get();
        RecyclerView contacts = activity.findViewById(R.id.rv_chat_contacts);
        // The adapter can still be null until the contacts load, so it is checked for null before
        // its count; two rows are expected.
        await(() -> contacts.getAdapter() != null && contacts.getAdapter().getItemCount() == 2);
        // Forcing measure and layout binds the rows now, so findViewHolderForAdapterPosition(0)
        // has a holder to return instead of null.
        contacts.measure(0, 0);
        contacts.layout(0, 0, 1000, 2000);
        contacts.findViewHolderForAdapterPosition(0).itemView.performClick();
        // getNextStartedActivity takes the intent the click started; if the click started nothing
        // it is null and the next line fails.
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatWindowActivity.class.getName(), chat.getComponent().getClassName());
        DbParticipant participant = chat.getParcelableExtra("Participant_Parcel");
        // The expected name is looked up by whatever id the first row carried, so the test passes
        // whichever contact is listed first.
        assertEquals(backend.users.get(participant.getUserId()).name, participant.getName());
    }

    @Test
    public void namedGroupIsCreated() throws Exception {
        TestLogin.as(backend, TestLogin.TUTOR);
        // A map keyed by user id, as the picker hands it over;
        // ChatJobsTest.pickedUsersGoToTheNewGroup checks that the picker sends this map with
        // PARAM_UI_TYPE 1.
        HashMap<Integer, ChatUser> picked = new HashMap<>();
        picked.put(2, student());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateGroupActivity.class)
                .putExtra("PARAM_UI_TYPE", 1).putExtra("PARAM_PARTICIPANT_LIST", picked);
        CreateGroupActivity activity = Robolectric.buildActivity(CreateGroupActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_grp_name)).setText("Class 10 doubts");
        activity.findViewById(R.id.btn_done).performClick();
        // The lookups below run only after the screen has finished, so the backend is read after
        // the create request has completed.
        await(activity::isFinishing);
        // The group is found by the typed name because the backend chooses its id; get() throws
        // NoSuchElementException if no conversation has that name.
        ChatRoutes.Conversation group = backend.area(ChatRoutes.class).conversations.values().stream()
                .filter(c -> "Class 10 doubts".equals(c.name)).findFirst().get();
        assertEquals(ChatRoutes.GROUP, group.type);
        assertTrue(group.members.containsKey(2));
        // The default of 0 makes a missing extra_result_intent fail as well as a wrong value.
        assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("extra_result_intent", 0));
    }

    @Test
    public void broadcastIsSent() throws Exception {
        TestLogin.as(backend, TestLogin.TUTOR);
        // The broadcast screen reads an ArrayList, not the group screen's map, plus a separate
        // count that here matches the list's one entry.
        ArrayList<ChatUser> selected = new ArrayList<>();
        selected.add(student());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateBroadcastActivity.class)
                .putExtra("PARAM_SELECTED_LIST", selected).putExtra("PARAM_SELECTED_COUNT", 1);
        CreateBroadcastActivity activity = Robolectric.buildActivity(CreateBroadcastActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.editTextChatWindow)).setText("Fees due on the 5th");
        // The broadcast screen sends through the same layoutSendChatMessage id that the chat
        // window uses.
        activity.findViewById(R.id.layoutSendChatMessage).performClick();
        await(activity::isFinishing);
        // The broadcast is found by type; if several existed, findFirst would take the first in
        // the map's iteration order.
        ChatRoutes.Conversation broadcast = backend.area(ChatRoutes.class).conversations.values().stream()
                .filter(c -> c.type == ChatRoutes.BROADCAST).findFirst().get();
        assertTrue(broadcast.members.containsKey(2));
        // The typed text must be stored as the conversation's first message.
        assertEquals("Fees due on the 5th", broadcast.messages.get(0).text);
    }

    @Test
    public void newFolderIsSaved() throws Exception {
        TestLogin.as(backend, TestLogin.TUTOR);
        // The extras go on the intent before buildActivity, because the activity receives this
        // intent from its first lifecycle call.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewFolderActivity.class)
                .putExtra("PARAM_TYPE", 1).putExtra("PARAM_BATCH_RESOURCE_ID", -1).putExtra("PARAM_PARENT_FOLDER", 0);
        NewFolderActivity activity = Robolectric.buildActivity(NewFolderActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_folder_name)).setText("Past papers");
        // Saving is a menu action, so the test calls onOptionsItemSelected with a RoboMenuItem
        // whose only property is id 1, instead of clicking a view.
        activity.onOptionsItemSelected(new RoboMenuItem(1));
        await(activity::isFinishing);
        // anyMatch is used because the folder area may already hold other folders.
        assertTrue(backend.area(FolderRoutes.class).folders.values().stream().anyMatch(f -> "Past papers".equals(f.name)));
    }
}
