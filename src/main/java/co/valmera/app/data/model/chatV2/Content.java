/*
 * Holds the Gson-read text and type of a conversation's last message; each stays null when its key
 * is missing from the JSON.
 */
package co.valmera.app.data.model.chatV2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The last message shown with a conversation.
 */
public class Content {

    @SerializedName("text")
    @Expose
    private String text;

    public String getText() {
        return text;
    }

    @SerializedName("type")
    @Expose
    private String type;

    public String getType() {
        return type;
    }
}
