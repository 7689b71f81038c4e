/*
 * Holds one homework record that Gson fills from the JSON keys named in the annotations and that
 * Android can pass between components as a Parcel. The parcel constructor reads fields in exactly
 * the order and types that writeToParcel writes them. Subclasses in this package extend both by
 * calling super first and appending their own fields, so this base layout must stay the same for
 * all of them. Counts and the completion value are boxed Integers so an absent JSON key stays
 * null, and the parcel code keeps that null with a presence byte.
 */
package co.valmera.app.data.model.homework;

import android.os.Parcel;
import android.os.Parcelable;

import co.valmera.app.data.model.base.TutorBaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Homework implements Parcelable {

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("topic")
    private String topic;

    @Expose
    @SerializedName("batchCode")
    private String batchCode;

    @Expose
    @SerializedName("assignedBy")
    private TutorBaseModel assignedByTutor;

    @Expose
    @SerializedName("notes")
    private String notes;

    @Expose
    @SerializedName("submissionDate")
    private long submissionDate;

    /**
     * Filled from the JSON count key, not from a list; HomeworkDetail keeps the attachment list
     * itself under the key attachments.
     */
    @Expose
    @SerializedName("attachmentsCount")
    private Integer attachments;

    @Expose
    @SerializedName("totalAssigned")
    private Integer totalAssigned;

    @Expose
    @SerializedName("totalSubmissions")
    private Integer totalSubmissions;

    /**
     * Filled from the JSON key isCompleted; boxed like the two counts above, so an absent key is
     * kept as null rather than 0.
     */
    @Expose
    @SerializedName("isCompleted")
    private Integer isSubmitted;

    /**
     * Package-private no-argument constructor; HomeworkItem calls it through super() before
     * setting its date.
     */
    Homework() {
    }

    /**
     * Reordering one side alone shifts every later read. Each boxed field is preceded by a byte: 0
     * gives null, any other value means an int follows. Example: a null attachments writes only
     * the byte 0, so the next byte read is already the flag for totalAssigned.
     */
    protected Homework(Parcel in) {
        id = in.readInt();
        topic = in.readString();
        batchCode = in.readString();
        // readValue reads the type tag that writeValue wrote and uses TutorBaseModel's class
        // loader to rebuild the tutor.
        assignedByTutor = (TutorBaseModel) in.readValue(TutorBaseModel.class.getClassLoader());
        notes = in.readString();
        submissionDate = in.readLong();
        if (in.readByte() == 0) {
            attachments = null;
        } else {
            attachments = in.readInt();
        }
        if (in.readByte() == 0) {
            totalAssigned = null;
        } else {
            totalAssigned = in.readInt();
        }
        if (in.readByte() == 0) {
            totalSubmissions = null;
        } else {
            totalSubmissions = in.readInt();
        }
        if (in.readByte() == 0) {
            isSubmitted = null;
        } else {
            isSubmitted = in.readInt();
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getBatchCode() {
        return batchCode;
    }

    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
    }

    public TutorBaseModel getAssignedByTutor() {
        return assignedByTutor;
    }

    public void setAssignedByTutor(TutorBaseModel assignedByTutor) {
        this.assignedByTutor = assignedByTutor;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public long getSubmissionDate() {
        return submissionDate;
    }

    public void setSubmissionDate(long submissionDate) {
        this.submissionDate = submissionDate;
    }

    public Integer getAttachments() {
        return attachments;
    }

    public void setAttachments(Integer attachments) {
        this.attachments = attachments;
    }

    public Integer getTotalAssigned() {
        return totalAssigned;
    }

    public void setTotalAssigned(Integer totalAssigned) {
        this.totalAssigned = totalAssigned;
    }

    public Integer getTotalSubmissions() {
        return totalSubmissions;
    }

    public void setTotalSubmissions(Integer totalSubmissions) {
        this.totalSubmissions = totalSubmissions;
    }

    public Integer getIsSubmitted() {
        return isSubmitted;
    }

    public void setIsSubmitted(Integer isSubmitted) {
        this.isSubmitted = isSubmitted;
    }

    /**
     * Writes the layout the parcel constructor reads; subclasses call this first and append after
     * it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(topic);
        dest.writeString(batchCode);
        dest.writeValue(assignedByTutor);
        dest.writeString(notes);
        dest.writeLong(submissionDate);
        if (attachments == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(attachments);
        }
        if (totalAssigned == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(totalAssigned);
        }
        if (totalSubmissions == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(totalSubmissions);
        }
        if (isSubmitted == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(isSubmitted);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field to rebuild a Homework from a Parcel; each subclass
     * declares its own so the object comes back as the subclass.
     */
    public static final Creator<Homework> CREATOR = new Creator<Homework>() {
        @Override
        public Homework createFromParcel(Parcel in) {
            return new Homework(in);
        }

        @Override
        public Homework[] newArray(int size) {
            return new Homework[size];
        }
    };
}
