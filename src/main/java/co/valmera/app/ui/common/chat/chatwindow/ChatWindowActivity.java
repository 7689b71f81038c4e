/*
 * Shows one conversation and sends messages into it; onCreate reads the intent and then loads an
 * existing conversation, asks the presenter to look one up for the chosen participant, or shows
 * the empty state. The presenter answers through the ChatWindowMvpView methods below. Every
 * message, whether typed, picked or recorded, goes to presenter.sendMessage and comes back through
 * addLocalMessage, which passes it to startConversation or to SendChatMessageService.
 * conversationId is the state shared by all paths: -1 until a conversation is known, and paging,
 * reloads, bus events and sending all check it.
 */
package co.valmera.app.ui.common.chat.chatwindow;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import co.valmera.app.ValmeraApplication;
import co.valmera.app.data.model.chat.DbParticipant;
import co.valmera.app.data.model.chatV2.ChatUser;
import co.valmera.app.data.model.chatV2.Conversation;
import co.valmera.app.data.model.chatV2.MessageV2;
import co.valmera.app.data.model.chatV2.events.MessageSocketEvent;
import co.valmera.app.ui.base.BaseActivity;
import co.valmera.app.ui.base.BaseViewModel;
import co.valmera.app.ui.common.chat.SendChatMessageService;
import co.valmera.app.ui.common.chatV2.ChatWindowAdapterV2;
import co.valmera.app.ui.common.chatV2.createGroup.CreateGroupActivity;
import co.valmera.app.utils.AppHelper;
import co.valmera.app.utils.AttachmentStorage;
import co.valmera.app.utils.DateUtils2;
import co.valmera.app.utils.FileUtils;
import co.valmera.app.utils.ViewUtils;
import co.valmera.aryains.R;

import com.github.siyamed.shapeimageview.CircularImageView;

import droidninja.filepicker.FilePickerBuilder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

/**
 * One conversation's thread (one-to-one, group or broadcast): its messages, paged back by a
 * swipe, and sending text, files and voice notes. Opened with PARAM_CONVERSATION_ID for a
 * conversation that exists, or with the other user as Participant_Parcel, in which case the first
 * message starts the conversation (with CONVERSATION_SOURCE and CONVERSATION_SOURCE_ID when given).
 * Messages to an existing conversation go through SendChatMessageService; when one is sent the
 * thread is read again.
 */
public class ChatWindowActivity extends BaseActivity implements ChatWindowMvpView {

    /**
     * Used both as the file picker's request code and as the storage permission request code.
     */
    private static final int REQUEST_ATTACHMENT = 235;
    /**
     * A RESULT_OK from the group info screen reloads the conversation, since its name, image or
     * permissions may have changed.
     */
    private static final int REQUEST_GROUP_INFO = 103;

    /**
     * Set by getActivityComponent().inject in onCreate; it is used only after that.
     */
    @Inject
    ChatWindowPresenter<ChatWindowMvpView> presenter;

    LinearLayout layoutBackImage;
    CircularImageView imageViewProfile;
    TextView textViewChatsTitle;
    TextView textViewChatsSubTitle;
    ImageView ivOnlineStatus;
    ImageView imageViewInfo;
    SwipeRefreshLayout swipeRefreshLayoutChatWindow;
    RecyclerView recyclerViewMessagesChat;
    ProgressBar progressBar;
    TextView textViewInternetBanner;
    EditText editTextChatWindow;
    LinearLayout llMessageSend;
    LinearLayout layoutSendChatMessage;
    ImageView ivSendMessage;
    LinearLayout layoutRepliesToggler;
    LinearLayout ll_message_editor;
    RelativeLayout rlNoMessages;
    TextView tvDisappearingGroupExpiresAtText;
    LinearLayout llContent;
    LinearLayout llHeaderContainer;

