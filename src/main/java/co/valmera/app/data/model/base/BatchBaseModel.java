package co.valmera.app.data.model.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * What every batch has: its id and code, name, category, course, subjects, owner and creation date.
 * Subclasses (BatchList ...) add their own fields after these in the Parcel. As a list item it is
 * known by its batch code and name.
 */
public class BatchBaseModel implements Parcelable {

    @SerializedName("batchId")
    @Expose
    private int batchId;

    @SerializedName("batchCode")
    @Expose
    private String batchCode;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("categoryId")
    @Expose
    private int categoryId;

    @SerializedName("categoryName")
    @Expose
    private String categoryName;

    @SerializedName("courseId")
    @Expose
    private int courseId;

    @SerializedName("courseName")
    @Expose
    private String courseName;

    @SerializedName("subjectId")
    @Expose
    private int subjectId;

    @SerializedName("subjectName")
    @Expose
    private String subjectName;

    @SerializedName("subjects")
    @Expose
    private ArrayList<NameId> subjects;

    @SerializedName("ownerId")
    @Expose
    private int ownerId;

    @SerializedName("createdDate")
    @Expose
    private String createdDate;

    private transient boolean isSelected;

    public BatchBaseModel() {
    }

    protected BatchBaseModel(Parcel in) {
        batchId = in.readInt();
        batchCode = in.readString();
        name = in.readString();
        categoryId = in.readInt();
        categoryName = in.readString();
        courseId = in.readInt();
        courseName = in.readString();
        subjectId = in.readInt();
        subjectName = in.readString();
        subjects = in.createTypedArrayList(NameId.CREATOR);
        ownerId = in.readInt();
        createdDate = in.readString();
        isSelected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(batchId);
        dest.writeString(batchCode);
        dest.writeString(name);
        dest.writeInt(categoryId);
        dest.writeString(categoryName);
        dest.writeInt(courseId);
        dest.writeString(courseName);
        dest.writeInt(subjectId);
        dest.writeString(subjectName);
        dest.writeTypedList(subjects);
        dest.writeInt(ownerId);
        dest.writeString(createdDate);
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BatchBaseModel> CREATOR = new Creator<BatchBaseModel>() {
        @Override
        public BatchBaseModel createFromParcel(Parcel in) {
            return new BatchBaseModel(in);
        }

        @Override
        public BatchBaseModel[] newArray(int size) {
            return new BatchBaseModel[size];
        }
    };

    public int getBatchId() {
        return batchId;
    }

    public String getBatchCode() {
        return batchCode;
    }

    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public ArrayList<NameId> getSubjects() {
        return subjects;
    }

    public void setSubjects(ArrayList<NameId> subjects) {
        this.subjects = subjects;
    }

    public int getOwnerId() {
        return ownerId;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getItemName() {
        return name;
    }

    public String getItemId() {
        return batchCode;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
