/*
 * Holds a chat contact as Gson reads it, and every field is read-only. The shared batches arrive
 * as one string under "batchData" rather than as a list, so callers get that string unparsed.
 */
package co.valmera.app.data.model.chat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A person the user can chat with, and the batches they share.
 */
public class ChatContact {

    @SerializedName("userId")
    @Expose
    private int userId;

    public int getUserId() {
        return userId;
    }

    @SerializedName("name")
    @Expose
    private String name;

    public String getName() {
        return name;
    }

    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    @SerializedName("batchData")
    @Expose
    private String batchData;

    public String getBatchData() {
        return batchData;
    }
}
