/*
 * Maps a folder entry from JSON through Gson names. Besides the id and name, it keeps who created
 * the folder and when (as the raw createdAt string), and a list of NameId tags.
 */
package co.valmera.app.data.model.freeresources;

import co.valmera.app.data.model.base.NameId;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A folder of study material or videos: its name, tags and who made it when.
 */
public class FolderModel {

    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("createdAt")
    @Expose
    private String createdAt;

    @SerializedName("createdByName")
    @Expose
    private String createdByName;

    /**
     * Starts as an empty list, so an absent tags key leaves an empty list that callers can
     * iterate. An explicit JSON null would still replace it with null.
     */
    @SerializedName("tags")
    @Expose
    private ArrayList<NameId> tags = new ArrayList<>();

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getCreatedByName() {
        return createdByName;
    }

    public ArrayList<NameId> getTags() {
        return tags;
    }
}
