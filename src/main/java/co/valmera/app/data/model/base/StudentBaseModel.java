/*
 * Student variant of UserBaseModel that adds student fields from JSON, a client-only selection
 * flag and Parcelable support. Its parcel format appends studentId, course, the nullable active
 * flag, the selection flag, batchData and selected after the UserBaseModel fields, so the read
 * constructor and writeToParcel must keep the same order. It also adapts itself to Selectable by
 * exposing name and id as item name and id.
 */
package co.valmera.app.data.model.base;

import android.os.Parcel;
import android.os.Parcelable;

import co.valmera.app.data.model.contact.ContactModel;
import co.valmera.app.ui.base.Selectable;
import co.valmera.app.utils.AppHelper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StudentBaseModel extends UserBaseModel implements Selectable, Cloneable {

    public static final Parcelable.Creator<StudentBaseModel> CREATOR = new Parcelable.Creator<StudentBaseModel>() {
        @Override
        public StudentBaseModel createFromParcel(Parcel source) {
            return new StudentBaseModel(source);
        }

        @Override
        public StudentBaseModel[] newArray(int size) {
            return new StudentBaseModel[size];
        }
    };

    @SerializedName("studentId")
    @Expose
    private int studentId;

    @SerializedName("course")
    @Expose
    private String course;

    @SerializedName("batchData")
    @Expose
    private String batchData;

    /**
     * Server-side selection state from "isStudentSelected", kept as an int and separate from the
     * boolean isSelected used by Selectable.
     */
    @SerializedName("isStudentSelected")
    @Expose
    private int selected;

    public String getBatchData() {
        return batchData;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    @SerializedName("isActive")
    @Expose
    private Integer isStudentActive;

    /**
     * Transient, so Gson neither reads nor writes it, but it is still carried through the parcel
     * as one byte.
     */
    private transient boolean isSelected;

    public StudentBaseModel() {
    }

    public StudentBaseModel(String name, String mobile) {
        super();
        setName(name);
        setMobile(mobile);
    }

    public StudentBaseModel(int id, String name, String image) {
        super();
        setId(id);
        setName(name);
        setImageUrl(image);
    }

    public StudentBaseModel(ContactModel contact) {
        super();
        setName(contact.getName());
        setMobile(contact.getMobile());
        // A student made from a contact is marked as not signed up.
        setSignedUp(AppHelper.TriState.NO.getValue());
    }

    public int getStudentId() {
        return studentId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public String getCourse() {
        return course;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    public Integer getIsStudentActive() {
        return isStudentActive;
    }

    public void setIsStudentActive(Integer isStudentActive) {
        this.isStudentActive = isStudentActive;
    }

    protected StudentBaseModel(Parcel in) {
        super(in);
        studentId = in.readInt();
        course = in.readString();
        // A leading byte of 0 means isStudentActive was null; otherwise an int follows, mirroring
        // writeToParcel.
        isStudentActive = in.readByte() == 0 ? null : in.readInt();
        isSelected = in.readByte() != 0;
        batchData = in.readString();
        selected = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.studentId);
        dest.writeString(this.course);
        if (isStudentActive == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(isStudentActive);
        }
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeString(batchData);
        dest.writeInt(selected);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getItemName() {
        return getName();
    }

    @Override
    public String getItemId() {
        return String.valueOf(getId());
    }

    public void setItemId(String id) {
        // Integer.parseInt throws NumberFormatException for null or non-numeric text such as
        // "12a"; "42" sets the id to 42.
        setId(Integer.parseInt(id));
    }

    @Override
    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone gives a field-by-field shallow copy, including the transient selection
        // flag; the Strings and boxed Integer are shared, which is harmless since they are
        // immutable.
        return super.clone();
    }
}
