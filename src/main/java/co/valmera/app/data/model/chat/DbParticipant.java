/*
 * Holds a chat participant and lets it pass between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor move all five fields in the same order.
 * DbParticipantDao stores only id, userId, name and imageUrl, so conversationId is carried in
 * parcels and memory but not in the table.
 */
package co.valmera.app.data.model.chat;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A chat participant as the chat screens hand it to each other: who the conversation is with
 * (user id, name and picture) and, when known, the conversation with them.
 */
public class DbParticipant implements Parcelable {

    private Long id;
    /**
     * -1 marks an unknown user. The USER_ID column is NOT NULL, so an unset value is stored as -1.
     */
    private int userId = -1;
    private String name;
    private String imageUrl;
    private String conversationId;

    public DbParticipant() {
    }

    protected DbParticipant(Parcel in) {
        // Byte 0 means the id was null and no long follows; byte 1 comes before the long value.
        id = in.readByte() == 0 ? null : in.readLong();
        userId = in.readInt();
        name = in.readString();
        imageUrl = in.readString();
        conversationId = in.readString();
    }

    public static final Creator<DbParticipant> CREATOR = new Creator<DbParticipant>() {
        @Override
        public DbParticipant createFromParcel(Parcel in) {
            return new DbParticipant(in);
        }

        @Override
        public DbParticipant[] newArray(int size) {
            return new DbParticipant[size];
        }
    };

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public int getUserId() { return userId; }
    public void setUserId(int userId) { this.userId = userId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public String getConversationId() { return conversationId; }
    public void setConversationId(String conversationId) { this.conversationId = conversationId; }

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
        // The order must match the Parcel constructor.
        dest.writeInt(userId);
        dest.writeString(name);
        dest.writeString(imageUrl);
        dest.writeString(conversationId);
    }
}
