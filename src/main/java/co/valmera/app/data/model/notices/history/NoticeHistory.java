/*
 * Maps an announcement from JSON through Gson names. The fields are protected so that
 * NoticeHistoryItem can copy them and write them to a Parcel. status can be changed after loading,
 * for example once an announcement is approved or rejected; the other fields are read-only.
 */
package co.valmera.app.data.model.notices.history;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * An announcement as a batch lists it: who sent it and when, its text and attachments, and its
 * approval status (0 pending, 1 approved, 2 rejected).
 */
public class NoticeHistory {

    @SerializedName("id")
    @Expose
    protected int id;

    @SerializedName("time")
    @Expose
    protected String time;

    @SerializedName("tutorName")
    @Expose
    protected String tutorName;

    @SerializedName("description")
    @Expose
    protected String description;

    /**
     * Starts at 1 (approved), so an announcement built without a status key counts as approved.
     */
    @SerializedName("status")
    @Expose
    protected int status = 1;

    /**
     * Starts empty, so a missing attachments key leaves an empty list. An explicit JSON null sets
     * the list to null.
     */
    @SerializedName("attachments")
    @Expose
    protected ArrayList<Attachment> attachments = new ArrayList<>();

    public int getId() {
        return id;
    }

    public String getTime() {
        return time;
    }

    public String getTutorName() {
        return tutorName;
    }

    public String getDescription() {
        return description;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ArrayList<Attachment> getAttachments() {
        return attachments;
    }
}
