/*
 * Defines the fixed set of enquiry date-range filter options, each with a filter key, a display
 * label and an icon drawable id, plus a selected flag for list UIs through the Selectable
 * interface. getEnquiryDates builds the five options, and the two valueOf helpers look one up by a
 * fragment of its label or its key. Instances can be written to and rebuilt from an Android
 * Parcel, selected flag included.
 */
package co.valmera.app.data.model.enquiry;

import android.os.Parcel;
import android.os.Parcelable;

import co.valmera.app.ui.base.Selectable;
import co.valmera.aryains.R;

import java.util.ArrayList;

/**
 * <p>
 * Model for holding a selectable date range option for enquiries.
 */

public class EnquiryDate implements Selectable {

    /**
     * value holds one of the key constants below, name the label shown to the user, and icon a
     * drawable resource id.
     */
    private String value;
    private String name;
    private int icon;

    /**
     * These keys are the values stored in value and matched by valueOfDatesValue.
     */
    public static final String ALL_DAYS = "alldays";
    public static final String LAST_7_DAYS = "last7days";
    public static final String LAST_14_days = "last14days";
    public static final String LAST_MONTH = "lastmonth";
    public static final String CUSTOM = "custom";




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

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    /**
     * Not set by the public constructor, so every new option starts unselected.
     */
    private boolean isSelected;

    public EnquiryDate(String value, String name, int icon) {
        this.value = value;
        this.name = name;
        this.icon = icon;
    }

    /**
     * Reads in the same order writeToParcel writes: value, name, icon, then the selected byte.
     */
    protected EnquiryDate(Parcel in) {
        value = in.readString();
        name = in.readString();
        icon = in.readInt();
        isSelected = in.readByte() != 0;
    }

    public static final Creator<EnquiryDate> CREATOR = new Creator<EnquiryDate>() {
        @Override
        public EnquiryDate createFromParcel(Parcel in) {
            return new EnquiryDate(in);
        }

        @Override
        public EnquiryDate[] newArray(int size) {
            return new EnquiryDate[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(value);
        parcel.writeString(name);
        parcel.writeInt(icon);
        parcel.writeByte((byte) (isSelected ? 1 : 0));
    }

    @Override
    public String getItemName() {
        return getName();
    }

    public void setItemId(String itemId) {

    }

    /**
     * Derived from the icon resource, so options sharing an icon, such as the first two from
     * getEnquiryDates, return the same id.
     */
    @Override
    public String getItemId() {
        return String.valueOf(getIcon());
    }

    @Override
    public void setIsSelected(boolean b) {
        isSelected = b;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Builds new objects on every call, so selection set on one returned list does not carry into
     * the next.
     */
    public static ArrayList<EnquiryDate> getEnquiryDates() {
        ArrayList<EnquiryDate> enquiryDates = new ArrayList<>();
        enquiryDates.add(new EnquiryDate(ALL_DAYS, "All", R.drawable.ic_demo_class));
        enquiryDates.add(new EnquiryDate(LAST_7_DAYS, "Last 7 days", R.drawable.ic_demo_class));
        enquiryDates.add(new EnquiryDate(LAST_14_days, "Last 14 days", R.drawable.ic_counselling));
        enquiryDates.add(new EnquiryDate(LAST_MONTH, "Last month", R.drawable.ic_counselling));
        enquiryDates.add(new EnquiryDate(CUSTOM, "Custom", R.drawable.ic_counselling));
        return enquiryDates;
    }

    /**
     * Returns the first option, in getEnquiryDates order, whose label contains the argument
     * case-insensitively; "days" gives "Last 7 days" before "Last 14 days", and an argument that
     * no label contains gives null.
     */
    public static EnquiryDate valueOfDatesName(String enq) {
        if (enq == null)
            return null;

        for (EnquiryDate att : getEnquiryDates()) {
            String n = att.getName();
            if (n.toLowerCase().contains(enq.toLowerCase())) {
                return att;
            }
        }

        return null;
    }

    /**
     * The same substring search, run over the keys; "days" matches "alldays" first, and "month"
     * gives the "lastmonth" option.
     */
    public static EnquiryDate valueOfDatesValue(String enq) {
        if (enq == null)
            return null;

        for (EnquiryDate att : getEnquiryDates()) {
            String n = att.getValue();
            if (n.toLowerCase().contains(enq.toLowerCase())) {
                return att;
            }
        }

        return null;
    }
}
