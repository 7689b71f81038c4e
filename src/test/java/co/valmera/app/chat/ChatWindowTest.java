package co.valmera.app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import co.valmera.app.StandInBackend;
import co.valmera.app.TestLogin;
import co.valmera.app.data.model.chat.DbParticipant;
import co.valmera.app.ui.common.chat.chatwindow.ChatWindowActivity;
import co.valmera.aryains.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.Backend;
import stubs.backend.ChatRoutes;

/** Chat job 1: the first message to a user starts the conversation, and the thread shows it. */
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
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) activity.findViewById(R.id.editTextChatWindow)).setText("Hello Sam");
        activity.findViewById(R.id.layoutSendChatMessage).performClick();
        ChatRoutes chats = backend.area(ChatRoutes.class);
        RecyclerView thread = activity.findViewById(R.id.recyclerViewMessagesChat);
        await(() -> chats.conversations.size() == 1 && thread.getAdapter().getItemCount() == 1);

        ChatRoutes.Conversation conversation = chats.conversations.values().iterator().next();
        assertTrue(conversation.members.containsKey(student.id));
        assertEquals("Hello Sam", conversation.messages.get(0).text);
        assertEquals(1, thread.getAdapter().getItemCount());
    }
}
