/*
 * Holds a conversation as Gson reads it and has only getters. Its fields match the columns that
 * DbConversationDao stores: the id is a string, and the type and reply status are ints.
 */
package co.valmera.app.data.model.chat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A conversation as the first chat API sent it; DbConversation keeps a local copy of one.
 */
public class Conversation {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("type")
    @Expose
    private int type;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;

    @SerializedName("replyStatus")
    @Expose
    private int replyStatus;

    public String getId() { return id; }
    public int getType() { return type; }
    public String getName() { return name; }
    public String getImageUrl() { return imageUrl; }
    public int getReplyStatus() { return replyStatus; }
}
