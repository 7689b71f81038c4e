/*
 * Runs one chat window's screen logic: user actions become data manager requests that run on the
 * I/O scheduler, deliver on the UI scheduler and then update the attached view. Every request is
 * added to the shared composite disposable. On failure, each request passes its arguments in a
 * Bundle to handleApiError under a string tag, and retryApiCall maps that tag back to the same
 * method. loadMessages and the view's scroll checks share the pagination flags loading and
 * hasMoreMessages. The held conversation and selected participant feed sendMessage and
 * startConversation, and the attachment helpers derive extensions, local paths and downloads from
 * message URLs.
 */
package co.valmera.app.ui.common.chat.chatwindow;

import android.os.Bundle;
import android.text.TextUtils;

import co.valmera.app.ValmeraApplication;
import co.valmera.app.data.model.chat.CreateConversationResponse;
import co.valmera.app.data.model.chat.DbMessage;
import co.valmera.app.data.model.chat.DbParticipant;
import co.valmera.app.data.model.chatV2.ChatUser;
import co.valmera.app.data.model.chatV2.Conversation;
import co.valmera.app.data.model.chatV2.MessageStatus;
import co.valmera.app.data.model.chatV2.MessageV2;
import co.valmera.app.data.model.chatV2.ParticipantsResponseModel;
import co.valmera.app.data.model.notices.history.Attachment;
import co.valmera.app.data.network.retrofit.RetrofitException;
import co.valmera.app.ui.base.BasePresenter;
import co.valmera.app.ui.common.utils.download.DownloadCallback;
import co.valmera.app.utils.AppHelper;
import co.valmera.app.utils.AppUtils;
import co.valmera.app.utils.AttachmentStorage;
import co.valmera.app.utils.DateUtils2;
import co.valmera.app.utils.FileUtils;
import co.valmera.app.utils.StringUtils;
import co.valmera.app.utils.rx.SchedulerProvider;
import co.valmera.app.data.DataManager;
import co.valmera.aryains.R;

import com.downloader.PRDownloader;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * Generic over the view type so the base presenter's getView() returns the chat view. Every async
 * result handler first checks isViewAttached(), because the screen may be gone by the time a
 * response arrives, and then returns without touching the view.
 */
public class ChatWindowPresenterImpl<V extends ChatWindowMvpView> extends BasePresenter<V> implements ChatWindowPresenter<V> {

    private int limit = 100, offset = 0;
    private boolean hasMoreMessages = true, loading = false, hasLoadedOnce = false;
    /**
     * Set by the view through setConversation and null until then. sendMessage reads its id, and
     * isGroupChat reads its type.
     */
    private Conversation conversation;
    /**
     * The other party of a new one-to-one chat. startConversation reads its user id while building
     * the request, so it must be set before that call.
     */
    private DbParticipant selectedParticipant;
    private ArrayList<DbMessage> messages;
    /**
     * Overwritten by every successful message page; -1 means no page has arrived yet.
     */
    private int orgCustomMessagesCount = -1;

