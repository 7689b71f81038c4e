/*
 * Student entry in a sign-ups list that can be passed between Android components as a Parcelable.
 * It adds a batch count, a creation timestamp string and a local selection flag to the fields of
 * UserBaseModel. The parcel constructor and writeToParcel must handle these fields in the same
 * order.
 */
package co.valmera.app.data.model.signups;

import android.os.Parcel;
import android.os.Parcelable;

import co.valmera.app.data.model.base.UserBaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SignUpsStudentModel extends UserBaseModel implements Parcelable {

    @Expose
    @SerializedName("batchCount")
    private int batchCount;

    @Expose
    @SerializedName("created")
    private String createdDate;

    /**
     * Has no Gson annotations. It holds selection state set through setSelected and is written
     * into the Parcel with the other fields.
     */
    private boolean isSelected;

    /**
     * Reads the superclass fields first, then batchCount, createdDate and the selection byte,
     * mirroring writeToParcel. Changing one order without the other misreads every later value.
     */
    protected SignUpsStudentModel(Parcel in) {
        super(in);
        batchCount = in.readInt();
        createdDate = in.readString();
        isSelected = in.readByte() != 0;
    }

    public static final Creator<SignUpsStudentModel> CREATOR = new Creator<SignUpsStudentModel>() {
        @Override
        public SignUpsStudentModel createFromParcel(Parcel in) {
            return new SignUpsStudentModel(in);
        }

        @Override
        public SignUpsStudentModel[] newArray(int size) {
            return new SignUpsStudentModel[size];
        }
    };

    public int getBatchCount() {
        return batchCount;
    }

    public void setBatchCount(int batchCount) {
        this.batchCount = batchCount;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(batchCount);
        dest.writeString(createdDate);
        // The boolean goes out as a single byte, 1 for true and 0 for false, and the reader treats
        // any nonzero byte as true.
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
