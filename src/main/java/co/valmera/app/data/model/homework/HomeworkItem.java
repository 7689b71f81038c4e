/*
 * Wraps Homework for list display, adding a flag that marks an item standing only as a header. The
 * public constructor stores the given time as the submission date and sets the flag. The parcel
 * code appends that flag as one byte after the Homework layout.
 */
package co.valmera.app.data.model.homework;

import android.os.Parcel;
import android.os.Parcelable;

public class HomeworkItem extends Homework implements Parcelable {

    /**
     * Carries no Gson annotation, unlike the inherited fields, so it is set through the
     * constructor or the setter.
     */
    private boolean isOnlyHeader;

    public boolean isOnlyHeader() {
        return isOnlyHeader;
    }

    public void setOnlyHeader(boolean onlyHeader) {
        isOnlyHeader = onlyHeader;
    }

    public HomeworkItem(long dateTime, boolean isOnlyHeader) {
        super();
        setSubmissionDate(dateTime);
        this.isOnlyHeader = isOnlyHeader;
    }

    protected HomeworkItem(Parcel in) {
        super(in);
        isOnlyHeader = in.readByte() != 0x00;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte((byte) (isOnlyHeader ? 0x01 : 0x00));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HomeworkItem> CREATOR = new Creator<HomeworkItem>() {
        @Override
        public HomeworkItem createFromParcel(Parcel in) {
            return new HomeworkItem(in);
        }

        @Override
        public HomeworkItem[] newArray(int size) {
            return new HomeworkItem[size];
        }
    };
}
