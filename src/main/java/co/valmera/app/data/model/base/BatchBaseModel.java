/*
 * Holds a batch as Gson reads it. It moves between Android components as a Parcelable and appears
 * in pickers through Selectable. The Parcel constructor and writeToParcel must keep the same field
 * order. A flag byte comes before subjects, so a null list comes back null rather than empty.
 * isSelected is written to the parcel too, so a selection survives when the batch is passed to
 * another component.
 */
package co.valmera.app.data.model.base;

import android.os.Parcel;
import android.os.Parcelable;

import co.valmera.app.ui.base.Selectable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A batch as the API sends it in lists and details: its code, name, owner, start date and
 * category/course/subjects. Selection is local UI state and is not sent.
 */
public class BatchBaseModel implements Parcelable, Selectable {

    @Expose
    @SerializedName("batchId")
    private int batchId;

    @Expose
    @SerializedName("batchCode")
    private String batchCode;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("createdDate")
    private String createdDate;

    /**
     * Starts at -1, so a batch whose JSON lacks the owner keys keeps -1 rather than 0. ownerUserId
     * and ownerPremiumStatus work the same way.
     */
    @Expose
    @SerializedName("ownerId")
    private int ownerId = -1;

    @Expose
    @SerializedName("ownerUserId")
    private int ownerUserId = -1;

    @Expose
    @SerializedName("ownerName")
    private String ownerName;

    @Expose
    @SerializedName("ownerPremiumStatus")
    private int ownerPremiumStatus = -1;

    @Expose
    @SerializedName("categoryId")
    private int categoryId;

    @Expose
    @SerializedName("categoryName")
    private String categoryName;

    @Expose
    @SerializedName("courseId")
    private int courseId;

    @Expose
    @SerializedName("courseName")
    private String courseName;

    @Expose
    @SerializedName("subjectId")
    private int subjectId;

    @Expose
    @SerializedName("subjectName")
    private String subjectName;

    /**
     * Null when the JSON has no subjects. The parcel code keeps that null apart from an empty
     * list.
     */
    @Expose
    @SerializedName("subjects")
    private ArrayList<NameId> subjects;

    @Expose
    @SerializedName("isArchive")
    private int isArchive;

    @Expose
    @SerializedName("shareMessage")
    private String shareMessage;

    /**
     * Has no JSON key and starts as false. Only setIsSelected and the Parcel constructor change
     * it.
     */
    private boolean isSelected;

    /**
     * Gson calls this constructor, so the -1 owner defaults above are in place before parsing.
     */
    public BatchBaseModel() {
    }

    /**
     * Mirrors writeToParcel field by field. A new field must go in at the same place in both, or
     * every later field reads shifted data.
     */
    protected BatchBaseModel(Parcel in) {
        batchId = in.readInt();
        batchCode = in.readString();
        name = in.readString();
        createdDate = in.readString();
        ownerId = in.readInt();
        ownerUserId = in.readInt();
        ownerName = in.readString();
        ownerPremiumStatus = in.readInt();
        categoryId = in.readInt();
        categoryName = in.readString();
        courseId = in.readInt();
        courseName = in.readString();
        subjectId = in.readInt();
        subjectName = in.readString();
        // The flag byte is 1 only when a list was written. When it is 0, the list stays null and
        // nothing more is read for it.
        if (in.readByte() == 1) {
            subjects = new ArrayList<>();
            // NameId's class loader lets the parcel find NameId's CREATOR to rebuild each element.
            in.readList(subjects, NameId.class.getClassLoader());
        }
        isArchive = in.readInt();
        shareMessage = in.readString();
        // Restores the selection that writeToParcel stored as 1 or 0.
        isSelected = in.readByte() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(batchId);
        dest.writeString(batchCode);
        dest.writeString(name);
        dest.writeString(createdDate);
        dest.writeInt(ownerId);
        dest.writeInt(ownerUserId);
        dest.writeString(ownerName);
        dest.writeInt(ownerPremiumStatus);
        dest.writeInt(categoryId);
        dest.writeString(categoryName);
        dest.writeInt(courseId);
        dest.writeString(courseName);
        dest.writeInt(subjectId);
        dest.writeString(subjectName);
        // Written as 1 or 0 before the list, so the reader knows whether a list follows. For
        // example, null subjects write only the 0.
        dest.writeByte((byte) (subjects == null ? 0 : 1));
        if (subjects != null) {
            // writeList writes each NameId through its own writeToParcel, and that includes its
            // selection.
            dest.writeList(subjects);
        }
        dest.writeInt(isArchive);
        dest.writeString(shareMessage);
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // No file descriptors are written.
        return 0;
    }

    /**
     * The framework uses this to rebuild one BatchBaseModel, or an array of them, from a parcel.
     */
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

    public void setBatchId(int batchId) {
        this.batchId = batchId;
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

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public int getOwnerId() {
        return ownerId;
    }

    public int getOwnerUserId() {
        return ownerUserId;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public int getOwnerPremiumStatus() {
        return ownerPremiumStatus;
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

    public int getIsArchive() {
        return isArchive;
    }

    public String getShareMessage() {
        return shareMessage;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    /**
     * Selectable's display name is the batch name, so a null name gives a null item name.
     */
    public String getItemName() {
        return name;
    }

    /**
     * Returns the id as text: batch 42 gives "42", and an unset id gives "0".
     */
    public String getItemId() {
        return String.valueOf(batchId);
    }
}
