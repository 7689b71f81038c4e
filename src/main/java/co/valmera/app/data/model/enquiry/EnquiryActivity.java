/*
 * Represents one activity logged against an enquiry, with its type, status, time, owning enquiry
 * id, creating tutor id, creation time and batch data, read from JSON through Gson annotations. It
 * can be written to and rebuilt from an Android Parcel; the Parcel constructor reads the eight
 * fields in the same order writeToParcel writes them. Enquiry parcels lists of these through the
 * CREATOR.
 */
package co.valmera.app.data.model.enquiry;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EnquiryActivity implements Parcelable {
    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("status")
    private String status;

    /**
     * The JSON key "time" maps onto this field, whose Java name is endTime.
     */
    @Expose
    @SerializedName("time")
    private String endTime;

    @Expose
    @SerializedName("enquiryId")
    private int enquiryId;

    /**
     * The JSON key "createdBy" maps onto this int tutor id.
     */
    @Expose
    @SerializedName("createdBy")
    private int createdByTutorId;

    @Expose
    @SerializedName("createdAt")
    private String createdAt;

    @Expose
    @SerializedName("batchData")
    private String batchData;

    /**
     * batchData has a getter but no setter, so only JSON or a Parcel fills it.
     */
    public String getBatchData() {
        return batchData;
    }



    /**
     * Builds an empty activity with zero ids and null strings for callers to fill through setters.
     */
    public EnquiryActivity() { }

    /**
     * The read order must match writeToParcel exactly, with ints and strings at the same
     * positions.
     */
    protected EnquiryActivity(Parcel in) {
        id = in.readInt();
        type = in.readString();
        status = in.readString();
        endTime = in.readString();
        enquiryId = in.readInt();
        createdByTutorId = in.readInt();
        createdAt = in.readString();
        batchData = in.readString();
    }

    public static final Creator<EnquiryActivity> CREATOR = new Creator<EnquiryActivity>() {
        @Override
        public EnquiryActivity createFromParcel(Parcel in) {
            return new EnquiryActivity(in);
        }

        @Override
        public EnquiryActivity[] newArray(int size) {
            return new EnquiryActivity[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getEnquiryId() {
        return enquiryId;
    }

    public void setEnquiryId(int enquiryId) {
        this.enquiryId = enquiryId;
    }

    public int getCreatedByTutorId() {
        return createdByTutorId;
    }

    public void setCreatedByTutorId(int createdByTutorId) {
        this.createdByTutorId = createdByTutorId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This write order is the contract the Parcel constructor reads back; batchData comes last.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.id);
        parcel.writeString(this.type);
        parcel.writeString(this.status);
        parcel.writeString(this.endTime);
        parcel.writeInt(this.enquiryId);
        parcel.writeInt(this.createdByTutorId);
        parcel.writeString(this.createdAt);
        parcel.writeString(this.batchData);
    }
}
