/*
 * Models the three kinds of follow-up an enquiry can have: call, demo class and counselling. Each
 * entry holds a stored value, a display name and a drawable icon. getEnquiryFollowups builds that
 * fixed catalogue, and the two valueOf lookups scan it with a case-insensitive substring match to
 * turn a name or value back into an entry. As a Parcelable an entry can pass between Android
 * components, and as a Selectable it can sit in a pick list that toggles isSelected.
 */
package co.valmera.app.data.model.enquiry;

import android.os.Parcel;
import android.os.Parcelable;

import co.valmera.app.ui.base.Selectable;
import co.valmera.aryains.R;

import java.util.ArrayList;

public class EnquiryFollowup implements Parcelable, Selectable {

    /**
     * These are the stored values for each kind, and valueOfFollowupValue matches against them.
     */
    public static final String CALL = "call";
    public static final String DEMO_CLASS = "demo";
    public static final String COUNSELLING = "counselling";

    private String value;
    private String name;
    private int icon;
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

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public EnquiryFollowup(String value, String name, int icon) {
        this.value = value;
        this.name = name;
        this.icon = icon;
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them: value, name, icon, then the
     * selection flag as one byte. Changing the order on only one side shifts every later field.
     */
    protected EnquiryFollowup(Parcel in) {
        value = in.readString();
        name = in.readString();
        icon = in.readInt();
        isSelected = in.readByte() != 0;
    }

    public static final Creator<EnquiryFollowup> CREATOR = new Creator<EnquiryFollowup>() {
        @Override
        public EnquiryFollowup createFromParcel(Parcel in) {
            return new EnquiryFollowup(in);
        }

        @Override
        public EnquiryFollowup[] newArray(int size) {
            return new EnquiryFollowup[size];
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
        dest.writeInt(icon);
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }

    @Override
    public String getItemName() {
        return getName();
    }

    /**
     * The icon resource id, turned into text, serves as the item id. Ids therefore stay distinct
     * only while each entry uses a different drawable.
     */
    @Override
    public String getItemId() {
        return String.valueOf(getIcon());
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
     * New objects are built on each call, so a selection set on one returned list does not appear
     * in another. The order of the list also decides which entry a lookup returns first.
     */
    public static ArrayList<EnquiryFollowup> getEnquiryFollowups() {
        ArrayList<EnquiryFollowup> enquiryFollowups = new ArrayList<>();
        enquiryFollowups.add(new EnquiryFollowup(CALL, "Call", R.drawable.ic_call_green));
        enquiryFollowups.add(new EnquiryFollowup(DEMO_CLASS, "Demo Class", R.drawable.ic_demo_class));
        enquiryFollowups.add(new EnquiryFollowup(COUNSELLING, "Counselling", R.drawable.ic_counselling));
        return enquiryFollowups;
    }

    /**
     * Returns the first catalogue entry whose lowercased name contains the lowercased input, or
     * null for null input or no match. For example, "demo" is found inside "demo class", so it
     * returns the demo entry.
     */
    public static EnquiryFollowup valueOfFollowupName(String followupName) {
        if (followupName == null) return null;
        for (EnquiryFollowup enquiryFollowup : getEnquiryFollowups()) {
            if (enquiryFollowup.getName().toLowerCase().contains(followupName.toLowerCase())) {
                return enquiryFollowup;
            }
        }
        return null;
    }

    /**
     * Runs the same substring scan over the stored values instead of the names. "counsel" matches
     * "counselling", while "c" returns call because call comes first in the list.
     */
    public static EnquiryFollowup valueOfFollowupValue(String followupValue) {
        if (followupValue == null) return null;
        for (EnquiryFollowup enquiryFollowup : getEnquiryFollowups()) {
            if (enquiryFollowup.getValue().toLowerCase().contains(followupValue.toLowerCase())) {
                return enquiryFollowup;
            }
        }
        return null;
    }
}
