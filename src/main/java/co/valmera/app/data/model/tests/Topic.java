/*
 * Carries one chapter topic from the server into a selectable list and across screens. Gson fills
 * every field, and the Selectable methods expose the name and the id as text along with a
 * selection flag. Parcelable passes only id, name, preview address and selection between
 * components. So a Topic rebuilt from a parcel has onlineTestType and isAssigned at 0 and
 * createdAt null.
 */
package co.valmera.app.data.model.tests;

import android.os.Parcel;
import android.os.Parcelable;

import co.valmera.app.ui.base.Selectable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A topic of a chapter, with the address of its question preview.
 */
public class Topic implements Selectable, Parcelable {

    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("previewUrl")
    @Expose
    private String previewUrl;

    /** AppHelper.QuizProvider of the topic's test; read from the server, not parcelled. */
    @SerializedName("onlineTestType")
    @Expose
    private int onlineTestType;

    /** 1 when a test on this topic was assigned before, on createdAt; read from the server, not parcelled. */
    @SerializedName("isAssigned")
    @Expose
    private int isAssigned;

    @SerializedName("createdAt")
    @Expose
    private String createdAt;

    /**
     * Transient, so Gson neither reads nor writes it; it lives only in the UI and in the parcel.
     */
    private transient boolean isSelected;

    /**
     * Reads in exactly the order writeToParcel writes, so a change to one must be mirrored in the
     * other or the fields shift.
     */
    protected Topic(Parcel in) {
        id = in.readInt();
        name = in.readString();
        previewUrl = in.readString();
        isSelected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(previewUrl);
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getOnlineTestType() {
        return onlineTestType;
    }

    public static final Creator<Topic> CREATOR = new Creator<Topic>() {
        @Override
        public Topic createFromParcel(Parcel in) {
            return new Topic(in);
        }

        @Override
        public Topic[] newArray(int size) {
            return new Topic[size];
        }
    };

    public int getIsAssigned() {
        return isAssigned;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    @Override
    public String getItemName() {
        return name;
    }

    @Override
    public String getItemId() {
        // The int id as text for the Selectable contract; for example, 42 becomes "42".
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
}
