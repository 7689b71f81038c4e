/*
 * Covers the background send service, the recipient picker, the category sheet, and the tutor's
 * Chats tab with its new-chat sheet and strips. The first tests log in with TestLogin.as and build
 * a single activity or the service directly. The later ones start from SettingsHarness.tutorHome,
 * select the tab through ChatWindowTest.chatsTab, and let Screens.run advance between steps. The
 * helpers chain: pickSam calls newChat, which clicks the floating button, taps a sheet option by
 * its title and returns the screen from Screens.next. names reads through rows, which lays a list
 * out at phone size before it keeps only the rows whose given view is shown.
 */
package co.valmera.app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.valmera.app.StandInBackend;
import co.valmera.app.TestLogin;
import co.valmera.app.data.model.chatV2.ChatUser;
import co.valmera.app.data.model.chatV2.MessageV2;
import co.valmera.app.settings.SettingsHarness;
import co.valmera.app.start.Screens;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import stubs.backend.Backend;
import stubs.backend.BatchRoutes;
import stubs.backend.ChatRoutes;

/**
 * Chat jobs 3, 4 and 7: a message sent in the background, picking a group's members, community categories;
 * and the tutor's Chats tab: its new-chat sheet and its strips.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest extends StandInBackend {

    @Test
    public void serviceSendsMessageToConversation() throws Exception {
        TestLogin.as(backend, TestLogin.TUTOR);
        ChatRoutes chats = backend.area(ChatRoutes.class);
        // The conversation is created directly in the backend as user 1's group with user 2, so
        // the service has a real conversation id to post to.
        ChatRoutes.Conversation conversation = chats.create(backend.users.get(1), ChatRoutes.GROUP, "Class 10", Collections.singletonList(2));
        MessageV2 message = new MessageV2();
        message.setMessageText("Test on Monday");
        message.setMessageType(1);
        // The identifier key must reach the stored message as its mik, which the last assertion
        // checks.
        message.setMessageIdentifierKey("key-1");
        // The service reads the conversation id and the message from one Bundle under
        // param_bundle, not from plain extras.
        Bundle bundle = new Bundle();
        bundle.putInt("PARAM_CONVERSATION_ID", conversation.id);
        bundle.putParcelable("PARAM_MESSAGE", message);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendChatMessageService.class).putExtra("param_bundle", bundle);
        // startCommand(0, 1) calls onStartCommand with flags 0 and start id 1, as the system would
        // after startService.
        Robolectric.buildService(SendChatMessageService.class, intent).create().startCommand(0, 1);
        // The send completes later, so the test waits for the list to fill before it reads index
        // 0.
        await(() -> !conversation.messages.isEmpty());
        assertEquals("Test on Monday", conversation.messages.get(0).text);
        assertEquals("key-1", conversation.messages.get(0).mik);
    }

    /** Restarted by the system after its process died, the sticky service gets no intent: it stops its start, no crash. */
    @Test
    public void serviceRestartedWithoutIntentStops() {
        SendChatMessageService service = Robolectric.buildService(SendChatMessageService.class).create().get();
        // The service is created with no intent, and onStartCommand is then called by hand with
        // null, which is what a sticky restart delivers.
        service.onStartCommand(null, 0, 1);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void pickedUsersGoToTheNewGroup() throws Exception {
        TestLogin.as(backend, TestLogin.TUTOR);
        // The extra_type value start_group_chat selects the flow whose NEXT button must open
        // CreateGroupActivity.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectRecipientActivity.class).putExtra("extra_type", "start_group_chat");
        SelectRecipientActivity activity = Robolectric.buildActivity(SelectRecipientActivity.class, intent).setup().get();
        RecyclerView users = activity.findViewById(R.id.rv_recipients);
        // There is no null check on the adapter here, so setup must already have set it; two users
        // are expected for the tutor.
        await(() -> users.getAdapter().getItemCount() == 2);
        users.measure(0, 0);
        users.layout(0, 0, 1000, 2000);
        users.findViewHolderForAdapterPosition(0).itemView.performClick();
        // A single tap on a row puts exactly one user in the selection, and the label must read "1
        // selected".
        assertEquals("1 selected", ((TextView) activity.findViewById(R.id.tv_selected_count)).getText().toString());
        activity.findViewById(R.id.btn_recipients_next).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CreateGroupActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("PARAM_UI_TYPE", -1));
        // The map is checked only for its size and that its one key is a backend user id, so
        // whichever row comes first passes.
        @SuppressWarnings("unchecked")
        HashMap<Integer, ChatUser> picked = (HashMap<Integer, ChatUser>) next.getSerializableExtra("PARAM_PARTICIPANT_LIST");
        assertEquals(1, picked.size());
        assertTrue(backend.users.containsKey(picked.keySet().iterator().next()));
    }

    @Test
    public void categoriesAreDrilledAndSubmitted() throws Exception {
        TestLogin.as(backend, TestLogin.STUDENT);
        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        // The options sheet is a fragment found by its tag; until it is added, the lambda returns
        // false instead of reading a list.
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
        // NEXT refills the same list with the sub categories. firstRow lays the list out again and
        // yields an empty TextView while no row is bound, so the wait ends only when the first row
        // reads "Class 10".
        await(() -> list.getAdapter().getItemCount() == 2 && "Class 10".equals(((TextView) firstRow(list)).getText().toString()));
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvName).performClick();
        // The second NEXT, after a sub category is picked, is the one the test then expects to
        // reach the backend's userCategories.
        sheet.findViewById(R.id.btn_options_next).performClick();
        // The student's id is read from the app's data manager after login, not written into the
        // test.
        int student = TestLogin.app().dataManager.getUserId();
        await(() -> backend.area(ChatRoutes.class).userCategories.containsKey(student));
        // The stored set must be exactly the single id 3.
        assertEquals(Collections.singleton(3), backend.area(ChatRoutes.class).userCategories.get(student));
    }

    /** The tutor's Chats tab shows the new-chat button; each option of its sheet opens the picker of its kind. */
    @Test
    public void newChatSheetOpensEachKind() throws Exception {
        Activity home = SettingsHarness.tutorHome();
        ChatWindowTest.chatsTab(home);
        // Screens.run(1500) lets the tab's pending work run before the button is measured.
        Screens.run(1500);
        View fab = home.findViewById(R.id.fabChat);
        // Each pair is a sheet option's title and the extra_type its picker must receive.
        String[][] kinds = {{"Start a conversation", "start_a_conversation"}, {"New group chat", "start_group_chat"}, {"Start broadcast", "broadcast"}};
        for (String[] kind : kinds) {
            assertTrue("new-chat button shown", fab.isShown());
            // A positive height, with a bottom edge no lower than the parent's height, means the
            // button is laid out inside the tab and not pushed below it.
            assertTrue("new-chat button has height within the tab", fab.getHeight() > 0 && fab.getBottom() <= ((View) fab.getParent()).getHeight());
            // Each picker is left open over home; the next pass clicks home's button again, so the
            // button must still be shown each time.
            Activity picker = newChat(home, kind[0]);
            assertTrue(kind[0] + " opened " + picker, picker instanceof SelectRecipientActivity);
            assertEquals(kind[1], picker.getIntent().getStringExtra("extra_type"));
        }
    }

    /** In the new group's picker, a tap on a batch's box in the filters picks it: APPLY leaves the batch's student and parent. */
    @Test
    public void tappedFilterBoxFiltersTheRecipients() throws Exception {
        // A batch of user 1 that holds student 2, so the filter has a batch to pick.
        backend.area(BatchRoutes.class).addBatch(backend.users.get(1), "filt1", "Map work", "2026-01-01").studentUserIds.add(2);
        // A student in no batch, so the unfiltered list holds more users than the filtered one.
        backend.addUser(1, Backend.STUDENT, "Ravi Other", "9000000009", null, 1);
        Activity home = SettingsHarness.tutorHome();
        ChatWindowTest.chatsTab(home);
        Screens.run(1500);
        SelectRecipientActivity picker = (SelectRecipientActivity) newChat(home, "New group chat");
        Screens.run(1000);
        picker.findViewById(R.id.tv_filters).performClick();
        Screens.run(1000);
        View sheet = picker.getSupportFragmentManager().findFragmentByTag("FilterBottomSheet").getView();
        // The first row of the batch list whose checkbox is shown; rows lays the list out first.
        View row = rows(sheet.findViewById(R.id.rv_filter_batches), R.id.filter_checkbox).get(0);
        View box = row.findViewById(R.id.filter_checkbox);
        // The tap goes to the centre of the checkbox in the row's own coordinates: the box's
        // window position minus the row's, plus half its size. For example, a row at (0, 400) and
        // a 48 by 48 box at (900, 420) give a touch at (924, 44).
        int[] at = new int[2], boxAt = new int[2];
        row.getLocationInWindow(at);
        box.getLocationInWindow(boxAt);
        // DOWN then UP are dispatched through the row, so the event reaches the box as a finger
        // would; a performClick on the row would not.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            row.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, boxAt[0] - at[0] + box.getWidth() / 2f, boxAt[1] - at[1] + box.getHeight() / 2f, 0));
        }
        Screens.run(300);
        sheet.findViewById(R.id.btn_filter_apply).performClick();
        Screens.run(1000);
        // After APPLY only two recipients may remain: the batch's student and their parent.
        assertEquals(2, ((RecyclerView) picker.findViewById(R.id.rv_recipients)).getAdapter().getItemCount());
    }

    /**
     * Each option of the new-chat sheet ends with its chat on the Chats tab, without a pull or another tab;
     * the new group's with its toast and its chat opened.
     */
    @Test
    public void eachNewChatIsListedOnTheChatsTab() throws Exception {
        // The conversations are cleared first, so the three chats made here are the whole expected
        // list.
        backend.area(ChatRoutes.class).conversations.clear();
        Activity home = SettingsHarness.tutorHome();
        ChatWindowTest.chatsTab(home);
        Screens.run(1500);
        RecyclerView list = home.findViewById(R.id.recyclerViewConversations);
        // After the pick, the screen the one-to-one picker opens is the chat window, where the
        // first message is typed.
        Activity window = Screens.next(pickSam(home, "Start a conversation"), 1000);
        ((TextView) window.findViewById(R.id.editTextChatWindow)).setText("Hello Sam");
        window.findViewById(R.id.layoutSendChatMessage).performClick();
        // The list must update without a pull, so this wait alone has to see the new name.
        await(() -> names(list).contains("Sam Student"));
        window.finish();
        assertEquals(List.of("Sam Student"), names(list));

        Activity picker = pickSam(home, "New group chat");
        picker.findViewById(R.id.btn_recipients_next).performClick();
        // NEXT in the group picker opens the group form, the screen started next from the picker.
        Activity group = Screens.next(picker, 1000);
        ((TextView) group.findViewById(R.id.et_grp_name)).setText("Map work club X-B");
        group.findViewById(R.id.btn_done).performClick();
        await(group::isFinishing);
        // After the form finishes, the new group's chat is the next screen started from home.
        Activity chat = Screens.next(home, 1000);
        assertEquals("Group created successfully!", ShadowToast.getTextOfLatestToast());
        TextView title = chat.findViewById(R.id.textViewChatsTitle);
        // The title can be set after the chat opens, so the test waits for it before it asserts.
        await(() -> "Map work club X-B".contentEquals(title.getText()));
        assertEquals("Map work club X-B", title.getText().toString());
        chat.finish();
        Screens.run(1500);
        await(() -> names(list).contains("Map work club X-B"));
        // The whole list is compared, so a duplicate row or a wrong order fails as well as a
        // missing group.
        assertEquals(List.of("Sam Student", "Map work club X-B"), names(list));

        picker = pickSam(home, "Start broadcast");
        picker.findViewById(R.id.btn_recipients_next).performClick();
        Activity broadcast = Screens.next(picker, 1000);
        ((TextView) broadcast.findViewById(R.id.editTextChatWindow)).setText("Fees due on the 5th");
        broadcast.findViewById(R.id.layoutSendChatMessage).performClick();
        // The test waits for a third row, then checks all names in the order the list shows them.
        await(() -> names(list).size() == 3);
        assertEquals(List.of("Broadcast", "Sam Student", "Map work club X-B"), names(list));
    }

    /** Taps the new-chat sheet's option and, on the picker it opens, the student Sam; the picker. */
    private static Activity pickSam(Activity home, String option) throws Exception {
        Activity picker = newChat(home, option);
        RecyclerView users = picker.findViewById(R.id.rv_recipients);
        // The count is at least two, since the tutor's list may hold more users than the two
        // seeded ones.
        await(() -> users.getAdapter().getItemCount() >= 2);
        // Every shown row whose name matches is clicked, so the seeded student is picked wherever
        // their row sits.
        for (View row : rows(users, R.id.tv_name)) {
            if ("Sam Student".contentEquals(((TextView) row.findViewById(R.id.tv_name)).getText())) row.performClick();
        }
        return picker;
    }

    /** Taps the new-chat sheet's option; the screen it opens. */
    private static Activity newChat(Activity home, String option) throws Exception {
        home.findViewById(R.id.fabChat).performClick();
        // The sheet is a dialog; 300 ms lets it show before ShadowDialog.getLatestDialog looks it
        // up.
        Screens.run(300);
        // The option is matched by its title rather than its position, so the options may come in
        // any order.
        for (View row : rows(ShadowDialog.getLatestDialog().findViewById(R.id.rvBottomSheetOptions), R.id.tvOptionTitle)) {
            if (option.contentEquals(((TextView) row.findViewById(R.id.tvOptionTitle)).getText())) row.performClick();
        }
        return Screens.next(home, 1000);
    }

    /** The unreplied strip holds the chat the student wrote last in; the disappearing groups' strip holds none. */
    @Test
    public void stripsHoldOnlyTheChatsTheyName() throws Exception {
        ChatRoutes chats = backend.area(ChatRoutes.class);
        Backend.User tutor = backend.users.get(1), student = backend.users.get(2);
        JsonObject question = new JsonObject();
        question.addProperty("message", "Is there class tomorrow?");
        // A one-to-one the student starts and writes in last, so it is the chat the unreplied
        // strip must hold.
        chats.post(chats.create(student, ChatRoutes.ONE_TO_ONE, null, List.of(tutor.id)), student.id, question);
        JsonObject notice = new JsonObject();
        notice.addProperty("message", "Revise chapter 2");
        // A group the tutor writes in last, which must appear in neither strip.
        chats.post(chats.create(tutor, ChatRoutes.GROUP, "Physics doubts", List.of(student.id)), tutor.id, notice);
        Activity home = SettingsHarness.tutorHome();
        ChatWindowTest.chatsTab(home);
        Screens.run(1500);
        // The unreplied row must be named after the student, the other side of the one-to-one.
        assertEquals(List.of(student.name), names(home.findViewById(R.id.rvUnRepliedConversations)));
        assertEquals("the strip is named", "Unreplied conversations", ((TextView) home.findViewById(R.id.tvUnreadConversationTitle)).getText().toString());
        assertEquals(List.of(), names(home.findViewById(R.id.rvDisappearingGroup)));
    }

    /** The conversations' names on the strip's rows, laid out as on a phone. */
    private static List<String> names(RecyclerView strip) {
        List<String> names = new ArrayList<>();
        // Reads each row's tv_conversation_name text, in the order rows returns the rows.
        for (View row : rows(strip, R.id.tv_conversation_name)) names.add(((TextView) row.findViewById(R.id.tv_conversation_name)).getText().toString());
        return names;
    }

    /** The list's rows that show this view, laid out as on a phone's screen. */
    private static List<View> rows(RecyclerView list, int shown) {
        // EXACTLY specs of 1080 by 1920 size the list like a phone's screen; the measure(0, 0)
        // calls elsewhere measure it unspecified instead.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Every child must contain the view, or findViewById returns null here; only rows
            // where the view is shown are kept.
            if (list.getChildAt(i).findViewById(shown).isShown()) rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /**
     * Lays the list out, then returns the first row's tvName view, or an empty TextView when
     * position 0 has no holder, so the waiting lambda reads empty text instead of throwing.
     */
    private static android.view.View firstRow(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        return holder == null ? new TextView(list.getContext()) : holder.itemView.findViewById(R.id.tvName);
    }
}
