/*
 * Maps one video resource of a batch from JSON through Gson names. It gives the playable url and
 * key, its type, thumbnail, duration and creator, three int flags, and tags. There are no setters,
 * so an item only changes by parsing new JSON.
 */
package co.valmera.app.data.model.resources;

import co.valmera.app.data.model.base.NameId;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/**
 * A video resource of a batch.
 */
public class ResourceItem {

    @SerializedName("id")
    @Expose
    private int id;

    public int getId() {
        return id;
    }

    @SerializedName("title")
    @Expose
    private String title;

    public String getTitle() {
        return title;
    }

    @SerializedName("url")
    @Expose
    private String url;

    public String getUrl() {
        return url;
    }

    @SerializedName("key")
    @Expose
    private String key;

    public String getKey() {
        return key;
    }

    @SerializedName("type")
    @Expose
    private String type;

    public String getType() {
        return type;
    }

    @SerializedName("thumbnailUrl")
    @Expose
    private String thumbnailUrl;

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    /**
     * Kept as the raw string the JSON sends; callers format it themselves.
     */
    @SerializedName("duration")
    @Expose
    private String duration;

    public String getDuration() {
        return duration;
    }

    @SerializedName("createdAt")
    @Expose
    private String createdAt;

    public String getCreatedAt() {
        return createdAt;
    }

    @SerializedName("createdByName")
    @Expose
    private String createdByName;

    public String getCreatedByName() {
        return createdByName;
    }

    /**
     * isHidden, isLive and speedControl are ints as the JSON sends them, not booleans, so callers
     * compare against numbers, and a missing key reads as 0.
     */
    @SerializedName("isHidden")
    @Expose
    private int isHidden;

    public int getIsHidden() {
        return isHidden;
    }

    @SerializedName("isLive")
    @Expose
    private int isLive;

    public int getIsLive() {
        return isLive;
    }

    @SerializedName("speedControl")
    @Expose
    private int speedControl;

    public int getSpeedControl() {
        return speedControl;
    }

    /**
     * Has no starting value, unlike FolderModel's tags, so it is null when the JSON has no tags
     * key and callers must check it before iterating.
     */
    @SerializedName("tags")
    @Expose
    private ArrayList<NameId> tags;

    public ArrayList<NameId> getTags() {
        return tags;
    }
}
