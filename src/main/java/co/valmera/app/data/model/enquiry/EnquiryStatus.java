/*
 * Models the states an enquiry can be in, from interest levels to outcomes. Each state has a
 * stored value, a display name and a hex colour string. Because the constructor is private,
 * instances come only from getEnquiryStatuses, which holds six fixed entries, or from a Parcel.
 * The valueOf lookups scan that list with a case-insensitive substring match. As a Parcelable a
 * status can pass between components, and as a Selectable it can sit in pick lists that toggle
 * isSelected.
 */
package co.valmera.app.data.model.enquiry;

import android.os.Parcel;
import android.os.Parcelable;

import co.valmera.app.ui.base.Selectable;

import java.util.ArrayList;

public class EnquiryStatus implements Parcelable, Selectable {
    private String value;
    private String name;
    private String colorCode;
    private boolean isSelected;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getColorCode() {
        return colorCode;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    /**
     * Being private, this constructor leaves outside code only the catalogue or unparcelling as
     * ways to get a status.
     */
    private EnquiryStatus(String value, String name, String colorCode) {
        this.value = value;
        this.name = name;
        this.colorCode = colorCode;
    }

    /**
     * The read order must mirror writeToParcel exactly: value, name, colorCode, then the selection
     * flag as a byte.
     */
    protected EnquiryStatus(Parcel in) {
        value = in.readString();
        name = in.readString();
        colorCode = in.readString();
        isSelected = in.readByte() != 0;
    }

    public static final Creator<EnquiryStatus> CREATOR = new Creator<EnquiryStatus>() {
        @Override
        public EnquiryStatus createFromParcel(Parcel in) {
            return new EnquiryStatus(in);
        }

        @Override
        public EnquiryStatus[] newArray(int size) {
            return new EnquiryStatus[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(value);
        dest.writeString(name);
        dest.writeString(colorCode);
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }

    @Override
    public String getItemName() {
        return getName();
    }

    /**
     * The colour string doubles as the item id, so ids stay unique only while no two statuses
     * share a colour.
     */
    @Override
    public String getItemId() {
        return getColorCode();
    }

    public void setItemId(String itemId) {

    }

    @Override
    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    /**
     * New objects are built on each call. The order here decides what the lookups return, since
     * the first substring match wins.
     */
    public static ArrayList<EnquiryStatus> getEnquiryStatuses() {
        ArrayList<EnquiryStatus> enquiryStatuses = new ArrayList<>();
        enquiryStatuses.add(new EnquiryStatus("high", "High Interest", "#b8e986"));
        enquiryStatuses.add(new EnquiryStatus("medium", "Medium Interest", "#0084c1"));
        enquiryStatuses.add(new EnquiryStatus("low", "Low interest", "#9a0909"));
        enquiryStatuses.add(new EnquiryStatus("converted", "Converted", "#259b24"));
        enquiryStatuses.add(new EnquiryStatus("lost", "Lost", "#da2d2d"));
        enquiryStatuses.add(new EnquiryStatus("open", "Open", "#4A4A4A"));
        return enquiryStatuses;
    }

    /**
     * Returns the first status whose lowercased name contains the lowercased input, or null if
     * none does. For example, "interest" matches "high interest" first, so it returns High rather
     * than Medium or Low.
     */
    public static EnquiryStatus valueOfStatusName(String statusName) {
        for (EnquiryStatus enquiryStatus : getEnquiryStatuses()) {
            if (enquiryStatus.getName().toLowerCase().contains(statusName.toLowerCase())) {
                return enquiryStatus;
            }
        }
        return null;
    }

    /**
     * Runs the same substring scan over the stored values. "o" first hits "low", because "high"
     * and "medium" do not contain it. Any exception raised by a comparison is printed, and the
     * scan moves on to the next status.
     */
    public static EnquiryStatus valueOfStatusValue(String statusValue) {
        for (EnquiryStatus enquiryStatus : getEnquiryStatuses()) {
            try {
                if (enquiryStatus.getValue().toLowerCase().contains(statusValue.toLowerCase())) {
                    return enquiryStatus;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
