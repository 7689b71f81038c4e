/*
 * Common user record extended by StudentBaseModel and TutorBaseModel: Gson fills the annotated
 * fields from JSON, and the Parcelable pair writes and reads eleven fields in a fixed order.
 * Subclasses call super(in) and super.writeToParcel first, then append their own fields, so this
 * class's order fixes the start of every subclass parcel.
 */
package co.valmera.app.data.model.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Model for representing a Generic User
 */
public class UserBaseModel implements Parcelable {

    /**
     * Creates plain UserBaseModel instances; subclasses declare their own CREATOR to get their own
     * type back.
     */
    public static final Parcelable.Creator<UserBaseModel> CREATOR = new Parcelable.Creator<UserBaseModel>() {
        @Override
        public UserBaseModel createFromParcel(Parcel source) {
            return new UserBaseModel(source);
        }

        @Override
        public UserBaseModel[] newArray(int size) {
            return new UserBaseModel[size];
        }
    };

    /**
     * -1 marks a user with no id yet; Gson keeps it when "id" is missing because the public no-arg
     * constructor runs the initialisers.
     */
    @SerializedName("id")
    @Expose
    private int id = -1;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("email")
    @Expose
    private String email;

    @SerializedName("mobile")
    @Expose
    private String mobile;

    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;

    /**
     * exists and signedUp are int flags that default to 0.
     */
    @SerializedName("exists")
    @Expose
    private int exists = 0;

    @SerializedName("signedUp")
    @Expose
    private int signedUp = 0;

    @SerializedName("bio")
    @Expose
    String bio;

    /**
     * parentId has a getter but no setter, so it changes only through JSON or a parcel.
     */
    @SerializedName("parentId")
    @Expose
    int parentId;

    public int getParentId() {
        return parentId;
    }

    public UserBaseModel() {
    }

    /**
     * Reads in the same order writeToParcel writes: dob and type come sixth and seventh even
     * though they are declared further down.
     */
    protected UserBaseModel(Parcel in) {
        id = in.readInt();
        name = in.readString();
        email = in.readString();
        mobile = in.readString();
        imageUrl = in.readString();
        dob = in.readString();
        type = in.readInt();
        exists = in.readInt();
        signedUp = in.readInt();
        bio = in.readString();
        parentId = in.readInt();
    }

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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Declared after the accessors but still part of the JSON mapping and the parcel layout.
     */
    @SerializedName("dob")
    @Expose
    private String dob;

    @SerializedName("type")
    @Expose
    private int type;

    public int getExists() {
        return exists;
    }

    public void setExists(int exists) {
        this.exists = exists;
    }

    public int getSignedUp() {
        return signedUp;
    }

    public void setSignedUp(int signedUp) {
        this.signedUp = signedUp;
    }

    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    /**
     * Static accessor for the same CREATOR instance.
     */
    public static Creator<UserBaseModel> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.email);
        dest.writeString(this.mobile);
        dest.writeString(this.imageUrl);
        dest.writeString(this.dob);
        dest.writeInt(this.type);
        dest.writeInt(this.exists);
        dest.writeInt(this.signedUp);
        dest.writeString(this.bio);
        // parentId is the last base field; subclass fields follow it in the stream.
        dest.writeInt(this.parentId);
    }
}
