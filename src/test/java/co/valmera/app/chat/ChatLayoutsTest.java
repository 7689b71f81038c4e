package co.valmera.app.chat;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import co.valmera.app.StandInBackend;
import co.valmera.app.TestLogin;
import co.valmera.app.student.StudentJobsTest;
import co.valmera.aryains.R;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubs.backend.Backend;
import stubs.backend.ChatRoutes;

/** Issue 31, seen fault 2: a chat thread's row shows one side only, its own. */
@RunWith(RobolectricTestRunner.class)
public class ChatLayoutsTest extends StandInBackend {

    @Test
    public void eachRowOfAThreadShowsOnlyItsSendersSide() throws Exception {
        TestLogin.as(backend, TestLogin.STUDENT);
        ChatRoutes chats = backend.area(ChatRoutes.class);
        Backend.User tutor = backend.users.get(1);
        ChatRoutes.Conversation conversation = chats.create(tutor, ChatRoutes.ONE_TO_ONE, null, List.of(TestLogin.student().id));
        JsonObject welcome = new JsonObject();
        welcome.addProperty("message", "Welcome Sam");
        chats.post(conversation, tutor.id, welcome);
        Activity window = ChatWindowTest.replyFromTheChatsList(conversation, "Thank you");

        RecyclerView thread = window.findViewById(R.id.recyclerViewMessagesChat);
        StudentJobsTest.layout(thread);
        View reply = StudentJobsTest.row(thread, 0), tutors = StudentJobsTest.row(thread, 1);
        assertEquals("Thank you", String.valueOf(((android.widget.TextView) reply.findViewById(R.id.message_right)).getText()));
        assertEquals("the reply: message and time left, message and time right shown", "false false true true", sides(reply));
        assertEquals("the tutor's message: message and time left, message and time right shown", "true true false false", sides(tutors));
    }

    private static String sides(View row) {
        return row.findViewById(R.id.message_left).isShown() + " " + row.findViewById(R.id.time_left).isShown() + " "
                + row.findViewById(R.id.message_right).isShown() + " " + row.findViewById(R.id.time_right).isShown();
    }
}
