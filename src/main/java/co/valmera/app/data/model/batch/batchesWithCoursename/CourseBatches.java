/*
 * Holds one course's name, id and list of batches as Gson maps them from JSON, plus a selection
 * flag that lives only on the device. It meets the Selectable contract by giving the course name
 * as the item name and the numeric course id as a string id. The parcel constructor and
 * writeToParcel must handle the same fields in the same order: name, then a presence byte and the
 * batch list, then the id, then the selection byte.
 */
package co.valmera.app.data.model.batch.batchesWithCoursename;

import android.os.Parcel;

import co.valmera.app.data.model.base.BatchBaseModel;
import co.valmera.app.ui.base.Selectable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CourseBatches implements Selectable {

    @Expose
    @SerializedName("courseName")
    private String courseName;

    @Expose
    @SerializedName("batches")
    private ArrayList<BatchBaseModel> batches;

    @Expose
    @SerializedName("courseId")
    private int courseId;

    /**
     * This field has no Gson annotations, so JSON never sets it. It survives a parcel round trip
     * only because writeToParcel writes it as the last byte.
     */
    private boolean isSelected;

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public ArrayList<BatchBaseModel> getBatches() {
        return batches;
    }

    public void setBatches(ArrayList<BatchBaseModel> batches) {
        this.batches = batches;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    @Override
    public String getItemName() {
        return getCourseName();
    }

    @Override
    public String getItemId() {
        // Converts the int id to text, so a courseId of 42 gives "42". setItemId reverses this.
        return String.valueOf(getCourseId());
    }

    public void setItemId(String id) {
        // Integer.parseInt throws NumberFormatException on text such as "abc" or on null. When it
        // throws, courseId keeps its old value.
        setCourseId(Integer.parseInt(id));
    }

    @Override
    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    @Override
    public boolean isSelected() {
        return this.isSelected;
    }

    public static final Creator<CourseBatches> CREATOR = new Creator<CourseBatches>() {
        @Override
        public CourseBatches createFromParcel(Parcel in) {
            return new CourseBatches(in);
        }

        @Override
        public CourseBatches[] newArray(int size) {
            return new CourseBatches[size];
        }
    };

    protected CourseBatches(Parcel in) {
        courseName = in.readString();
        // A 0x01 presence byte means writeToParcel found a list. Because of this byte, a null list
        // comes back as null rather than as an empty list.
        if (in.readByte() == 0x01) {
            batches = new ArrayList<BatchBaseModel>();
            in.readList(batches, BatchBaseModel.class.getClassLoader());
        } else {
            batches = null;
        }
        courseId = in.readInt();
        // Any nonzero byte reads as true. This matches the 0x01 that writeToParcel writes for a
        // selected course.
        isSelected = in.readByte() != 0x00;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(courseName);
        // The flag byte must be written before the list, because the constructor reads it first to
        // decide whether to call readList.
        if (batches == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(batches);
        }
        dest.writeInt(courseId);
        dest.writeByte((byte) (isSelected ? 0x01 : 0x00));
    }
}
