/*
 * Tests the chat window and the chats list against the backend's ChatRoutes area. One test builds
 * ChatWindowActivity for a user who has no conversation yet and sends a first message. The others
 * seed a one-to-one from the tutor with tutorsWelcome and open it from the student's home.
 * replyFromTheChatsList is the shared path: open the home, select Chats, tap the single row, wait
 * for the welcome, type and send, then run the SendChatMessageService the window started. The
 * layout checks read the thread's rows through StudentJobsTest's layout and row helpers, and
 * ChatJobsTest reuses chatsTab.
 */
package co.valmera.app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import co.valmera.app.StandInBackend;
import co.valmera.app.TestLogin;
import co.valmera.app.data.model.chat.DbParticipant;
import co.valmera.app.start.Screens;
import co.valmera.app.ui.common.chat.SendChatMessageService;
import co.valmera.app.ui.common.chat.chatwindow.ChatWindowActivity;
import co.valmera.app.ui.student.home.StudentHomeActivity;
import co.valmera.aryains.R;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubs.backend.Backend;
import stubs.backend.ChatRoutes;

/** Chat job 1: the first message to a user starts the conversation, and the thread shows it; a conversation opens from the chats list. */
@RunWith(RobolectricTestRunner.class)
public class ChatWindowTest extends StandInBackend {

