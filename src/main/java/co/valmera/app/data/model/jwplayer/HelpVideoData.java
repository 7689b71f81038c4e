/*
 * Maps one help video entry from JSON. type says which quick action the video belongs to, and
 * buttonText labels the button that plays it through the player key and url.
 */
package co.valmera.app.data.model.jwplayer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A help video of the organisation: which quick action it explains (type, a QuickActionType
 * value), the label of its button, and the player key and url that open it.
 */
public class HelpVideoData {

    /**
     * Kept as a string, unlike the int ids of other models, because it is the player's key for the
     * video rather than a numeric row id.
     */
    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("url")
    @Expose
    private String url;

    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("buttonText")
    @Expose
    private String buttonText;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }

    public String getButtonText() {
        return buttonText;
    }
}
