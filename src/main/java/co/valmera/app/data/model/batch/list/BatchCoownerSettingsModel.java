/*
 * Holds one co-owner permission as a type name and an int value. Gson reads it, and it is passed
 * as a Parcelable. Only value can change after creation, through setValue. The Parcel constructor
 * and writeToParcel keep the same order: type, then value.
 */
package co.valmera.app.data.model.batch.list;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One co-owner permission of a batch's settings: its type (BATCH, ATTENDANCE, ANNOUNCEMENT, TEST,
 * STUDENT, VIDEO, ASSIGNMENT) and its value, 1 = allowed, 0 = not.
 */
public class BatchCoownerSettingsModel implements Parcelable {

    @Expose
    @SerializedName("type")
    private String type;

    /**
     * It is 0 when the JSON lacks the key, since Gson leaves the int at its default.
     */
    @Expose
    @SerializedName("value")
    private int value;

    /**
     * Builds a setting in code. For example, new BatchCoownerSettingsModel("TEST", 1) gives an
     * allowed test permission.
     */
    public BatchCoownerSettingsModel(String type, int value) {
        this.type = type;
        this.value = value;
    }

    protected BatchCoownerSettingsModel(Parcel in) {
        type = in.readString();
        value = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeInt(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BatchCoownerSettingsModel> CREATOR = new Creator<BatchCoownerSettingsModel>() {
        @Override
        public BatchCoownerSettingsModel createFromParcel(Parcel in) {
            return new BatchCoownerSettingsModel(in);
        }

        @Override
        public BatchCoownerSettingsModel[] newArray(int size) {
            return new BatchCoownerSettingsModel[size];
        }
    };

    public String getType() {
        return type;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
