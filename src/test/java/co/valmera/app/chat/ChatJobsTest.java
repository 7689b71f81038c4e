package co.valmera.app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.valmera.app.StandInBackend;
import co.valmera.app.TestLogin;
import co.valmera.app.data.model.chatV2.ChatUser;
import co.valmera.app.data.model.chatV2.MessageV2;
import co.valmera.app.ui.common.chat.SendChatMessageService;
import co.valmera.app.ui.common.chatV2.createGroup.CreateGroupActivity;
import co.valmera.app.ui.common.chatV2.options.CategoryActivity;
import co.valmera.app.ui.common.chatV2.selectrecipient.SelectRecipientActivity;
import co.valmera.aryains.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;

import stubs.backend.ChatRoutes;

/** Chat jobs 3, 4 and 7: a message sent in the background, picking a group's members, community categories. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest extends StandInBackend {

    @Test
    public void serviceSendsMessageToConversation() throws Exception {
        TestLogin.as(backend, TestLogin.TUTOR);
        ChatRoutes chats = backend.area(ChatRoutes.class);
        ChatRoutes.Conversation conversation = chats.create(backend.users.get(1), ChatRoutes.GROUP, "Class 10", Collections.singletonList(2));
        MessageV2 message = new MessageV2();
        message.setMessageText("Test on Monday");
        message.setMessageType(1);
        message.setMessageIdentifierKey("key-1");
        Bundle bundle = new Bundle();
        bundle.putInt("PARAM_CONVERSATION_ID", conversation.id);
        bundle.putParcelable("PARAM_MESSAGE", message);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendChatMessageService.class).putExtra("param_bundle", bundle);
        Robolectric.buildService(SendChatMessageService.class, intent).create().startCommand(0, 1);
        await(() -> !conversation.messages.isEmpty());
        assertEquals("Test on Monday", conversation.messages.get(0).text);
        assertEquals("key-1", conversation.messages.get(0).mik);
    }

    @Test
    public void pickedUsersGoToTheNewGroup() throws Exception {
        TestLogin.as(backend, TestLogin.TUTOR);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectRecipientActivity.class).putExtra("extra_type", "start_group_chat");
        SelectRecipientActivity activity = Robolectric.buildActivity(SelectRecipientActivity.class, intent).setup().get();
        RecyclerView users = activity.findViewById(R.id.rv_recipients);
        await(() -> users.getAdapter().getItemCount() == 2);
        users.measure(0, 0);
        users.layout(0, 0, 1000, 2000);
        users.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("1 selected", ((TextView) activity.findViewById(R.id.tv_selected_count)).getText().toString());
        activity.findViewById(R.id.btn_recipients_next).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CreateGroupActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("PARAM_UI_TYPE", -1));
        @SuppressWarnings("unchecked")
        HashMap<Integer, ChatUser> picked = (HashMap<Integer, ChatUser>) next.getSerializableExtra("PARAM_PARTICIPANT_LIST");
        assertEquals(1, picked.size());
        assertTrue(backend.users.containsKey(picked.keySet().iterator().next()));
    }

    @Test
    public void categoriesAreDrilledAndSubmitted() throws Exception {
        TestLogin.as(backend, TestLogin.STUDENT);
        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        await(() -> {
            RecyclerView list = activity.getSupportFragmentManager().findFragmentByTag("OptionsBottomSheet") == null ? null
                    : activity.getSupportFragmentManager().findFragmentByTag("OptionsBottomSheet").getView().findViewById(R.id.rv_options);
            return list != null && list.getAdapter().getItemCount() == 2;
        });
        android.view.View sheet = activity.getSupportFragmentManager().findFragmentByTag("OptionsBottomSheet").getView();
        RecyclerView list = sheet.findViewById(R.id.rv_options);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // "School" has sub categories: NEXT opens them.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvName).performClick();
        sheet.findViewById(R.id.btn_options_next).performClick();
        await(() -> list.getAdapter().getItemCount() == 2 && "Class 10".equals(((TextView) firstRow(list)).getText().toString()));
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvName).performClick();
        sheet.findViewById(R.id.btn_options_next).performClick();
        int student = TestLogin.app().dataManager.getUserId();
        await(() -> backend.area(ChatRoutes.class).userCategories.containsKey(student));
        assertEquals(Collections.singleton(3), backend.area(ChatRoutes.class).userCategories.get(student));
    }

    private static android.view.View firstRow(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        return holder == null ? new TextView(list.getContext()) : holder.itemView.findViewById(R.id.tvName);
    }
}
