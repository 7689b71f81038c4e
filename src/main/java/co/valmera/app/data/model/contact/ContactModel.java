/*
 * Holds a contact's name and mobile number so that it can be handed between Android components as
 * a Parcelable. Values come from the two-argument constructor or from setters, and go out through
 * writeToParcel and back in through CREATOR. There are no Gson annotations.
 */
package co.valmera.app.data.model.contact;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A phone contact picked or typed in: a name and a mobile number.
 */
public class ContactModel implements Parcelable {

    private String name;
    private String mobile;

    public ContactModel() {
    }

    public ContactModel(String name, String mobile) {
        this.name = name;
        this.mobile = mobile;
    }

    /**
     * Reads name and then mobile, the same order writeToParcel writes them; swapping either side
     * would swap the two values.
     */
    protected ContactModel(Parcel in) {
        name = in.readString();
        mobile = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(mobile);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ContactModel> CREATOR = new Creator<ContactModel>() {
        @Override
        public ContactModel createFromParcel(Parcel in) {
            return new ContactModel(in);
        }

        @Override
        public ContactModel[] newArray(int size) {
            return new ContactModel[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
