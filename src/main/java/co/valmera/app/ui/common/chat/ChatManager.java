/*
 * Keeps the session token and uses it to send chat calls through DataManager: status updates to
 * conversations/update and conversation lookups. connect must run first; until it does, and after
 * disconnect, both calls return without doing anything. A looked-up conversation is put on the
 * app's socket bus as an "add" ConversationSocketEvent, and screens that listen there react to it.
 * Both calls run on the io scheduler and come back on the main thread.
 */
package co.valmera.app.ui.common.chat;

import android.util.Log;

import co.valmera.app.ValmeraApplication;
import co.valmera.app.data.DataManager;
import co.valmera.app.data.model.chatV2.events.ConversationSocketEvent;

import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The app's chat connection. The app has no socket client: the chat events reach the screens on
 * the app's event bus (ValmeraApplication.getSocketBus) from the screens that cause them, and the
 * delivery state of a message goes to the server through conversations/update.
 */
public class ChatManager {
    private static final String TAG = "ChatManager";

    private final ValmeraApplication app;
    /**
     * Null means not connected; this field is the whole of the connection state.
     */
    private String token;

    public ChatManager(ValmeraApplication app) {
        this.app = app;
    }

    /** Keeps the session token that the following status updates are sent with. */
    public void connect(String token) {
        this.token = token;
    }

    /** Forgets the session token (at log-out): no status updates are sent until the next connect. */
    public void disconnect() {
        this.token = null;
    }

    public boolean isConnected() {
        return token != null;
    }

    /** Tells the server that the messages of a conversation up to messageId are in this state ("receive", "seen"). */
    public void sendMessageStatus(int conversationId, int messageId, String status) {
        // With no token the update is dropped without a trace; it is not queued for later.
        if (!isConnected()) return;
        DataManager dataManager = app.getComponent().getDataManager();
        JsonObject body = new JsonObject();
        body.addProperty("conversationId", conversationId);
        body.addProperty("messageId", messageId);
        body.addProperty("status", status);
        dataManager.updateConversation(token, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> { }, throwable -> Log.d(TAG, String.valueOf(throwable.getMessage())));
    }

    /** A conversation this user has just started: read back from the server and told to the chats list as an "add". */
    public void conversationStarted(int conversationId) {
        if (!isConnected()) return;
        DataManager dataManager = app.getComponent().getDataManager();
        dataManager.getConversation(token, conversationId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    ConversationSocketEvent event = new ConversationSocketEvent();
                    event.setType("add");
                    // Takes the first conversation in the response as the one that was just
                    // started.
                    event.setConversation(model.getConversationResponse().getConversationList().get(0));
                    // The event is sent on the main thread because of observeOn above.
                    app.getSocketBus().send(event);
                }, throwable -> Log.d(TAG, String.valueOf(throwable.getMessage())));
    }
}
