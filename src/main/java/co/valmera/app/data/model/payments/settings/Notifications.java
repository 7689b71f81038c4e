/*
 * Holds three int values under the JSON keys "1", "3" and "7". These keys cannot be Java
 * identifiers, so they are mapped to _1, _3 and _7. The class is a Parcelable so that FeeSettings
 * can write it inside its own parcel.
 */
package co.valmera.app.data.model.payments.settings;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Notifications implements Parcelable {

    @Expose
    @SerializedName("1")
    private int _1;

    @Expose
    @SerializedName("3")
    private int _3;

    @Expose
    @SerializedName("7")
    private int _7;

    public Notifications() {
    }

    public int get1() {
        return _1;
    }

    public void set1(int _1) {
        this._1 = _1;
    }

    public int get3() {
        return _3;
    }

    public void set3(int _3) {
        this._3 = _3;
    }

    public int get7() {
        return _7;
    }

    public void set7(int _7) {
        this._7 = _7;
    }

    /**
     * Reads _1, _3 and _7 in the order writeToParcel writes them. A new field has to be added at
     * the same position in both methods, or later values would shift.
     */
    protected Notifications(Parcel in) {
        _1 = in.readInt();
        _3 = in.readInt();
        _7 = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(_1);
        dest.writeInt(_3);
        dest.writeInt(_7);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Notifications> CREATOR = new Creator<Notifications>() {
        @Override
        public Notifications createFromParcel(Parcel in) {
            return new Notifications(in);
        }

        @Override
        public Notifications[] newArray(int size) {
            return new Notifications[size];
        }
    };
}
