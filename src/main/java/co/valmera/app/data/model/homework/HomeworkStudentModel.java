/*
 * Represents one student within a homework, adding a completion value and that student's
 * attachments to the base student profile. It can be built by copying a StudentBaseModel, filled
 * by Gson, or rebuilt from a Parcel. In the parcel, the base fields come first through super and
 * this class appends its two fields after them.
 */
package co.valmera.app.data.model.homework;

import android.os.Parcel;
import android.os.Parcelable;

import co.valmera.app.data.model.base.StudentBaseModel;
import co.valmera.app.data.model.notices.history.Attachment;
import co.valmera.app.ui.base.Selectable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class HomeworkStudentModel extends StudentBaseModel implements Selectable {

    @Expose
    @SerializedName("isCompleted")
    private int isCompleted;

    @Expose
    @SerializedName("attachments")
    private ArrayList<Attachment> attachmentList;

    /**
     * Copies eleven profile values through setters; isCompleted stays 0 and attachmentList stays
     * null until set.
     */
    public HomeworkStudentModel(StudentBaseModel baseModel) {
        setStudentId(baseModel.getStudentId());
        setId(baseModel.getId());
        setName(baseModel.getName());
        setBio(baseModel.getBio());
        setCourse(baseModel.getCourse());
        setDob(baseModel.getDob());
        setEmail(baseModel.getEmail());
        setImageUrl(baseModel.getImageUrl());
        setMobile(baseModel.getMobile());
        setSignedUp(baseModel.getSignedUp());
        setType(baseModel.getType());
    }

    public int getIsCompleted() {
        return isCompleted;
    }

    public void setIsCompleted(int isCompleted) {
        this.isCompleted = isCompleted;
    }

    public ArrayList<Attachment> getAttachmentList() {
        return attachmentList;
    }

    public void setAttachmentList(ArrayList<Attachment> attachmentList) {
        this.attachmentList = attachmentList;
    }

    /**
     * Reads isCompleted after the StudentBaseModel fields, then a byte: 0x01 means a list follows,
     * and any other byte leaves attachmentList null. The order must match writeToParcel.
     */
    protected HomeworkStudentModel(Parcel in) {
        super(in);
        isCompleted = in.readInt();
        if (in.readByte() == 0x01) {
            attachmentList = new ArrayList<Attachment>();
            in.readList(attachmentList, Attachment.class.getClassLoader());
        } else {
            attachmentList = null;
        }
    }

    /**
     * Writes the flag byte 0x00 for a null list so the reader knows not to call readList.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(isCompleted);
        if (attachmentList == null) {
            dest.writeByte((byte) 0x00);
        } else {
            dest.writeByte((byte) 0x01);
            dest.writeList(attachmentList);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Declared here so unparcelling yields a HomeworkStudentModel rather than the base type,
     * including when HomeworkDetail reads its students list with this class's loader.
     */
    public static final Parcelable.Creator<HomeworkStudentModel> CREATOR = new Parcelable.Creator<HomeworkStudentModel>() {
        @Override
        public HomeworkStudentModel createFromParcel(Parcel in) {
            return new HomeworkStudentModel(in);
        }

        @Override
        public HomeworkStudentModel[] newArray(int size) {
            return new HomeworkStudentModel[size];
        }
    };
}
