/*
 * Holds one batch's id, name and a selection flag, and flattens all three into an Android Parcel
 * so the item can be passed between components. The Parcel constructor reads the fields back in
 * the same order writeToParcel writes them, and CREATOR routes unparcelling to that constructor.
 */
package co.valmera.app.data.model.notices.recipients;

import android.os.Parcel;
import android.os.Parcelable;

public class RecipientBatchItem implements Parcelable {

    private String batchId, batchName;
    /**
     * Starts false for new items; the selection survives parcelling as a single byte, 1 for true
     * and 0 for false.
     */
    private boolean isSelected = false;

    public RecipientBatchItem() {
    }

    /**
     * Must read batchId, then batchName, then the selection byte, mirroring writeToParcel; any
     * nonzero byte counts as selected.
     */
    protected RecipientBatchItem(Parcel in) {
        batchId = in.readString();
        batchName = in.readString();
        isSelected = in.readByte() != 0;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getBatchId() {
        return batchId;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public String getBatchName() {
        return batchName;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(batchId);
        dest.writeString(batchName);
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RecipientBatchItem> CREATOR = new Creator<RecipientBatchItem>() {
        @Override
        public RecipientBatchItem createFromParcel(Parcel in) {
            return new RecipientBatchItem(in);
        }

        @Override
        public RecipientBatchItem[] newArray(int size) {
            return new RecipientBatchItem[size];
        }
    };
}
