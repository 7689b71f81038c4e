/*
 * Holds a fee settings record that Gson reads from JSON under the @SerializedName keys, and lets
 * it pass between Android components as a Parcelable. The Parcel constructor reads the fields in
 * exactly the order writeToParcel writes them, and CREATOR is what the platform calls to rebuild
 * the object. The nested Notifications object travels inside the same parcel. Three EMI fields
 * have initial values, so an object built through the no-argument constructor keeps them when the
 * JSON leaves those keys out.
 */
package co.valmera.app.data.model.payments.settings;

import android.os.Parcel;
import android.os.Parcelable;

import co.valmera.app.utils.AppHelper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeeSettings implements Parcelable {

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("tutorId")
    private int tutorId;

    @Expose
    @SerializedName("billingDetails")
    private String billingDetails;

    @Expose
    @SerializedName("address")
    private String address;

    @Expose
    @SerializedName("tax")
    private float tax;

    @Expose
    @SerializedName("gstNumber")
    private String gstNumber;

    @Expose
    @SerializedName("notifications")
    private Notifications notifications;

    /**
     * Starts at -1 rather than 0. Gson uses the no-argument constructor when one exists, so an
     * absent ezEMIAvailable key leaves -1 in place.
     */
    @Expose
    @SerializedName("ezEMIAvailable")
    private int ezEMIAvailable = -1;

    /**
     * Defaults to the NO value of AppHelper.TriState when the JSON has no orgEMIAllowed key. The
     * field is a plain int, so any value the server sends is stored as it is.
     */
    @Expose
    @SerializedName("orgEMIAllowed")
    private int orgEMIAllowed = AppHelper.TriState.NO.getValue();

    @Expose
    @SerializedName("ezEMIMsg")
    private String ezEMIMsg = null;

    public FeeSettings() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTutorId() {
        return tutorId;
    }

    public void setTutorId(int tutorId) {
        this.tutorId = tutorId;
    }

    public String getBillingDetails() {
        return billingDetails;
    }

    public void setBillingDetails(String billingDetails) {
        this.billingDetails = billingDetails;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public float getTax() {
        return tax;
    }

    public void setTax(float tax) {
        this.tax = tax;
    }

    public String getGstNumber() {
        return gstNumber;
    }

    public void setGstNumber(String gstNumber) {
        this.gstNumber = gstNumber;
    }

    public Notifications getNotifications() {
        return notifications;
    }

    public void setNotifications(Notifications notifications) {
        this.notifications = notifications;
    }

    public int getEzEMIAvailable() {
        return ezEMIAvailable;
    }

    public void setEzEMIAvailable(int ezEMIAvailable) {
        this.ezEMIAvailable = ezEMIAvailable;
    }

    public int getOrgEMIAllowed() {
        return orgEMIAllowed;
    }

    public void setOrgEMIAllowed(int orgEMIAllowed) {
        this.orgEMIAllowed = orgEMIAllowed;
    }

    public String getEzEMIMsg() {
        return ezEMIMsg;
    }

    public void setEzEMIMsg(String ezEMIMsg) {
        this.ezEMIMsg = ezEMIMsg;
    }

    /**
     * Rebuilds the object from a parcel made by writeToParcel. Each read must sit at the same
     * position as its write, because a Parcel carries no field names and one reordered call would
     * shift every later value.
     */
    protected FeeSettings(Parcel in) {
        id = in.readInt();
        tutorId = in.readInt();
        billingDetails = in.readString();
        address = in.readString();
        tax = in.readFloat();
        gstNumber = in.readString();
        // readParcelable returns null when writeParcelable was given a null notifications, so a
        // missing object stays missing after the round trip.
        notifications = in.readParcelable(Notifications.class.getClassLoader());
        ezEMIAvailable = in.readInt();
        orgEMIAllowed = in.readInt();
        ezEMIMsg = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(tutorId);
        dest.writeString(billingDetails);
        dest.writeString(address);
        dest.writeFloat(tax);
        dest.writeString(gstNumber);
        dest.writeParcelable(notifications, flags);
        dest.writeInt(ezEMIAvailable);
        dest.writeInt(orgEMIAllowed);
        dest.writeString(ezEMIMsg);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FeeSettings> CREATOR = new Creator<FeeSettings>() {
        @Override
        public FeeSettings createFromParcel(Parcel in) {
            return new FeeSettings(in);
        }

        @Override
        public FeeSettings[] newArray(int size) {
            return new FeeSettings[size];
        }
    };
}
