/*
 * Pairs a course name with its list of selectable batches and makes the pair parcelable.
 * writeToParcel stores the name and then the list, and the Parcel constructor reads them back in
 * that order, so the two methods must change together.
 */
package co.valmera.app.data.model.notices.recipients;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class RecipientBatchesModel implements Parcelable {
    private String courseName;
    private ArrayList<RecipientBatchItem> batches;

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public ArrayList<RecipientBatchItem> getBatches() {
        return batches;
    }

    public void setBatches(ArrayList<RecipientBatchItem> batches) {
        this.batches = batches;
    }

    public RecipientBatchesModel() {
    }

    protected RecipientBatchesModel(Parcel in) {
        courseName = in.readString();
        // readArrayList needs RecipientBatchItem's class loader to rebuild each element from the
        // type information that writeList recorded; a null list written by writeList comes back as
        // null.
        batches = in.readArrayList(RecipientBatchItem.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(courseName);
        dest.writeList(batches);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RecipientBatchesModel> CREATOR = new Creator<RecipientBatchesModel>() {
        @Override
        public RecipientBatchesModel createFromParcel(Parcel in) {
            return new RecipientBatchesModel(in);
        }

        @Override
        public RecipientBatchesModel[] newArray(int size) {
            return new RecipientBatchesModel[size];
        }
    };
}
