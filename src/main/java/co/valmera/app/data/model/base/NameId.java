/*
 * Pairs an int id with a display name. Gson can parse it, it can be passed as a Parcelable or
 * Serializable, and it can be shown and picked through Selectable. equals and hashCode use only
 * the id, so a HashSet keeps just one of two NameIds that differ only in name. toString returns
 * the name, so code that prints the object shows the name.
 */
package co.valmera.app.data.model.base;

import android.os.Parcel;
import android.os.Parcelable;

import co.valmera.app.ui.base.Selectable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

/**
 * An id with its name (a tag, category, subject, option ...), selectable in the pickers. Two are
 * equal when their ids are.
 */
public class NameId implements Selectable, Parcelable, Serializable {

    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("name")
    @Expose
    private String name;

    /**
     * Gson and Java serialization both skip transient fields, so a deserialized copy starts
     * unselected. The parcel still carries the selection.
     */
    private transient boolean isSelected;

    public NameId() {
    }

    public NameId(String name, int id) {
        this.name = name;
        this.id = id;
    }

    protected NameId(Parcel in) {
        id = in.readInt();
        name = in.readString();
        isSelected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NameId> CREATOR = new Creator<NameId>() {
        @Override
        public NameId createFromParcel(Parcel in) {
            return new NameId(in);
        }

        @Override
        public NameId[] newArray(int size) {
            return new NameId[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getItemName() {
        return name;
    }

    @Override
    public String getItemId() {
        return String.valueOf(id);
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    /** Kotlin's `isSelected = ..` setter name. */
    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    /** Sets the id from the string form that getItemId gives. */
    public void setItemId(String itemId) {
        // "12" sets the id to 12. Text that is not a whole number, such as "12a", throws
        // NumberFormatException.
        this.id = Integer.parseInt(itemId);
    }

    @Override
    public boolean equals(Object o) {
        // instanceof also rejects null, so equals(null) is false.
        return o instanceof NameId && ((NameId) o).id == id;
    }

    @Override
    public int hashCode() {
        // Hashes only the id, to match equals.
        return Objects.hash(id);
    }

    @Override
    public String toString() {
        // Returns null when the name is unset.
        return name;
    }
}
