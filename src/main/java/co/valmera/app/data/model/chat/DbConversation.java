/*
 * Conversation entity stored through DbConversationDao and passed between Android components as a
 * Parcelable. It can be built from a network Conversation, from every column including the local
 * row id, or empty. The Parcel constructor and writeToParcel must read and write the same fields
 * in the same order.
 */
package co.valmera.app.data.model.chat;

import android.os.Parcel;
import android.os.Parcelable;

public class DbConversation implements Parcelable {

    /**
     * Pairs reply permission with the int kept in replyStatus: CAN_REPLY is 1 and CAN_NOT_REPLY is
     * 0. getName() returns that int rather than the constant's name, and toString() returns it as
     * text, for example "1" for CAN_REPLY.
     */
    public enum REPLY_STATUS {
        CAN_REPLY(1),
        CAN_NOT_REPLY(0);

        private int status;

        REPLY_STATUS(int i) {
            status = i;
        }

        public int getName() {
            return status;
        }

        @Override
        public String toString() {
            return String.valueOf(this.status);
        }
    }

    /**
     * Boxed so it can be null, as it is for instances built from a Conversation, which leave it
     * unset.
     */
    private Long id;
    private String conversationId;
    private int conversationType;
    private String conversationName;
    private String conversationImgUrl;
    /**
     * Plain int rather than REPLY_STATUS; compare it with REPLY_STATUS.CAN_REPLY.getName() (1) or
     * CAN_NOT_REPLY.getName() (0).
     */
    private int replyStatus;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public int getConversationType() {
        return conversationType;
    }

    public void setConversationType(int conversationType) {
        this.conversationType = conversationType;
    }

    public String getConversationName() {
        return conversationName;
    }

    public void setConversationName(String conversationName) {
        this.conversationName = conversationName;
    }

    public String getConversationImgUrl() {
        return conversationImgUrl;
    }

    public void setConversationImgUrl(String conversationImgUrl) {
        this.conversationImgUrl = conversationImgUrl;
    }

    public int getReplyStatus() {
        return replyStatus;
    }

    public void setReplyStatus(int replyStatus) {
        this.replyStatus = replyStatus;
    }

    /**
     * Copies the server-side fields but leaves id null, so the entity has no local row id until
     * one is set.
     */
    public DbConversation(Conversation conversation) {
        this.conversationId = conversation.getId();
        this.conversationType = conversation.getType();
        this.conversationName = conversation.getName();
        this.conversationImgUrl = conversation.getImageUrl();
        this.replyStatus = conversation.getReplyStatus();
    }

    protected DbConversation(Parcel in) {
        // A leading byte records whether id was null: 0 means null, and any other value means a
        // long follows. This mirrors writeToParcel.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        conversationId = in.readString();
        conversationType = in.readInt();
        conversationName = in.readString();
        conversationImgUrl = in.readString();
        replyStatus = in.readInt();
    }

    /**
     * Full-column constructor that also sets the local row id.
     */
    public DbConversation(Long id, String conversationId, int conversationType, String conversationName, String conversationImgUrl, int replyStatus) {
        this.id = id;
        this.conversationId = conversationId;
        this.conversationType = conversationType;
        this.conversationName = conversationName;
        this.conversationImgUrl = conversationImgUrl;
        this.replyStatus = replyStatus;
    }

    /**
     * No-argument constructor that leaves every field at its default: id and the strings null, the
     * ints 0.
     */
    public DbConversation() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null id is written as byte 0, and any other id as byte 1 followed by the long, because
        // writeLong cannot take null. For example, id 42 is written as byte 1 and then 42.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        dest.writeString(conversationId);
        dest.writeInt(conversationType);
        dest.writeString(conversationName);
        dest.writeString(conversationImgUrl);
        dest.writeInt(replyStatus);
    }

    public static final Creator<DbConversation> CREATOR = new Creator<DbConversation>() {
        @Override
        public DbConversation createFromParcel(Parcel in) {
            return new DbConversation(in);
        }

        @Override
        public DbConversation[] newArray(int size) {
            return new DbConversation[size];
        }
    };
}
