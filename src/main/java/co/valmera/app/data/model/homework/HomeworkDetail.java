/*
 * Extends the homework record with the detail of one homework: attachment lists for the homework
 * and for students, the per-student list, flags and the creation time. Gson fills the new fields
 * from the keys in their annotations. The parcel code writes the Homework fields through super
 * before its own, so reading must also start with super(in), and both sides must keep the same
 * order.
 */
package co.valmera.app.data.model.homework;

import android.os.Parcel;
import android.os.Parcelable;

import co.valmera.app.data.model.notices.history.Attachment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Detail view of a homework. Its parcel is the Homework layout followed by isActive, createdAt,
 * three flagged lists, notifyAfterDeadline, lateSubmission and sendSMS.
 */
public class HomeworkDetail extends Homework implements Parcelable {

    /**
     * Stored as a primitive int while the getter and setter use Integer; boxing converts between
     * them, so setLateSubmission needs a non-null argument or unboxing throws
     * NullPointerException.
     */
    @SerializedName("lateSubmission")
    @Expose
    private int lateSubmission;


    public Integer getLateSubmission() {
        return lateSubmission;
    }

    public void setLateSubmission(Integer lateSubmission) {
        this.lateSubmission = lateSubmission;
    }

    @SerializedName("sendSMS")
    @Expose
    private boolean sendSMS;

    public boolean isSendSMS() {
        return sendSMS;
    }

    public void setSendSMS(boolean sendSMS) {
        this.sendSMS = sendSMS;
    }

    /**
     * Filled from the JSON key attachments; the inherited field named attachments instead holds
     * the key attachmentsCount.
     */
    @Expose
    @SerializedName("attachments")
    private ArrayList<Attachment> attachmentList;

    @Expose
    @SerializedName("studentAttachments")
    private ArrayList<Attachment> studentAttachments;

    @Expose
    @SerializedName("isActive")
    private int isActive;

    @Expose
    @SerializedName("createdAt")
    private String createdAt;

    /**
     * Each entry is a HomeworkStudentModel, which is itself parcelable and is rebuilt with its own
     * class loader when the list is read.
     */
    @Expose
    @SerializedName("students")
    private ArrayList<HomeworkStudentModel> studentsList;

    @Expose
    @SerializedName("notifyAfterDeadline")
    private int notifyAfterDeadline;

    /**
     * Public no-argument constructor; it calls the package-private Homework constructor.
     */
    public HomeworkDetail() {
    }

    public int getIsActive() {
        return isActive;
    }

    public void setIsActive(int isActive) {
        this.isActive = isActive;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public ArrayList<Attachment> getAttachmentList() {
        return attachmentList;
    }

    public void setAttachmentList(ArrayList<Attachment> attachmentList) {
        this.attachmentList = attachmentList;
    }

    public ArrayList<Attachment> getStudentAttachments() {
        return studentAttachments;
    }

    public void setStudentAttachments(ArrayList<Attachment> attachments) {
        this.studentAttachments = attachments;
    }

    public ArrayList<HomeworkStudentModel> getStudentsList() {
        return studentsList;
    }

    public void setStudentsList(ArrayList<HomeworkStudentModel> studentsList) {
        this.studentsList = studentsList;
    }

    public int getNotifyAfterDeadline() {
        return notifyAfterDeadline;
    }

    public void setNotifyAfterDeadline(int notifyAfterDeadline) {
        this.notifyAfterDeadline = notifyAfterDeadline;
    }

    /**
     * super(in) must come first because writeToParcel writes the Homework fields before these. For
     * each list, a byte of 0x01 means a list follows and any other byte leaves the field null;
     * readList fills a fresh ArrayList using the element class loader. Example: with
     * attachmentList null and studentAttachments holding two items, the reads are 0x00, then 0x01
     * followed by the two-entry list.
     */
    protected HomeworkDetail(Parcel in) {
        super(in);
        isActive = in.readInt();
        createdAt = in.readString();
        if (in.readByte() == 0x01) {
            attachmentList = new ArrayList<Attachment>();
            in.readList(attachmentList, Attachment.class.getClassLoader());
        } else {
            attachmentList = null;
        }
        if (in.readByte() == 0x01) {
            studentAttachments = new ArrayList<Attachment>();
            in.readList(studentAttachments, Attachment.class.getClassLoader());
        } else {
            studentAttachments = null;
        }
        if (in.readByte() == 0x01) {
            studentsList = new ArrayList<HomeworkStudentModel>();
            in.readList(studentsList, HomeworkStudentModel.class.getClassLoader());
        } else {
            studentsList = null;
        }
        // This is read after the lists, matching the writeInt after the lists in writeToParcel.
        notifyAfterDeadline = in.readInt();
        lateSubmission = in.readInt();
        // Any non-zero byte reads as true, matching the 1 or 0 written for sendSMS.
        sendSMS = in.readByte() != 0;
    }

    /**
     * Appends after the Homework layout in the order the parcel constructor reads; a field added
     * here must be read at the same position there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(isActive);
        dest.writeString(createdAt);
        if (attachmentList == null) {
            dest.writeByte((byte) 0x00);
        } else {
            dest.writeByte((byte) 0x01);
            dest.writeList(attachmentList);
        }
        if (studentAttachments == null) {
            dest.writeByte((byte) 0x00);
        } else {
            dest.writeByte((byte) 0x01);
            dest.writeList(studentAttachments);
        }
        if (studentsList == null) {
            dest.writeByte((byte) 0x00);
        } else {
            dest.writeByte((byte) 0x01);
            dest.writeList(studentsList);
        }
        dest.writeInt(notifyAfterDeadline);
        dest.writeInt(lateSubmission);
        dest.writeByte((byte) (sendSMS ? 0x01 : 0x00));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Shadows Homework.CREATOR so a HomeworkDetail parcel is rebuilt through the HomeworkDetail
     * constructor and keeps its extra fields.
     */
    public static final Creator<HomeworkDetail> CREATOR = new Creator<HomeworkDetail>() {
        @Override
        public HomeworkDetail createFromParcel(Parcel in) {
            return new HomeworkDetail(in);
        }

        @Override
        public HomeworkDetail[] newArray(int size) {
            return new HomeworkDetail[size];
        }
    };
}
