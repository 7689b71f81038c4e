/*
 * Holds one stored chat message and lets it pass between Android components as a Parcelable.
 * DbMessageDao saves and loads the same fields as table columns. writeToParcel and the Parcel
 * constructor write and read the fields in one fixed order, which both must share. The server-side
 * ids default to -1, and the row key id stays null until the row is inserted.
 */
package co.valmera.app.data.model.chat;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A chat message kept on the device: its text, the attachment's url and, once downloaded, the
 * attachment's local path.
 */
public class DbMessage implements Parcelable {

    private Long id;
    /**
     * -1 stands for "no id yet". The table column is NOT NULL, so -1 is the value stored when none
     * was set.
     */
    private int messageId = -1;
    private int conversationId = -1;
    private int senderId = -1;
    private String message;
    private String attachmentUrl;
    private String localAttachmentUrl;
    private String createdAt;

    public DbMessage() {
    }

    protected DbMessage(Parcel in) {
        // A marker byte comes before the nullable id: 0 means null and no long follows, and 1
        // means a long follows. For example, id 42 is written as byte 1 and then long 42.
        id = in.readByte() == 0 ? null : in.readLong();
        messageId = in.readInt();
        conversationId = in.readInt();
        senderId = in.readInt();
        message = in.readString();
        attachmentUrl = in.readString();
        localAttachmentUrl = in.readString();
        createdAt = in.readString();
    }

    public static final Creator<DbMessage> CREATOR = new Creator<DbMessage>() {
        @Override
        public DbMessage createFromParcel(Parcel in) {
            return new DbMessage(in);
        }

        @Override
        public DbMessage[] newArray(int size) {
            return new DbMessage[size];
        }
    };

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public int getMessageId() { return messageId; }
    public void setMessageId(int messageId) { this.messageId = messageId; }
    public int getConversationId() { return conversationId; }
    public void setConversationId(int conversationId) { this.conversationId = conversationId; }
    public int getSenderId() { return senderId; }
    public void setSenderId(int senderId) { this.senderId = senderId; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public String getAttachmentUrl() { return attachmentUrl; }
    public void setAttachmentUrl(String attachmentUrl) { this.attachmentUrl = attachmentUrl; }
    public String getLocalAttachmentUrl() { return localAttachmentUrl; }
    public void setLocalAttachmentUrl(String localAttachmentUrl) { this.localAttachmentUrl = localAttachmentUrl; }
    public String getCreatedAt() { return createdAt; }
    public void setCreatedAt(String createdAt) { this.createdAt = createdAt; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        // The field order must match the Parcel constructor exactly; reading in any other order
        // would put values into the wrong fields.
        dest.writeInt(messageId);
        dest.writeInt(conversationId);
        dest.writeInt(senderId);
        dest.writeString(message);
        dest.writeString(attachmentUrl);
        dest.writeString(localAttachmentUrl);
        dest.writeString(createdAt);
    }
}