    /**
     * Given to the adapter at setup; read here for the oldest message's id when paging and for the
     * empty state.
     */
    private final ArrayList<MessageV2> messages = new ArrayList<>();
    /**
     * Holds the socket bus subscription, which is disposed in onDestroy.
     */
    private final CompositeDisposable events = new CompositeDisposable();
    private ChatWindowAdapterV2 adapter;
    /**
     * Set from the intent, from the participant's known conversation, from a shown Conversation,
     * or from the first message the server confirms.
     */
    private int conversationId = -1;
    private DbParticipant participant;
    /**
     * Read only when the first message starts a conversation; -1 when the intent gives none.
     */
    private int sourceType = -1;
    private int sourceId = -1;
    /**
     * Non-null exactly while a voice note is being recorded; recordAndSendAudio uses it to tell a
     * first tap from the second.
     */
    private MediaRecorder recorder;
    private File voiceNote;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_window);
        setUnbinder(ButterKnife.bind(this));
        getActivityComponent().inject(this);
        presenter.onAttach(this);
        // The adapter must exist before readIntent, because a Conversation_Parcel in the intent
        // reaches showConversation, which calls adapter.setConversationType.
        setupMessages();
        readIntent(getIntent());
        // The subscription is made before the first load, so no event for this conversation
        // arrives unheard once loading has begun.
        events.add(((ValmeraApplication) getApplication()).getSocketBus().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onBusEvent, throwable -> { }));
        // A known id wins; otherwise a valid participant id (not -1) leads to a lookup; with
        // neither, only the empty state shows.
        if (conversationId != -1) {
            openConversation(conversationId);
        } else if (participant != null && participant.getUserId() != -1) {
            presenter.checkConversation(participant.getUserId());
        } else {
            showEmptyState();
        }
    }

    private void readIntent(Intent intent) {
        // An explicit PARAM_CONVERSATION_ID takes priority over the participant's conversation id
        // below.
        conversationId = intent.getIntExtra("PARAM_CONVERSATION_ID", -1);
        participant = intent.getParcelableExtra("Participant_Parcel");
        if (participant != null) {
            presenter.setSelectedParticipant(participant);
            textViewChatsTitle.setText(participant.getName());
            ViewUtils.loadCircularImage(imageViewProfile, participant.getImageUrl(), participant.getName());
            String known = participant.getConversationId();
            // The empty check is needed because isDigitsOnly returns true for an empty string. For
            // example, "57" gives 57, while "0" and "abc" leave the id at -1.
            if (conversationId == -1 && known != null && !known.isEmpty() && TextUtils.isDigitsOnly(known) && Integer.parseInt(known) > 0) {
                conversationId = Integer.parseInt(known);
            }
        }
        Conversation conversation = intent.getParcelableExtra("Conversation_Parcel");
        // Shows the parcelled conversation at once, and this may also set conversationId.
        if (conversation != null) showConversation(conversation);
        // The homework screen puts the source as an int, the deeplink as text.
        Object source = intent.getExtras() == null ? null : intent.getExtras().get("CONVERSATION_SOURCE");
        if (source instanceof Integer) sourceType = (Integer) source;
        else if (source instanceof String && TextUtils.isDigitsOnly((String) source) && !((String) source).isEmpty()) sourceType = Integer.parseInt((String) source);
        sourceId = intent.getIntExtra("CONVERSATION_SOURCE_ID", -1);
        // The online dot is hidden unless the intent says the other user is online.
        ivOnlineStatus.setVisibility(intent.getBooleanExtra("PARAM_IS_ONLINE", false) ? View.VISIBLE : View.GONE);
        String defaultText = intent.getStringExtra("PARAM_DEFAULT_TEXT");
        if (!TextUtils.isEmpty(defaultText)) editTextChatWindow.setText(defaultText);
    }

    private void setupMessages() {
        // Starts with the one-to-one type; showConversation sets the real type once a conversation
        // is known.
        adapter = new ChatWindowAdapterV2(this, messages, AppHelper.ChatType.ONE_2_ONE, presenter);
        adapter.setPermissionCallback(() -> requestPermissions(REQUEST_ATTACHMENT, presenter.getPermissionDefinitions(Manifest.permission.WRITE_EXTERNAL_STORAGE)));
        // reverseLayout is true, so position 0 sits at the bottom and holds the newest message.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, true);
        recyclerViewMessagesChat.setLayoutManager(layoutManager);
        recyclerViewMessagesChat.setAdapter(adapter);
        // The list runs newest first, so a swipe asks for the page before the oldest message.
        swipeRefreshLayoutChatWindow.setOnRefreshListener(() -> {
            // The spinner is stopped at once; progress shows through the presenter's loading calls
            // instead.
            swipeRefreshLayoutChatWindow.setRefreshing(false);
            if (conversationId != -1 && !messages.isEmpty()) {
                // The last list item is the oldest message, and its id is the cursor for the older
                // page; nothing loads without a conversation or with an empty list.
                presenter.loadMessages(false, conversationId, messages.get(messages.size() - 1).getMessageId());
            }
        });
    }

    private void openConversation(int id) {
        conversationId = id;
        // Loads the conversation details, the first page of messages (true with -1 means a fresh
        // page) and the participant list.
        presenter.loadConversation(id);
        presenter.loadMessages(true, id, -1);
        presenter.loadParticipants(id);
    }

    private void onBusEvent(Object event) {
        if (event instanceof MessageSocketEvent) {
            Integer id = ((MessageSocketEvent) event).getConversationId();
            // Any MessageSocketEvent for this conversation reloads the first page, including the
            // one SendMessageTask posts after a send; a null id is skipped before the int
            // comparison unboxes it.
            if (id != null && id == conversationId) presenter.loadMessages(true, conversationId, -1);
        }
    }

    void onBackClicked() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The result always carries conversationId, so the caller learns of a conversation started
        // here; it is -1 if none was.
        setResult(Activity.RESULT_OK, new Intent().putExtra("PARAM_CONVERSATION_ID", conversationId));
        finish();
    }

    void onChatInfoClicked() {
        Conversation conversation = presenter.getConversation();
        // One-to-one chats and a thread with no conversation loaded have no info screen.
        if (conversation == null || conversation.getConversationType() == AppHelper.ChatType.ONE_2_ONE.getValue()) return;
        Intent intent = new Intent(this, CreateGroupActivity.class)
                .putExtra("PARAM_UI_TYPE", conversation.getConversationType() == AppHelper.ChatType.GROUP.getValue() ? 2 : 3)
                .putExtra("PARAM_CONVERSATION_ID", conversation.getConversationId())
                .putExtra("PARAM_CONVERSATION", conversation);
        // Without a permissions object, the admin and member-editing extras are left out.
        if (conversation.getPermissions() != null) {
            intent.putExtra("PARAM_IS_ADMIN", conversation.getPermissions().isAdmin())
                    .putExtra("PARAM_CAN_ADD_MEMBERS", conversation.getPermissions().getCanAddMembers())
                    .putExtra("PARAM_CAN_DELETE_MEMBERS", conversation.getPermissions().getCanDeleteMembers());
        }
        startActivityForResult(intent, REQUEST_GROUP_INFO);
    }

    void onSendMessageClicked() {
        String text = editTextChatWindow.getText().toString().trim();
        // The text is trimmed first, so input that is only spaces is not sent.
        if (TextUtils.isEmpty(text)) return;
        // Text messages go with no file and type 0; the message returns through addLocalMessage.
        presenter.sendMessage(null, 0, text);
    }

    void onAttachClicked() {
        if (hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Only one file can be picked; the result arrives in onActivityResult under
            // REQUEST_ATTACHMENT.
            FilePickerBuilder.Companion.getInstance().setMaxCount(1).pickFile(this, REQUEST_ATTACHMENT);
        } else {
            requestPermissions(REQUEST_ATTACHMENT, presenter.getPermissionDefinitions(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        }
    }

    /** A first tap starts recording a voice note, the next one sends it. */
    void recordAndSendAudio() {
        if (recorder == null) {
            if (!hasPermission(Manifest.permission.RECORD_AUDIO)) {
                // Asks for the permission and stops; the user has to tap again after granting it.
                requestPermissions(101, presenter.getPermissionDefinitions(Manifest.permission.RECORD_AUDIO));
                return;
            }
            voiceNote = AttachmentStorage.instance.createVoiceMemoFile(this);
            // If no file could be made, nothing is recorded and recorder stays null.
            if (voiceNote == null) return;
            try {
                recorder = new MediaRecorder();
                // MediaRecorder needs this order: source, format, output file and encoder, then
                // prepare and start.
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                recorder.setOutputFile(voiceNote.getPath());
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                recorder.prepare();
                recorder.start();
                showToast("Recording started");
            } catch (Exception e) {
                // Resetting to null lets the next tap try recording again rather than try to stop.
                recorder = null;
                showToast("Recording failed");
            }
        } else {
            try {
                // stop throws when almost nothing was recorded; the voice note is then not sent.
                recorder.stop();
                // Sent with the same attachment type as a picked file, named after the file.
                presenter.sendMessage(voiceNote, 4321, voiceNote.getName());
            } catch (Exception e) {
                showToast("Recording too short");
            }
            // The recorder is released and cleared whether or not the send happened, so the next
            // tap starts a new recording.
            recorder.release();
            recorder = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first picked document is used, matching the picker's maximum of one.
        if (requestCode == REQUEST_ATTACHMENT && resultCode == RESULT_OK && data != null) {
            ArrayList<Uri> docs = data.getParcelableArrayListExtra("SELECTED_DOCS");
            if (docs != null && !docs.isEmpty()) {
                String path = FileUtils.getFilePathFromUri(this, docs.get(0).toString());
                // A URI with no file path is dropped without a message.
                if (path != null) presenter.sendMessage(new File(path), 4321, new File(path).getName());
            }
        } else if (requestCode == REQUEST_GROUP_INFO && resultCode == RESULT_OK && conversationId != -1) {
            presenter.loadConversation(conversationId);
        }
    }

    // ---- ChatWindowMvpView ----

    /** A new local message: shown at once, then sent (the first one starts the conversation). */
    @Override
    public void addLocalMessage(MessageV2 message) {
        // The message shows straight away and the input is cleared before the send is confirmed.
        adapter.addNewMessage(message);
        clearInput();
        scrollToBottom();
        // The first message of a new thread starts the conversation and carries the source type
        // and id read from the intent.
        if (conversationId == -1) {
            presenter.startConversation(message.getMessageText(), message.getMessageAttachmentUrl(), message, sourceType, sourceId);
            return;
        }
        // The bundle uses the same keys SendMessageTask reads ("PARAM_CONVERSATION_ID",
        // "PARAM_MESSAGE").
        Bundle bundle = new Bundle();
        bundle.putInt("PARAM_CONVERSATION_ID", conversationId);
        bundle.putParcelable("PARAM_MESSAGE", message);
        startService(new Intent(this, SendChatMessageService.class).putExtra("param_bundle", bundle));
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onChatCreated() {
        rlNoMessages.setVisibility(View.GONE);
    }

    @Override
    public void onChatCreationFailed() {
        showToast("Message could not be sent");
    }

    @Override
    public void refreshMessages() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void appendMessage(MessageV2 value) {
        adapter.addNewMessage(value);
    }

    @Override
    public void updateMessage(MessageV2 messageV2) {
        // The first confirmed message of a newly started conversation supplies its id, after which
        // sending goes through the service.
        if (conversationId == -1) conversationId = messageV2.getConversationId();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showEmptyState() {
        // The placeholder shows only while the list is empty.
        rlNoMessages.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void scrollToBottom() {
        // Position 0 is the newest message because the layout is reversed.
        recyclerViewMessagesChat.scrollToPosition(0);
    }

    @Override
    public void clearInput() {
        editTextChatWindow.setText("");
    }

    @Override
    public BaseActivity getBaseActivity() {
        return this;
    }

    /** The key that tells a local message and the server's copy of it apart from the others. */
    @Override
    public String newMessageKey() {
        // A new random UUID for each message.
        return UUID.randomUUID().toString();
    }

    /** The time a new message is stamped with, as the server writes times. */
    @Override
    public String getCurrentTime() {
        // The current time formatted with the date_format_Z_gmt pattern.
        return DateUtils2.formatDate(new Date(), getString(R.string.date_format_Z_gmt));
    }

    @Override
    public void showMessages(boolean clear, ArrayList<MessageV2> list) {
        // clear replaces the list from position 0 (a first page); otherwise the older page is
        // added after the existing messages.
        if (clear) adapter.replaceMessages(list, 0);
        else adapter.appendMessages(list);
        showEmptyState();
    }

    @Override
    public void showConversation(Conversation conversation) {
        if (conversation == null) return;
        presenter.setConversation(conversation);
        // A conversation with id -1 keeps the id already known.
        if (conversation.getConversationId() != -1) conversationId = conversation.getConversationId();
        textViewChatsTitle.setText(conversation.getConversationName());
        ViewUtils.loadCircularImage(imageViewProfile, conversation.getConversationImage(), conversation.getConversationName());
        adapter.setConversationType(conversation.getConversationType());
        imageViewInfo.setVisibility(conversation.getConversationType() == AppHelper.ChatType.ONE_2_ONE.getValue() ? View.GONE : View.VISIBLE);
        // The composer shows unless replies are turned off for the user (canReply 0).
        boolean canReply = conversation.getPermissions() == null || conversation.getPermissions().getCanReply() != 0;
        ll_message_editor.setVisibility(canReply ? View.VISIBLE : View.GONE);
    }

    /** After a change of the conversation: a deleted one (type 1) closes the thread. */
    @Override
    public void onConversationUpdated(int type, int value) {
        // Only type 1 is handled; every other type is ignored here.
        if (type == 1) onBackPressed();
    }

    @Override
    public void setInternetBanner(boolean isConnected) {
        textViewInternetBanner.setVisibility(isConnected ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showMessageError(String message) {
        showToast(message);
    }

    @Override
    public void setParticipants(List<ChatUser> users) {
        Conversation conversation = presenter.getConversation();
        // Only group and broadcast threads show the participant count in the subtitle.
        if (conversation != null && conversation.getConversationType() != AppHelper.ChatType.ONE_2_ONE.getValue()) {
            textViewChatsSubTitle.setText(getString(R.string.label_chat_participants, users.size()));
        }
    }

    @Override
    protected void onDestroy() {
        // A recording still in progress is stopped and released so the microphone is freed; stop
        // throws if nothing has been written yet.
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (Exception e) {
                // nothing was recorded yet
            }
            recorder.release();
            recorder = null;
        }
        // The bus subscription is disposed before the presenter detaches, so no bus event reaches
        // a detached presenter.
        events.dispose();
        presenter.onDetach();
        super.onDestroy();
    }

    @Override
    protected BaseViewModel getViewModel() {
        return null;
    }
}
