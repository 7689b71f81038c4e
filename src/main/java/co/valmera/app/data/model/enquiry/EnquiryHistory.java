/*
 * Holds one entry of an enquiry's history as Gson maps it from JSON. It records who the enquiry is
 * assigned to, a title, message text, when and by whom the entry was created, and the ids of the
 * entry and its enquiry. Every setter except setAssignee returns this, so those setters can be
 * chained when building an entry by hand.
 */
package co.valmera.app.data.model.enquiry;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EnquiryHistory {

    @SerializedName("assignee")
    @Expose
    private String assignee;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * The creation time is kept as the raw JSON string; no date parsing happens here.
     */
    @SerializedName("createdAt")
    @Expose
    private String createdAt;
    /**
     * This holds the creator's numeric id. If the JSON key is missing, the field stays at the int
     * default of 0.
     */
    @SerializedName("createdBy")
    @Expose
    private int createdBy;
    @SerializedName("enquiryId")
    @Expose
    private int enquiryId;
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("messageText")
    @Expose
    private String messageText;

    public String getAssignee() {
        return assignee;
    }

    public void setAssignee(String assignee) {
        this.assignee = assignee;
    }

    public String getTitle() {
        return title;
    }

    public EnquiryHistory setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public EnquiryHistory setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
        return this;
    }

    public int getCreatedBy() {
        return createdBy;
    }

    public EnquiryHistory setCreatedBy(int createdBy) {
        this.createdBy = createdBy;
        return this;
    }

    public int getEnquiryId() {
        return enquiryId;
    }

    public EnquiryHistory setEnquiryId(int enquiryId) {
        this.enquiryId = enquiryId;
        return this;
    }

    public int getId() {
        return id;
    }

    public EnquiryHistory setId(int id) {
        this.id = id;
        return this;
    }

    public String getMessageText() {
        return messageText;
    }

    public EnquiryHistory setMessageText(String messageText) {
        this.messageText = messageText;
        return this;
    }
}
