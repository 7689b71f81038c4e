/*
 * Tutor variant of UserBaseModel: Gson fills four tutor fields on top of the shared user fields,
 * and the Parcelable methods write the UserBaseModel fields first, then tutorId, experience,
 * qualification and premiumStatus. The only constructor takes a Parcel, so its read order must
 * track writeToParcel field for field.
 */
package co.valmera.app.data.model.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Model for representing a tutor
 */
public class TutorBaseModel extends UserBaseModel implements Parcelable {

    /**
     * Builds tutors from a parcel; it returns TutorBaseModel instances, unlike the UserBaseModel
     * CREATOR it hides.
     */
    public static final Parcelable.Creator<TutorBaseModel> CREATOR = new Parcelable.Creator<TutorBaseModel>() {
        @Override
        public TutorBaseModel createFromParcel(Parcel source) {
            return new TutorBaseModel(source);
        }

        @Override
        public TutorBaseModel[] newArray(int size) {
            return new TutorBaseModel[size];
        }
    };

    @SerializedName("tutorId")
    @Expose
    private int tutorId;

    @SerializedName("experience")
    @Expose
    private int experience;

    @SerializedName("qualification")
    @Expose
    private String qualification;

    @SerializedName("premiumStatus")
    @Expose
    private int premiumStatus;

    public int getTutorId() {
        return tutorId;
    }

    public void setTutorId(int tutorId) {
        this.tutorId = tutorId;
    }

    public int getExperience() {
        return experience;
    }

    public void setExperience(int experience) {
        this.experience = experience;
    }

    public String getQualification() {
        return qualification;
    }

    public void setQualification(String qualification) {
        this.qualification = qualification;
    }

    public int getPremiumStatus() {
        return premiumStatus;
    }

    public void setPremiumStatus(int premiumStatus) {
        this.premiumStatus = premiumStatus;
    }

    protected TutorBaseModel(Parcel in) {
        // The superclass consumes its fields first, leaving the stream at tutorId.
        super(in);
        tutorId = in.readInt();
        experience = in.readInt();
        qualification = in.readString();
        premiumStatus = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing the base fields first keeps the layout that the Parcel constructor expects.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.tutorId);
        dest.writeInt(this.experience);
        dest.writeString(this.qualification);
        dest.writeInt(this.premiumStatus);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so 0.
        return 0;
    }
}
