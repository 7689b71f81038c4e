/*
 * Maps the server's check-user reply, taking the JSON object under "data" into a nested CheckUser.
 * CheckUser holds three int values (exists, signedUp, type) and two strings (name, imgUrl) and
 * implements Parcelable so it can be passed through a Parcel or Bundle. Its parcel constructor and
 * writeToParcel must keep the same field order, three ints and then two strings; if one is changed
 * without the other, values land in the wrong fields after unparcelling.
 */
package co.valmera.app.data.model.login_signup_otp;

import android.os.Parcel;
import android.os.Parcelable;

import co.valmera.app.data.model.base.BaseResponseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CheckUserModel extends BaseResponseModel {
    @SerializedName("data")
    @Expose
    CheckUser checkUser;

    public CheckUser getCheckUser() {
        return checkUser;
    }

    public void setCheckUser(CheckUser checkUser) {
        this.checkUser = checkUser;
    }

    /**
     * Static nested class, so Gson and the Parcelable CREATOR can build it without an enclosing
     * CheckUserModel.
     */
    public static class CheckUser implements Parcelable {

        @SerializedName("exists")
        @Expose
        private int exists;

        @SerializedName("signedUp")
        @Expose

        private int signedUp;

        @SerializedName("type")
        @Expose

        private int type;

        @SerializedName("name")
        @Expose

        private String name;

        @SerializedName("imgUrl")
        @Expose

        private String imgUrl;

        /**
         * Android looks up this public static CREATOR by name when unparcelling. createFromParcel
         * hands off to the protected parcel constructor, and newArray returns an array whose slots
         * are all null.
         */
        public static final Parcelable.Creator<CheckUser> CREATOR = new Parcelable.Creator<CheckUser>() {
            @Override
            public CheckUser createFromParcel(Parcel parcel) {
                return new CheckUser(parcel);
            }

            @Override
            public CheckUser[] newArray(int size) {
                return new CheckUser[size];
            }
        };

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

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        /**
         * Reads in exactly the order writeToParcel writes: exists, signedUp, type, name, imgUrl.
         * readString gives back null for a name or imgUrl that was written as null.
         */
        protected CheckUser(Parcel parcel) {
            this.exists = parcel.readInt();
            this.signedUp = parcel.readInt();
            this.type = parcel.readInt();
            this.name = parcel.readString();
            this.imgUrl = parcel.readString();
        }

        /**
         * The flags argument i is ignored; every field is written the same way whatever flags are
         * passed.
         */
        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeInt(exists);
            parcel.writeInt(signedUp);
            parcel.writeInt(type);
            parcel.writeString(name);
            parcel.writeString(imgUrl);
        }

        /**
         * No-argument constructor for Gson and for code building instances by hand; the ints start
         * at 0 and the strings at null until they are set.
         */
        public CheckUser() {
        }

        /**
         * Returns 0 because the parcel carries only ints and strings, with no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }
    }
}
