/*
 * Carries a message's text, type, attachment url and sender, both as JSON through Gson and as a
 * Parcelable between Android components. Gson maps each field to the key named in its
 * SerializedName; the Expose marks take effect only with a Gson instance built to require them.
 * writeToParcel and the Parcel constructor move the same five fields in the same order, so both
 * must change together.
 */
package co.valmera.app.data.model.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One chat or announcement message as the app composes it: text, its type (with or without an
 * attachment), the attachment's url and who sent it.
 */
public class Message implements Parcelable {

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("messageType")
    @Expose
    private String messageType;

    @SerializedName("attachmentUrl")
    @Expose
    private String attachmentUrl;

    /**
     * -1 remains when the JSON has no senderId key, because Gson builds the object through the
     * no-argument constructor and leaves the initialized value in place.
     */
    @SerializedName("senderId")
    @Expose
    private int senderId = -1;

    @SerializedName("senderName")
    @Expose
    private String senderName;

    public Message() {
    }

    protected Message(Parcel in) {
        // Reads in the same order writeToParcel writes. Any of the strings may be null, and
        // Parcel's string methods carry null through.
        message = in.readString();
        messageType = in.readString();
        attachmentUrl = in.readString();
        senderId = in.readInt();
        senderName = in.readString();
    }

    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel in) {
            return new Message(in);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };

    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public String getMessageType() { return messageType; }
    public void setMessageType(String messageType) { this.messageType = messageType; }
    public String getAttachmentUrl() { return attachmentUrl; }
    public void setAttachmentUrl(String attachmentUrl) { this.attachmentUrl = attachmentUrl; }
    public int getSenderId() { return senderId; }
    public void setSenderId(int senderId) { this.senderId = senderId; }
    public String getSenderName() { return senderName; }
    public void setSenderName(String senderName) { this.senderName = senderName; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
        dest.writeString(messageType);
        dest.writeString(attachmentUrl);
        // senderId sits between the strings here and must be read at the same point.
        dest.writeInt(senderId);
        dest.writeString(senderName);
    }
}
