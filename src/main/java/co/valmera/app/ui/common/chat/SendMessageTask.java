/*
 * Sends one chat message in the background from the data Bundle of an android.os.Message.
 * doInBackground reads the start id, the conversation id and the message, uploads any attachment,
 * and then blocks on the send call; any failure ends in false. onPostExecute runs on the main
 * thread, posts the "add" event only for a true result, and always reports the start id, so the
 * caller can finish its part whether the send worked or not.
 */
package co.valmera.app.ui.common.chat;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import co.valmera.app.ValmeraApplication;
import co.valmera.app.data.DataManager;
import co.valmera.app.data.model.chatV2.MessageV2;
import co.valmera.app.data.model.chatV2.events.MessageSocketEvent;
import co.valmera.app.utils.FileUploadTask2;

import com.google.gson.JsonObject;

import java.io.File;
import java.util.HashMap;

/**
 * Sends one chat message (the "PARAM_MESSAGE" MessageV2 of the message's data, to conversation
 * "PARAM_CONVERSATION_ID"), its attachment uploaded first. When it is sent, a MessageSocketEvent
 * for the conversation goes out on the app's socket bus. The listener hears the start id (arg1)
 * either way.
 */
public class SendMessageTask extends AsyncTask<Message, Void, Boolean> {

    public interface OnTaskCompletedListener {
        void onTaskCompleted(int startIdOfService);
    }

    private final DataManager dataManager;
    private OnTaskCompletedListener listener;
    private int startId;
    /**
     * -1 stands for "not read"; together with a null message it makes doInBackground return false.
     */
    private int conversationId = -1;
    private MessageV2 message;

    public SendMessageTask(DataManager dataManager) {
        this.dataManager = dataManager;
    }

    public void setOnTaskCompletedListener(OnTaskCompletedListener listener) {
        this.listener = listener;
    }

    @Override
    protected Boolean doInBackground(Message... messages) {
        // The start id is read before any check that can fail, so onPostExecute reports the right
        // id even for a malformed request.
        startId = messages[0].arg1;
        Bundle data = messages[0].getData();
        if (data == null) return false;
        conversationId = data.getInt("PARAM_CONVERSATION_ID", -1);
        message = data.getParcelable("PARAM_MESSAGE");
        // A missing id or message fails here, before anything is sent.
        if (conversationId == -1 || message == null) return false;
        try {
            JsonObject body = new JsonObject();
            body.addProperty("messageText", message.getMessageText());
            body.addProperty("messageType", message.getMessageType());
            // The identifier key is sent with the message and also put on the bus event, which
            // lets the local copy be matched to the one the server stores.
            body.addProperty("mik", message.getMessageIdentifierKey());
            String localPath = message.getMessageAttachmentLocalPath();
            // Text-only messages skip the upload; a message with a local file is sent only after
            // that file has been uploaded.
            if (!TextUtils.isEmpty(localPath)) {
                HashMap uploaded = upload(new File(localPath));
                // If the upload gives no result or no s3_key, the message is not sent at all.
                if (uploaded == null || uploaded.get("s3_key") == null) return false;
                body.addProperty("messageAttachmentUrl", (String) uploaded.get("s3_key"));
                body.addProperty("messageAttachmentType", message.getMessageAttachmentType());
            }
            // blockingFirst waits on this background thread for the first response, and an error
            // thrown by it is caught below as a failed send.
            dataManager.sendConversationMessage(dataManager.getAccessToken(), conversationId, body).blockingFirst();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** The file's upload, done on this task's thread. */
    private HashMap upload(File file) {
        // An anonymous subclass of FileUploadTask2 whose run calls uploadFile directly, so the
        // upload happens on this thread and its result can be used in the next step.
        return new FileUploadTask2(file, dataManager) {
            HashMap run() {
                return uploadFile();
            }
        }.run();
    }

    @Override
    protected void onPostExecute(Boolean sent) {
        // Boolean.TRUE.equals also treats a null result as not sent.
        if (Boolean.TRUE.equals(sent)) {
            MessageSocketEvent event = new MessageSocketEvent();
            event.setType("add");
            event.setConversationId(conversationId);
            event.setMessageIdentifierKey(message.getMessageIdentifierKey());
            ValmeraApplication.getInstance().getSocketBus().send(event);
        }
        // Called for both success and failure.
        if (listener != null) listener.onTaskCompleted(startId);
    }
}