    @Test
    public void firstMessageStartsTheConversation() throws Exception {
        TestLogin.as(backend, TestLogin.TUTOR);
        Backend.User student = backend.users.get(2);
        DbParticipant participant = new DbParticipant();
        participant.setUserId(student.id);
        participant.setName(student.name);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatWindowActivity.class).putExtra("Participant_Parcel", participant);
        ChatWindowActivity activity = Robolectric.buildActivity(ChatWindowActivity.class, intent).setup().get();
        // Idling the main looper runs the window's posted work, so setup has finished before text
        // goes into the composer.
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) activity.findViewById(R.id.editTextChatWindow)).setText("Hello Sam");
        activity.findViewById(R.id.layoutSendChatMessage).performClick();
        ChatRoutes chats = backend.area(ChatRoutes.class);
        RecyclerView thread = activity.findViewById(R.id.recyclerViewMessagesChat);
        // The first send is what creates the conversation, so the test waits for both the
        // backend's single conversation and the thread's single row.
        await(() -> chats.conversations.size() == 1 && thread.getAdapter().getItemCount() == 1);

        // With exactly one conversation, the map's iteration order does not matter.
        ChatRoutes.Conversation conversation = chats.conversations.values().iterator().next();
        assertTrue(conversation.members.containsKey(student.id));
        assertEquals("Hello Sam", conversation.messages.get(0).text);
        assertEquals(1, thread.getAdapter().getItemCount());
    }

    /** The student taps a conversation on the home's Chats tab: its thread shows and takes a reply. */
    @Test
    public void conversationFromTheChatsListTakesAReply() throws Exception {
        ChatRoutes.Conversation conversation = tutorsWelcome(null);
        Activity window = replyFromTheChatsList(conversation, "Thank you");
        // Index 1 is the reply, because the tutor's welcome was posted first at index 0.
        assertEquals("Thank you", conversation.messages.get(1).text);

        // each row of the thread shows its sender's side only
        RecyclerView thread = window.findViewById(R.id.recyclerViewMessagesChat);
        co.valmera.app.student.StudentJobsTest.layout(thread);
        // In the laid-out thread, row 0 holds the reply and row 1 holds the tutor's message.
        android.view.View reply = co.valmera.app.student.StudentJobsTest.row(thread, 0), tutors = co.valmera.app.student.StudentJobsTest.row(thread, 1);
        assertEquals("Thank you", String.valueOf(((android.widget.TextView) reply.findViewById(R.id.message_right)).getText()));
        // Each string lists whether message_left, time_left, message_right and time_right are
        // shown; a sent row shows only the right pair.
        assertEquals("the reply: message and time left, message and time right shown", "false false true true", sides(reply));
        assertEquals("the tutor's message: message and time left, message and time right shown", "true true false false", sides(tutors));
    }

    /** The tutor sent a document, the student replies: the reply's bubble sits at its row's end, the document's row shows no spinner. */
    @Test
    public void sentBubbleAtTheEndAndReceivedDocumentWithoutSpinner() throws Exception {
        // The attachment URL is built on backend.url(), so the document points at the backend this
        // test runs against.
        RecyclerView thread = replyFromTheChatsList(tutorsWelcome(backend.url() + "uploads/notes.pdf"), "Thank you").findViewById(R.id.recyclerViewMessagesChat);
        co.valmera.app.student.StudentJobsTest.layout(thread);
        android.view.View reply = co.valmera.app.student.StudentJobsTest.row(thread, 0), document = co.valmera.app.student.StudentJobsTest.row(thread, 1);

        // Example: if the right column starts at x 100 and is 900 wide, it ends at 1000. A bubble
        // at x 640 that is 360 wide also ends at 1000, so it sits at the end, and because 640 >
        // 100 it does not fill the row.
        int[] bubble = new int[2], side = new int[2];
        reply.findViewById(R.id.ll_message_right).getLocationInWindow(bubble);
        reply.findViewById(R.id.message_layout_right).getLocationInWindow(side);
        assertEquals("the bubble's right edge", side[0] + reply.findViewById(R.id.message_layout_right).getWidth(), bubble[0] + reply.findViewById(R.id.ll_message_right).getWidth());
        assertTrue("the bubble's left edge is off the row's start", bubble[0] > side[0]);
        assertTrue(document.findViewById(R.id.message_left).isShown());
        // The document's spinner must be hidden even though its text is shown.
        assertFalse("the received document's spinner", document.findViewById(R.id.progress_bar_left).isShown());
    }

    /** Logs the student in; the tutor's one-to-one conversation with them, holding the tutor's "Welcome Sam" (with this attachment, if any). */
    private static ChatRoutes.Conversation tutorsWelcome(String attachmentUrl) throws Exception {
        TestLogin.as(backend, TestLogin.STUDENT);
        ChatRoutes chats = backend.area(ChatRoutes.class);
        Backend.User tutor = backend.users.get(1);
        // The member is TestLogin.student(), the same user who was just logged in, so the student
        // sees the conversation.
        ChatRoutes.Conversation conversation = chats.create(tutor, ChatRoutes.ONE_TO_ONE, null, List.of(TestLogin.student().id));
        JsonObject welcome = new JsonObject();
        welcome.addProperty("message", "Welcome Sam");
        // attachmentUrl is added only when one is given, so the plain welcome carries just a
        // message.
        if (attachmentUrl != null) welcome.addProperty("attachmentUrl", attachmentUrl);
        // The welcome is posted as the tutor, so for the logged-in student it is a received
        // message.
        chats.post(conversation, tutor.id, welcome);
        return conversation;
    }

    /**
     * Joins the four visibility flags with spaces, in the order left message, left time, right
     * message, right time.
     */
    private static String sides(android.view.View row) {
        return row.findViewById(R.id.message_left).isShown() + " " + row.findViewById(R.id.time_left).isShown() + " "
                + row.findViewById(R.id.message_right).isShown() + " " + row.findViewById(R.id.time_right).isShown();
    }

    /** The student opens the conversation (the tutor's "Welcome Sam" in it) from the home's Chats tab and replies; the thread's screen. */
    static Activity replyFromTheChatsList(ChatRoutes.Conversation conversation, String reply) throws Exception {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The home is opened by intent after the caller logs in, so it loads that user's
        // conversations.
        Activity home = Screens.open(intent(StudentHomeActivity.class));
        chatsTab(home);
        RecyclerView list = home.findViewById(R.id.recyclerViewConversations);
        // Exactly one row is expected: the conversation the caller seeded.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // the tab's title and student-groups rows, which the code shows only when the list names them, leave no blank rows
        assertFalse(home.findViewById(R.id.tvHeaderTitle).isShown() || home.findViewById(R.id.tvStudentGroups).isShown());
        // Laid out so that getChildAt(0) exists to be clicked.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).performClick();

        Activity window = Screens.next(home, 1000);
        await(() -> texts(window).contains("Welcome Sam"));
        // The wait can end without the text appearing, so the assertion repeats the check and
        // prints the window's texts if it fails.
        assertTrue(texts(window).toString(), texts(window).contains("Welcome Sam"));
        // A zero height means the composer or the send control was squeezed out of view, even if
        // it exists.
        assertTrue("composer and its send control have height", window.findViewById(R.id.editTextChatWindow).getHeight() > 0
                && window.findViewById(R.id.layoutSendChatMessage).getHeight() > 0);
        ((EditText) window.findViewById(R.id.editTextChatWindow)).setText(reply);
        window.findViewById(R.id.layoutSendChatMessage).performClick();
        // the reply goes through the service the window starts, run as the system runs it
        Robolectric.buildService(SendChatMessageService.class, startedService(SendChatMessageService.class)).create().startCommand(0, 1);
        // Two messages are expected: the welcome plus the reply delivered by the service run
        // above.
        await(() -> conversation.messages.size() == 2);
        return window;
    }

    /** Selects the home's Chats tab. */
    static void chatsTab(Activity home) throws InterruptedException {
        BottomNavigationView navigation = home.findViewById(R.id.bottom_navigation_view);
        // The menu can still be empty when the home is created; waiting keeps the loop from
        // running over no items.
        await(() -> navigation.getMenu().size() > 0);
        for (int i = 0; i < navigation.getMenu().size(); i++) {
            // The tab is matched by its title, so its position in the menu does not matter;
            // selecting its id runs the same selection handling as a tap.
            if ("Chats".contentEquals(navigation.getMenu().getItem(i).getTitle())) navigation.setSelectedItemId(navigation.getMenu().getItem(i).getItemId());
        }
    }
}