    /**
     * The base presenter keeps these injected dependencies and exposes them through
     * getDataManager, getSchedulerProvider and getCompositeDisposable.
     */
    @Inject
    public ChatWindowPresenterImpl(DataManager dataManager, SchedulerProvider schedulerProvider,
                                CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public int getUserId() {
        return getDataManager().getUserId();
    }

    @Override
    public void retryApiCall(Bundle bundle, String apiTag) {
        // apiTag is the string the failing call passed to handleApiError. Tags with no case here
        // do nothing on retry: the leave, delete and participants tags.
        switch (apiTag) {
            case "Get_Conversation_Message_API": {
                // Each case rebuilds the original call from the keys its error handler stored,
                // with -1 as the default for missing ints.
                loadMessages(bundle.getBoolean("PARAM_TO_CLEAR", true),
                        bundle.getInt("PARAM_CONVERSATION_ID", -1),
                        bundle.getInt("PARAM_LAST_MSG", -1));
            }
            break;

            case "Start_Conversation_API": {
                // The selected participant is not in the bundle, so a retry reads
                // getSelectedParticipant() again at the time of the retry.
                startConversation(bundle.getString("PARAM_MESSAGE"),
                        bundle.getString("PARAM_MESSAGE_URL"),
                        bundle.getParcelable("PARAM_MESSAGEV2"),
                        bundle.getInt("PARAM_CONVERSATION_SOURCE", -1),
                        bundle.getInt("PARAM_CONVERSATION_SOURCE_ID", -1)
                );
            }
            break;
            case "Update_Permission_API": {
                // Only the id and value are stored, because updatePermission always sends update
                // type 4 itself.
                updatePermission(bundle.getInt("PARAM_CONVERSATION_ID", -1),
                        bundle.getInt("PARAM_ACTION", -1)
                );
            }
            break;
            case "Update_Conversation_API": {
                updateConversation(bundle.getInt("PARAM_CONVERSATION_ID", -1),
                        bundle.getInt("PARAM_ACTION", -1),
                        bundle.getInt("PARAM_TYPE", -1)
                );
            }
            break;
            case "Get_Check_Conversation_API": {
                // No default is given here, so a missing participant id reads as 0.
                checkConversation(bundle.getInt("PARAM_PARTICIPANT_ID"));
            }
            break;

            case "Get_Conversation_API": {
                loadConversation(bundle.getInt("PARAM_CONVERSATION_ID", -1));
                // When a participant id was stored, both calls run at once, so the profile load and
                // the conversation check run in parallel.
                if (bundle.containsKey("PARAM_PARTICIPANT_ID"))
                    checkConversation(bundle.getInt("PARAM_PARTICIPANT_ID"));
            }
            break;
        }
    }

    @Override
    public void loadConversation(int conversationId) {

        // The connectivity check calls getView() before isViewAttached() is checked, so this
        // method assumes a view is attached.
        if (!getView().isNetworkConnected()) {
            // Offline, the request is skipped entirely and no retry bundle is stored, so only a
            // fresh call can load the conversation.
            getView().setInternetBanner(false);
            getView().showMessage("No internet connection!");
            return;
        }

        if (isViewAttached()) getView().showProgress();

        getCompositeDisposable().add(getDataManager()
                .getConversation(getDataManager().getAccessToken(), conversationId)
                .subscribeOn(getSchedulerProvider().ioThread())
                .observeOn(getSchedulerProvider().uiThread())
                .subscribe(conversationModel -> {
                    if (!isViewAttached()) return;

                    getView().hideProgress();

                    // Each link of the response chain is null-checked, so a partial body falls
                    // through to the empty state instead of throwing.
                    if (conversationModel != null && conversationModel.getConversationResponse() != null && conversationModel.getConversationResponse().getConversationList() != null && conversationModel.getConversationResponse().getConversationList().size() > 0) {
                        // Only the first conversation in the list is shown; any later entries are
                        // ignored.
                        getView().showConversation(conversationModel.getConversationResponse().getConversationList().get(0));
                    } else {
                        getView().showEmptyState();
                    }
                }, throwable -> {
                    if (!isViewAttached()) return;

                    getView().hideProgress();
                    getView().showEmptyState();
                    // The bundle keeps only the id, which the Get_Conversation_API retry case
                    // reads back with -1 as its default.
                    Bundle bundle = new Bundle();
                    bundle.putInt("PARAM_CONVERSATION_ID", conversationId);
                    // Every error handler casts the throwable to RetrofitException; any other
                    // exception type throws ClassCastException inside the handler.
                    handleApiError((RetrofitException) throwable, bundle, "Get_Conversation_API");
                }));

    }

    @Override
    public void updatePermission(int conversationId, int value) {

        if (!getView().isNetworkConnected()) {
            getView().setInternetBanner(false);
            getView().showMessage("Internet Connection Error !!");
            return;
        }

        if (isViewAttached()) getView().showProgress();

        getCompositeDisposable().add(getDataManager()
                .updatePermission(getDataManager().getAccessToken(), buildUpdateConversationRequest(conversationId, value, 4))
                .subscribeOn(getSchedulerProvider().ioThread())
                .observeOn(getSchedulerProvider().uiThread())
                .subscribe(baseResponseModel -> {
                    if (!isViewAttached()) return;

                    getView().hideProgress();
                    // The view is told the same type 4 and value as the request just sent.
                    getView().onConversationUpdated(4, value);
                    // The reload fetches the server's copy after the view has already applied the
                    // change locally.
                    loadConversation(conversationId);
                }, throwable -> {
                    if (!isViewAttached()) return;

                    getView().hideProgress();
                    getView().showEmptyState();
                    Bundle bundle = new Bundle();
                    bundle.putInt("PARAM_CONVERSATION_ID", conversationId);
                    bundle.putInt("PARAM_ACTION", value);
                    handleApiError((RetrofitException) throwable, bundle, "Update_Permission_API");

                }));

    }

    @Override
    public void leaveConversation(int conversationId) {

        if (!getView().isNetworkConnected()) {
            getView().setInternetBanner(false);
            getView().showMessage("Internet Connection Error!");
            return;
        }

        if (isViewAttached()) getView().showProgress();

        getCompositeDisposable().add(getDataManager()
                .leaveConversation(getDataManager().getAccessToken(), buildLeaveConversationRequest(conversationId))
                .subscribeOn(getSchedulerProvider().ioThread())
                .observeOn(getSchedulerProvider().uiThread())
                .subscribe(baseResponseModel -> {
                    if (!isViewAttached()) return;

                    getView().hideProgress();
                    getView().hideLoading();
                }, throwable -> {
                    if (!isViewAttached()) return;

                    getView().hideProgress();
                    getView().showEmptyState();
                    Bundle bundle = new Bundle();
                    bundle.putInt("PARAM_CONVERSATION_ID", conversationId);
                    // The retry bundle holds the conversation id alone.
                    handleApiError((RetrofitException) throwable, bundle, "Leave_Conversation_API");

                }));
    }

    @Override
    public void deleteMessages(int conversationId, List<Integer> messageIds) {
        if (!getView().isNetworkConnected()) {
            getView().setInternetBanner(false);
            getView().showMessage("Internet Connection Error !!");
            return;
        }

        if (isViewAttached()) getView().showProgress();


        getCompositeDisposable().add(getDataManager()
                .deleteMessages(getDataManager().getAccessToken(), buildDeleteMessagesRequest(conversationId, messageIds))
                .subscribeOn(getSchedulerProvider().ioThread())
                .observeOn(getSchedulerProvider().uiThread())
                .subscribe(baseResponseModel -> {

                    if (!isViewAttached()) return;

                    getView().hideProgress();
                    // After deleting messages the view applies type 2 with YES, then reloads the
                    // conversation.
                    getView().onConversationUpdated(2, AppHelper.TriState.YES.getValue());
                    loadConversation(conversationId);

                }, throwable -> {

                    if (!isViewAttached()) return;

                    getView().hideProgress();
                    getView().showEmptyState();
                    Bundle bundle = new Bundle();
                    bundle.putInt("PARAM_CONVERSATION_ID", conversationId);
                    // The cast assumes the caller passed an ArrayList; any other List
                    // implementation throws ClassCastException here.
                    bundle.putIntegerArrayList("PARAM_LIST", (ArrayList<Integer>) messageIds);
                    handleApiError((RetrofitException) throwable, bundle, "Delete_Conversation_API");

                }));
    }

    @Override
    public void updateConversation(int conversationId, int value, int type) {

        if (!getView().isNetworkConnected()) {
            getView().setInternetBanner(false);
            getView().showMessage("Internet Connection Error !!");
            return;
        }

        if (isViewAttached()) getView().showProgress();

        getCompositeDisposable().add(getDataManager()
                .updateConversation(getDataManager().getAccessToken(), buildUpdateConversationRequest(conversationId, value, type))
                .subscribeOn(getSchedulerProvider().ioThread())
                .observeOn(getSchedulerProvider().uiThread())
                .subscribe(baseResponseModel -> {
                    if (!isViewAttached()) return;

                    getView().hideProgress();
                    // The view applies the change before any reload starts, so it shows the update
                    // while the refresh is still pending.
                    getView().onConversationUpdated(type, value);
                    // A type 1 update (deleteConversation) skips the profile refresh; every other
                    // type reloads the conversation.
                    if (type != 1) loadConversation(conversationId);
                }, throwable -> {
                    if (!isViewAttached()) return;

                    getView().hideProgress();
                    getView().showEmptyState();
                    Bundle bundle = new Bundle();
                    bundle.putInt("PARAM_CONVERSATION_ID", conversationId);
                    bundle.putInt("PARAM_ACTION", value);
                    bundle.putInt("PARAM_TYPE", type);
                    handleApiError((RetrofitException) throwable, bundle, "Update_Conversation_API");

                }));
    }

    @Override
    public void startConversation(String message, String fileUrl, MessageV2 requestModel, int sourceType, int sourceId) {

        if (!getView().isNetworkConnected()) {
            getView().setInternetBanner(false);
            // The pending message is still shown locally when offline, before the error is
            // shown.
            getView().refreshMessages();
            getView().showMessage("Internet connection error!");
            return;
        }

        if (isViewAttached()) getView().showProgress();

        // getSelectedParticipant() is dereferenced while the request is built, so a participant
        // must be selected before this call.
        getCompositeDisposable().add(getDataManager()
                .startConversation(getDataManager().getAccessToken(), buildStartConversationRequest(getSelectedParticipant().getUserId(), message, fileUrl, sourceType, sourceId))
                .subscribeOn(getSchedulerProvider().ioThread())
                .observeOn(getSchedulerProvider().uiThread())
                .subscribe(conversationRespone -> {
                    if (!isViewAttached()) return;

                    getView().hideProgress();
                    getView().onChatCreated();
                    // Every later step in this handler uses this id: the local message, the global
                    // current conversation, the chat manager and the first page load.
                    int conversationId = conversationRespone.getConversationDetail().getConversationId();
                    // requestModel may be null, for example when the retry bundle had no
                    // parcelable; the local message is updated with the new id only when it
                    // exists.
                    if(requestModel != null) {
                        requestModel.setConversationId(conversationId);
                        getView().updateMessage(requestModel);
                    }
                    // The new conversation id is published globally before the first page is
                    // loaded.
                    ValmeraApplication.currentConversationId = conversationId;
                    ValmeraApplication.getInstance().getChatManager().conversationStarted(conversationId);
                    // clear is true and lastMessageId is -1, so the first page replaces whatever
                    // the view showed and no cursor is sent.
                    loadMessages(true, conversationId,-1);
                }, throwable -> {
                    if (!isViewAttached()) return;

                    getView().hideProgress();
                    // The view is told creation failed; the bundle below lets a retry send the
                    // same first message again.
                    getView().onChatCreationFailed();
                    Bundle bundle = new Bundle();
                    // The retry bundle stores the text, file URL, MessageV2 and source fields so
                    // a retry rebuilds the same request and updates the local message.
                    bundle.putString("PARAM_MESSAGE", message);
                    bundle.putString("PARAM_MESSAGE_URL", fileUrl);
                    bundle.putParcelable("PARAM_MESSAGEV2", requestModel);
                    bundle.putInt("PARAM_CONVERSATION_SOURCE", sourceType);
                    bundle.putInt("PARAM_CONVERSATION_SOURCE_ID", sourceId);
                    handleApiError((RetrofitException) throwable, bundle, "Start_Conversation_API");

                }));
    }

    @Override
    public void checkConversation(int participantId) {

        if (isViewAttached()) getView().showProgress();

        getCompositeDisposable().add(getDataManager().checkConversation(getDataManager().getAccessToken(), participantId)
                .subscribeOn(getSchedulerProvider().ioThread())
                .observeOn(getSchedulerProvider().uiThread())
                .subscribe(this::handleCheckConversation,
                        throwable -> handleCheckConversationError(participantId, throwable)));

    }

    /**
     * Runs on the UI scheduler. An existing conversation starts its loads; otherwise the input is
     * cleared for a new chat, which startConversation will create on the first send.
     */
    private void handleCheckConversation(CreateConversationResponse conversationRespone) {
        if (!isViewAttached()) return;

        // The conversation is treated as existing only when the flag equals YES and the id is not
        // -1; both are required because either alone can leave the id unusable.
        if(conversationRespone.getConversationDetail().getIsExisting() == AppHelper.TriState.YES.getValue()
                && conversationRespone.getConversationDetail().getConversationId() != -1) {
            int conversationId = conversationRespone.getConversationDetail().getConversationId();
            // For an existing conversation, participants and the first message page are fetched in
            // parallel; each handler hides the progress indicator on its own.
            loadParticipants(conversationId);
            loadMessages(true, conversationId, -1);
        } else
            getView().clearInput();

        // Progress is hidden in both branches once the check's result has been handled.
        getView().hideProgress();
    }

    /**
     * Stores the participant id under the same key the retry case reads.
     */
    private void handleCheckConversationError(int participantId, Throwable throwable) {
        if (!isViewAttached()) return;

        getView().hideProgress();
        Bundle bundle = new Bundle();
        bundle.putInt("PARAM_PARTICIPANT_ID", participantId);
        // The error is filed under the check-conversation tag, so a retry repeats the check with
        // the stored participant id.
        handleApiError((RetrofitException) throwable, bundle, "Get_Check_Conversation_API");
    }

    @Override
    public void loadMessages(boolean clear, int conversationId, int lastMessageId) {

        // A conversation id of -1 means no conversation exists yet (the retry path also defaults
        // to -1), so no request is made.
        if(conversationId == -1)
            return;

        // Clearing restarts pagination, so the end-of-history flag is reset before the loading
        // guard below reads it.
        if (clear) {
            hasMoreMessages = true;
        }
        // A new load is refused when one is already in flight or the history is known to be
        // exhausted; with clear set, hasMoreMessages was just reset to true and the in-flight check
        // is skipped, so a refresh always goes through even during a load.
        if ((loading && !clear) || !hasMoreMessages) return;
        setLoading(true);

        if (isViewAttached()) getView().showProgress();

        // A lastMessageId of -1 is sent as null, so a first-page request carries no cursor.
        getCompositeDisposable().add(getDataManager()
                .getConversationMessages(getDataManager().getAccessToken(), conversationId,
                        lastMessageId == -1 ? null : lastMessageId)
                .subscribeOn(getSchedulerProvider().ioThread())
                .observeOn(getSchedulerProvider().uiThread())
                .subscribe(response -> {

                    // If the view has detached, the page is dropped and loading stays true, so
                    // only a clear load can start another request.
                    if (!isViewAttached()) return;

                    // An empty page is the only end-of-history signal: hasMoreMessages stays true
                    // after any non-empty page, so paging stops only after one extra request comes
                    // back with zero messages.
                    hasMoreMessages = (response.getData().getMessages().size() != 0);
                    // Every page overwrites this count, so it reflects the most recent response.
                    orgCustomMessagesCount = response.getData().getOrgCustomMessagesCount();
                    // Each page carries the conversation details, which the view shows again every
                    // time.
                    getView().showConversation(response.getData().getConversation());
                    // loading is cleared before showMessages runs, so a loadMessages call made
                    // from within showMessages is not blocked by the in-flight check.
                    setLoading(false);
                    getView().hideProgress();
                    // The server returns messages in the opposite order to what the view shows, so
                    // the list is reversed in place before nulls are filtered out; dropping this
                    // flips the display order.
                    Collections.reverse(response.getData().getMessages());
                    getView().showMessages(clear, filterNullMessages(response.getData().getMessages()));
                }, throwable -> {
                    if (!isViewAttached()) return;

                    // Clearing loading on failure lets a retry or the next scroll start a new
                    // request; hasMoreMessages keeps its earlier value.
                    setLoading(false);
                    getView().hideProgress();

                    Bundle bundle = new Bundle();
                    bundle.putBoolean("PARAM_TO_CLEAR", clear);
                    bundle.putInt("PARAM_CONVERSATION_ID", conversationId);
                    bundle.putInt("PARAM_LAST_MSG", lastMessageId);
                    handleApiError((RetrofitException) throwable, bundle, "Get_Conversation_Message_API");
                }));
    }

    @Override
    public Conversation getConversation() {
        return (conversation);
    }

    @Override
    public void setConversation(Conversation conversation) {
        this.conversation = conversation;
    }

    @Override
    public void saveLocalPath(int messageId, String localPath) {
        getDataManager().saveParticipantName(messageId, localPath);
    }

    @Override
    public String getLocalPath(int messageId) {
        return (getDataManager().getUserName(messageId));
    }

    @Override
    public DbParticipant getSelectedParticipant() {
        return (selectedParticipant);
    }

    @Override
    public void setSelectedParticipant(DbParticipant dbParticipant) {
        selectedParticipant = (dbParticipant);
    }

    @Override
    public void setMessages(ArrayList<DbMessage> messages) {
        this.messages = messages;
    }

    @Override
    public boolean hasMoreMessages() {
        // True until a page comes back empty.
        return (hasMoreMessages);
    }

    @Override
    public boolean isLoading() {
        // The in-flight flag set by loadMessages.
        return (loading);
    }

    /**
     * Public outside the interface's overrides. loadMessages sets it true before each request and
     * false in both of its result handlers.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Builds the JSON body for a new chat: conversationType 1, a participantList holding only
     * userId, the optional source fields, and messageDetails. messageDetails has type 2 when an
     * attachment URL is given and type 1 otherwise. Example: userId 7, message "hi", no URL and
     * sourceType -1 give {conversationType:1, participantList:[7], messageDetails:{type:1,
     * message:"hi"}}.
     */
    private JsonObject buildStartConversationRequest(int userId, String message, String attachmentUrl, int sourceType, int sourceId) {

        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty("conversationType", 1);

        JsonArray participantList = new JsonArray();
        participantList.add(userId);

        jsonObject.add("participantList", participantList);

        // Both source fields depend only on sourceType, so conversationSourceId is sent even when
        // sourceId is -1, as long as sourceType is set.
        if (sourceType != -1) {
            jsonObject.addProperty("conversationSource", sourceType);
        }

        if (sourceType != -1) {
            jsonObject.addProperty("conversationSourceId", sourceId);
        }

        JsonObject messageDetail = new JsonObject();
        if (!TextUtils.isEmpty(attachmentUrl)) {
            messageDetail.addProperty("attachmentUrl", attachmentUrl);
            // The attachment type is the suffix from the last dot, including the dot:
            // "a/b/file.pdf" gives ".pdf". A URL with no dot makes lastIndexOf return -1, and
            // substring(-1) throws.
            messageDetail.addProperty("attachmentType", attachmentUrl.substring(attachmentUrl.lastIndexOf(".")));
            messageDetail.addProperty("type",2);
        } else {
            messageDetail.addProperty("type", 1);
        }
        // The text is added in both branches, so an attachment message still carries its caption.
        // A null message is added as a JSON null.
        messageDetail.addProperty("message", message);

        jsonObject.add("messageDetails", messageDetail);

        return jsonObject;
    }

    /**
     * Builds the body for updatePermission and updateConversation: always the conversation id,
     * plus value under one chosen field. A type outside 1 to 5 adds no field and leaves only
     * conversationId. Example: (12, 3, 3) gives {conversationId:12, clearConversation:3}.
     */
    private JsonObject buildUpdateConversationRequest(int conversationId, int value, int update_type) {

        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty("conversationId", conversationId);

        // update_type selects which conversation field receives the value
        switch (update_type) {

            case 1:
                jsonObject.addProperty("deleteConversation", value);
                break;

            case 2:
                jsonObject.addProperty("messageId", value);
                break;

            case 3:
                jsonObject.addProperty("clearConversation", value);
                break;

            case 4:
                jsonObject.addProperty("isMute", value);
                break;

            case 5:
                jsonObject.addProperty("replyStatus", value);
                break;

        }

        return jsonObject;
    }

    /**
     * Copies the ids into messageIdList in list order. Example: (5, [10, 11]) gives
     * {conversationId:5, messageIdList:[10,11]}.
     */
    private JsonObject buildDeleteMessagesRequest(int conversationId, List<Integer> messageIds) {

        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty("conversationId", conversationId);

        JsonArray array = new JsonArray();
        for (Integer messageId : messageIds)
            array.add(messageId);

        jsonObject.add("messageIdList", array);

        return jsonObject;
    }

    /**
     * The leave request needs nothing beyond the conversation id.
     */
    private JsonObject buildLeaveConversationRequest(int conversationId) {

        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty("conversationId", conversationId);

        return jsonObject;
    }

    @Override
    public String formatDate(String time) {
        if (TextUtils.isEmpty(time)) return "";
        else
            return DateUtils2.formatDate(time, getView().getBaseActivity().getString(R.string.date_format_Z_gmt), "dd  MMM  yyyy");
    }

    @Override
    public String formatTime(String time) {
        // Parses the same way as formatDate but formats with the chat_date_format resource. There
        // is no empty check here, so time goes to DateUtils2 as is.
        String timeText = DateUtils2.formatDate(time, getView().getBaseActivity().getString(R.string.date_format_Z_gmt),
                getView().getBaseActivity().getString(R.string.chat_date_format));
        return (timeText);
    }

    @Override
    public boolean isGroupChat() {

        // With no conversation set yet, this reports false rather than failing.
        if (conversation == null) return false;

        // True only when the stored conversation's type equals the GROUP chat type value.
        return conversation.getConversationType() == AppHelper.ChatType.GROUP.getValue();
    }

    @Override
    public boolean isAttachmentDownloaded(DbMessage message) {

       String localPath =  message.getLocalAttachmentUrl();
        // True only if a non-empty local path is set and the file exists on disk.
        return localPath != null && !TextUtils.isEmpty(String.valueOf(localPath)) && new File(localPath).exists();
    }

    @Override
    public boolean isAttachmentDownloaded(MessageV2 messageV2) {

        // When the message has no local path, the path saved for the message id is used as a
        // fallback.
        String localPath = ((!TextUtils.isEmpty(messageV2.getMessageAttachmentLocalPath())) ? messageV2.getMessageAttachmentLocalPath() : getLocalPath(messageV2.getMessageId()));

        // Same existence test as the DbMessage overload, applied to whichever of the two paths was
        // chosen.
        return localPath != null && !TextUtils.isEmpty(String.valueOf(localPath)) && new File(localPath).exists();
    }

    @Override
    public String getAttachmentExtension(MessageV2 messageV2) {

        String ext;
        ext = messageV2.getMessageAttachmentUrl();
        // Returns the suffix from the last dot including the dot, as in ".jpg"; no dot gives an
        // index of -1, which throws, and a null URL throws as well.
        return ext.substring(ext.lastIndexOf("."));
    }

    @Override
    public String getAttachmentExtension(DbMessage message) {

        String ext;
        ext = message.getAttachmentUrl();
        return ext.substring(ext.lastIndexOf("."));
    }

    /**
     * Used by sendMessage to set a new attachment's type from its local file path; it is not one
     * of the interface's overrides.
     */
    public String getLocalPathExtension(MessageV2 message) {

        String ext;
        ext = message.getMessageAttachmentLocalPath();
        return ext.substring(ext.lastIndexOf("."));
    }

    @Override
    public String getFileExtension(String url) {

        String ext;
        ext = url;
        return ext.substring(ext.lastIndexOf("."));
    }

    @Override
    public String getLocalAttachmentExtension(DbMessage message) {

        String ext;
        ext = message.getLocalAttachmentUrl();
        return ext.substring(ext.lastIndexOf("."));
    }

    @Override
    public boolean hasAttachment(DbMessage message) {
        String url = message.getAttachmentUrl();
        return url != null && !TextUtils.isEmpty(String.valueOf(url));
    }

    @Override
    public boolean hasAttachment(MessageV2 messageV2) {
        String url = messageV2.getMessageAttachmentUrl();
        return url != null && !TextUtils.isEmpty(String.valueOf(url));
    }

    @Override
    public String trimName(String name) {
        return name.trim();
    }

    @Override
    public String getBlurredImageUrl(String imageUrl) {
        // The transform is inserted right after "upload/", which is 7 characters long; if that
        // marker is absent, indexOf gives -1 and the insert position becomes 6.
        return StringUtils.insert(imageUrl, "w_300,h_300,e_blur:500/", imageUrl.indexOf("upload/") + 7);
    }

    @Override
    public void copyToClipboard(String text) {
        // Uses the view's activity as the context, so a view must be attached.
        AppUtils.copyToClipboard(getView().getBaseActivity(), text);
    }

    @Override
    public void showError(String title) {
        getView().showError(title);
    }

    @Override
    public String getAccessToken() {
        return (getDataManager().getAccessToken());
    }

    @Override
    public void openAttachment(DbMessage message) {

        // A local copy is opened directly; otherwise the file is looked up in attachment storage
        // by URL, and nothing is opened if that lookup returns null.
        if (message.getLocalAttachmentUrl() != null && !TextUtils.isEmpty(String.valueOf(message.getLocalAttachmentUrl()))) {
            String localPath = message.getLocalAttachmentUrl();
            File file = new File(localPath);
            FileUtils.openFile(getView().getBaseActivity(), file);
        } else {
            String key = message.getAttachmentUrl();
            Attachment attachment = new Attachment();
            attachment.setUrl(key);
            // Storage receives an Attachment that wraps only the URL and returns the stored file
            // for it, or null.
            File file = AttachmentStorage.instance.getDoodlingFile(getView().getBaseActivity(), attachment);
            if (file != null)
                FileUtils.openFile(getView().getBaseActivity(), file);
        }

    }

    @Override
    public void openAttachment(MessageV2 message) {
        if (message.getMessageAttachmentLocalPath() != null && !TextUtils.isEmpty(message.getMessageAttachmentLocalPath())) {
            String localPath = message.getMessageAttachmentLocalPath();
            File file = new File(localPath);
            FileUtils.openFile(getView().getBaseActivity(), file);
        } else if (!TextUtils.isEmpty(getLocalPath(message.getMessageId()))) {
            String localPath = getLocalPath(message.getMessageId());
            File file = new File(localPath);
            FileUtils.openFile(getView().getBaseActivity(), file);
        } else {
            String key = message.getMessageAttachmentUrl();
            Attachment attachment = new Attachment();
            attachment.setUrl(key);
            File file = AttachmentStorage.instance.getDoodlingFile(getView().getBaseActivity(), attachment);
            if (file != null)
                FileUtils.openFile(getView().getBaseActivity(), file);
        }

    }

    @Override
    public void downloadAttachment(String attachmentUrl, DownloadCallback downloadCallback) {

        Attachment attachment = new Attachment();
        attachment.setUrl(attachmentUrl);

        String path = AttachmentStorage.instance.getDoodlingPath(getView().getBaseActivity());
        // The file name is everything after the last "/" of the URL; the whole URL is used if it
        // contains no slash.
        String name = attachment.getUrl().substring(attachment.getUrl().lastIndexOf("/") + 1);

        // Nothing is downloaded, and no callback is invoked, when the storage path is null.
        if (path != null)
            PRDownloader.download(attachmentUrl,
                    path, name).build().start(new com.downloader.OnDownloadListener() {
                @Override
                public void onDownloadComplete() {
                    // The reported path joins the directory and file name with a slash, matching
                    // the name given to the downloader, so it can be passed to saveLocalPath.
                    downloadCallback.onSuccess(path + "/" + name);
                }

                @Override
                public void onError(com.downloader.Error error) {
                    // Only the server error message from the downloader's error reaches the
                    // callback.
                    downloadCallback.onError(error.getServerErrorMessage());
                }
            });
    }

    @Override
    public void sendMessage(File attachment, int requestCode, String text) {

        if (!isViewAttached()) return;

        MessageV2 messageV2 = new MessageV2();

        if (getConversation() != null && getConversation().getConversationId() != -1)
            messageV2.setConversationId(getConversation().getConversationId());

        messageV2.setMessageStatus(MessageStatus.NOT_SENT.getStatus());
        messageV2.setMessageText(text);
        messageV2.setMessageTime(getView().getCurrentTime());
        // Type 2 marks an attachment message and type 1 a text message, the same numbers
        // buildStartConversationRequest sends.
        if (attachment != null) {
            // Request code 4321 replaces the caption with the file's name.
            if (requestCode == 4321)
                messageV2.setMessageText(attachment.getName());

            // getAbsoluteFile resolves a relative File against the working directory before the
            // path is stored.
            messageV2.setMessageAttachmentLocalPath(attachment.getAbsoluteFile().toString());
            // The attachment type is derived from the local path just set, so these two lines must
            // stay in this order.
            messageV2.setMessageAttachmentType(getLocalPathExtension(messageV2));
            messageV2.setMessageType(2);
        } else {
            messageV2.setMessageType(1);
        }
        // Sender id, name and image come from the logged-in user through the data manager, so the
        // local bubble shows as the user's own.
        messageV2.setUserId(getDataManager().getUserId());
        messageV2.setUserName(getDataManager().getLoggedInUserName());
        messageV2.setUserImageUrl(getDataManager().getLoggedInUserImageUrl());

        // The identifier key is a new one from the view.
        messageV2.setMessageIdentifierKey(getView().newMessageKey());

        getView().addLocalMessage(messageV2);

    }

    @Override
    public void loadParticipants(int conversationId) {

        if(!isViewAttached())
            return;

        // Only the first 10 participants are requested, starting at offset 0.
        getCompositeDisposable().add(getDataManager().getParticipants(getDataManager().getAccessToken(), conversationId, null, 10, 0)
                .subscribeOn(getSchedulerProvider().ioThread())
                .observeOn(getSchedulerProvider().uiThread())
                .subscribe(this::handleParticipants,
                        throwable -> handleParticipantsError(conversationId, throwable)));
    }

    /**
     * Null-checked at every level; a missing list leaves the view's participants unchanged.
     */
    private void handleParticipants(ParticipantsResponseModel response) {
        if (!isViewAttached()) return;

        getView().hideProgress();

        if(response != null && response.getParticipantsResponse() != null && response.getParticipantsResponse().getParticipantList() != null) {
            ArrayList<ChatUser> users = response.getParticipantsResponse().getParticipantList();
            getView().setParticipants(filterNullParticipants(users));
        }
    }

    /**
     * Stores the conversation id for a retry under the participants tag.
     */
    private void handleParticipantsError(int conversationId, Throwable throwable) {
        if (!isViewAttached()) return;

        getView().hideProgress();
        Bundle bundle = new Bundle();
        bundle.putInt("PARAM_CONVERSATION_ID", conversationId);
        handleApiError((RetrofitException) throwable, bundle, "GET_CONVERSATION_PARTICIPANTS_API");
    }

    @Override
    public int getOrgCustomMessagesCount() {
        return orgCustomMessagesCount;
    }

    /**
     * Drops null entries so the view never receives a null message; an empty input gives an empty
     * list.
     */
    private ArrayList<MessageV2> filterNullMessages(ArrayList<MessageV2> messages) {
        ArrayList<MessageV2> ans = new ArrayList<>();
        // Order is kept, so the reversed display order from loadMessages carries through to the
        // view.
        for (int i = 0; i < messages.size(); i++) {
            MessageV2 message = messages.get(i);
            if (message != null)
                ans.add(message);
        }
        return ans;
    }

    /**
     * Same null-dropping rule as filterNullMessages, applied to participants. It builds a new
     * list, keeps the order, and leaves the input as it was.
     */
    private List<ChatUser> filterNullParticipants(List<ChatUser> participants) {
        ArrayList<ChatUser> ans = new ArrayList<>();
        for (int i = 0; i < participants.size(); i++) {
            ChatUser user = participants.get(i);
            if (user != null)
                ans.add(user);
        }
        return ans;
    }
}
