/*
 * Represents one enquiry record as received from JSON through Gson annotations, with contact
 * details, status, latest follow-up details, creator, assignment and timestamps. It can be written
 * to and rebuilt from an Android Parcel. It also carries fields with no JSON mapping: its activity
 * list, a selected flag and an SMS flag, which callers set through setters. writeToParcel and the
 * Parcel constructor must list the same fields in the same order, including those unmapped ones.
 */
package co.valmera.app.data.model.enquiry;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Timestamps and dates such as createdAt, modifiedAt, enquiryDate and the follow-up time are held
 * as raw strings; nothing here parses them.
 */
public class Enquiry implements Parcelable {
    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("mobile")
    private String mobile;
    @Expose
    @SerializedName("subject")
    private String subject;
    @Expose
    @SerializedName("source")
    private String source;
    @Expose
    @SerializedName("notes")
    private String notes;
    @Expose
    @SerializedName("status")
    private String status;
    /**
     * The three recentFollowUp fields read the JSON keys followUpType, followUpAt and
     * followUpStatus, so the Java names differ from the wire names.
     */
    @Expose
    @SerializedName("followUpType")
    private String recentFollowUpType;
    @Expose
    @SerializedName("followUpAt")
    private String recentFollowUpTime;
    @Expose
    @SerializedName("followUpStatus")
    private String recentFollowUpStatus;
    @Expose
    @SerializedName("createdByName")
    private String createdByName;
    @Expose
    @SerializedName("createdAt")
    private String createdAt;

    @Expose
    @SerializedName("batchData")
    private String batchData;

    /**
     * Starts at -1 for objects built with the no-argument constructor and keeps that value until a
     * setter or JSON supplies one.
     */
    @Expose
    @SerializedName("tutorId")
    private int tutorId = -1;

    @Expose
    @SerializedName("modifiedAt")
    private String modifiedAt;

    @Expose
    @SerializedName("enquiryDate")
    private String enquiryDate;

    /**
     * assignedLead and assignedLeadName are separate JSON keys, both kept as strings.
     */
    @Expose
    @SerializedName("assignedLead")
    private String assignedLead;

    @Expose
    @SerializedName("assignedLeadName")
    private String assignedLeadName;

    /**
     * Has no JSON mapping, so it stays null until setEnquiryActivities is called; it is still
     * written into the Parcel.
     */
    private ArrayList<EnquiryActivity> enquiryActivities;

    /**
     * Both selected and sendSms lack JSON annotations and exist only in memory, but they are
     * parceled with the rest.
     */
    private boolean selected;
    private int sendSms;

    public void setBatchData(String batchData) {
        this.batchData = batchData;
    }

    public int getTutorId() {
        return tutorId;
    }

    public void setTutorId(int tutorId) {
        this.tutorId = tutorId;
    }

    public String getModifiedAt() {
        return modifiedAt;
    }

    public void setModifiedAt(String modifiedAt) {
        this.modifiedAt = modifiedAt;
    }

    public String getEnquiryDate() {
        return enquiryDate;
    }

    public void setEnquiryDate(String enquiryDate) {
        this.enquiryDate = enquiryDate;
    }

    public String getAssignedLead() {
        return assignedLead;
    }

    public void setAssignedLead(String assignedLead) {
        this.assignedLead = assignedLead;
    }

    public String getAssignedLeadName() { return assignedLeadName; }

    public void setAssignedLeadName(String assignedLeadName) { this.assignedLeadName = assignedLeadName; }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getBatchData() {
        return batchData;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRecentFollowUpType() {
        return recentFollowUpType;
    }

    public void setRecentFollowUpType(String recentFollowUpType) {
        this.recentFollowUpType = recentFollowUpType;
    }

    public String getRecentFollowUpTime() {
        return recentFollowUpTime;
    }

    public void setRecentFollowUpTime(String recentFollowUpTime) {
        this.recentFollowUpTime = recentFollowUpTime;
    }

    public String getRecentFollowUpStatus() {
        return recentFollowUpStatus;
    }

    public void setRecentFollowUpStatus(String recentFollowUpStatus) {
        this.recentFollowUpStatus = recentFollowUpStatus;
    }

    public String getCreatedByName() {
        return createdByName;
    }

    public void setCreatedByName(String createdByName) {
        this.createdByName = createdByName;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public int getSendSms() {
        return sendSms;
    }

    public void setSendSms(int sendSms) {
        this.sendSms = sendSms;
    }

    public ArrayList<EnquiryActivity> getEnquiryActivities() {
        return enquiryActivities;
    }

    public void setEnquiryActivities(ArrayList<EnquiryActivity> enquiryActivities) {
        this.enquiryActivities = enquiryActivities;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the read order the Parcel constructor relies on; adding a field
     * means adding it at the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.mobile);
        dest.writeString(this.subject);
        dest.writeString(this.source);
        dest.writeString(this.notes);
        dest.writeString(this.status);
        dest.writeString(this.recentFollowUpType);
        dest.writeString(this.recentFollowUpTime);
        dest.writeString(this.recentFollowUpStatus);
        dest.writeString(this.createdByName);
        dest.writeString(this.createdAt);
        dest.writeString(this.batchData);
        dest.writeInt(this.tutorId);
        dest.writeString(this.modifiedAt);
        dest.writeString(this.enquiryDate);
        dest.writeString(this.assignedLead);
        dest.writeString(this.assignedLeadName);
        // The boolean travels as a single byte, 1 for true and 0 for false.
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeInt(this.sendSms);
        // writeTypedList accepts a null list and marks it so that createTypedArrayList on the
        // reading side returns null again.
        dest.writeTypedList(this.enquiryActivities);
    }

    /**
     * Lets callers build an empty enquiry and fill it through setters; tutorId still starts at -1.
     */
    public Enquiry() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; any mismatch shifts every later
     * value.
     */
    protected Enquiry(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.mobile = in.readString();
        this.subject = in.readString();
        this.source = in.readString();
        this.notes = in.readString();
        this.status = in.readString();
        this.recentFollowUpType = in.readString();
        this.recentFollowUpTime = in.readString();
        this.recentFollowUpStatus = in.readString();
        this.createdByName = in.readString();
        this.createdAt = in.readString();
        this.batchData = in.readString();
        this.tutorId = in.readInt();
        this.modifiedAt = in.readString();
        this.enquiryDate = in.readString();
        this.assignedLead = in.readString();
        this.assignedLeadName = in.readString();
        this.selected = in.readByte() != 0;
        this.sendSms = in.readInt();
        // Each activity is rebuilt through EnquiryActivity.CREATOR, so that class's own write and
        // read order must also agree.
        this.enquiryActivities = in.createTypedArrayList(EnquiryActivity.CREATOR);
    }

    public static final Creator<Enquiry> CREATOR = new Creator<Enquiry>() {
        @Override
        public Enquiry createFromParcel(Parcel source) {
            return new Enquiry(source);
        }

        @Override
        public Enquiry[] newArray(int size) {
            return new Enquiry[size];
        }
    };
}
