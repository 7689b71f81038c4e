/*
 * Models one instalment of a fee record: its amount, due date, paid flag, payment mode, receipt
 * details, remarks, number, tax, and active and EMI flags, mapped from JSON by Gson. It also holds
 * a client-only excludeDiscount flag. All fields are parcelled in a fixed order shared by
 * writeToParcel and the Parcel constructor, and clone gives a field-by-field copy.
 */
package co.valmera.app.data.model.payments.feerecord;

import android.os.Parcel;
import android.os.Parcelable;

import co.valmera.app.utils.AppHelper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeeRecordInstalment implements Parcelable, Cloneable {

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("userFeeId")
    private int userFeeId;

    /**
     * Gson fills this from the JSON key "instalmentAmount", not "discountedAmount", so the
     * annotation decides which server value lands here.
     */
    @Expose
    @SerializedName("instalmentAmount")
    private double discountedAmount;

    @Expose
    @SerializedName("dueDate")
    private String dueDate;

    /**
     * isPaid is an int rather than a boolean, so callers compare it against numeric values; Gson
     * leaves it at 0 when the key is absent.
     */
    @Expose
    @SerializedName("isPaid")
    private int isPaid;

    @Expose
    @SerializedName("paymentMode")
    private String paymentMode;

    @Expose
    @SerializedName("receiptUrl")
    private String receiptUrl;

    @Expose
    @SerializedName("receiptDate")
    private String receiptDate;

    @Expose
    @SerializedName("remarks")
    private String remarks;

    @Expose
    @SerializedName("instalmentNumber")
    private int instalmentNumber;

    @Expose
    @SerializedName("tax")
    private float taxValue;

    /**
     * Defaults to 1 through the initializer, which Gson keeps because the public no-argument
     * constructor exists, so a missing "isActive" key reads as 1, not 0.
     */
    @Expose
    @SerializedName("isActive")
    private int isActive = 1;

    /**
     * Defaults to the int value of AppHelper.TriState.NO when the response omits "ezEMIActive".
     */
    @Expose
    @SerializedName("ezEMIActive")
    private int ezEMIActive = AppHelper.TriState.NO.getValue();

    /**
     * Has no JSON annotations; it is set on the client and written as the final byte of the
     * parcel.
     */
    private boolean excludeDiscount;

    public FeeRecordInstalment() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserFeeId() {
        return userFeeId;
    }

    public void setUserFeeId(int userFeeId) {
        this.userFeeId = userFeeId;
    }

    public double getDiscountedAmount() {
        return discountedAmount;
    }

    public void setDiscountedAmount(double discountedAmount) {
        this.discountedAmount = discountedAmount;
    }

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public int getIsPaid() {
        return isPaid;
    }

    public void setIsPaid(int isPaid) {
        this.isPaid = isPaid;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public String getReceiptUrl() {
        return receiptUrl;
    }

    public void setReceiptUrl(String receiptUrl) {
        this.receiptUrl = receiptUrl;
    }

    public String getReceiptDate() {
        return receiptDate;
    }

    public void setReceiptDate(String receiptDate) {
        this.receiptDate = receiptDate;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public int getInstalmentNumber() {
        return instalmentNumber;
    }

    public void setInstalmentNumber(int instalmentNumber) {
        this.instalmentNumber = instalmentNumber;
    }

    public float getTaxValue() {
        return taxValue;
    }

    public void setTaxValue(float taxValue) {
        this.taxValue = taxValue;
    }

    public int getIsActive() {
        return isActive;
    }

    public void setIsActive(int isActive) {
        this.isActive = isActive;
    }

    public boolean isExcludeDiscount() {
        return excludeDiscount;
    }

    public void setExcludeDiscount(boolean excludeDiscount) {
        this.excludeDiscount = excludeDiscount;
    }

    public int getEzEMIActive() {
        return ezEMIActive;
    }

    public void setEzEMIActive(int ezEMIActive) {
        this.ezEMIActive = ezEMIActive;
    }

    /**
     * Reads in the exact order of writeToParcel: the ints, the double amount, the strings, the
     * float tax, then the two int flags and finally excludeDiscount; a Parcel stores no field
     * names, so a mismatch shifts every later value.
     */
    protected FeeRecordInstalment(Parcel in) {
        id = in.readInt();
        userFeeId = in.readInt();
        discountedAmount = in.readDouble();
        dueDate = in.readString();
        isPaid = in.readInt();
        paymentMode = in.readString();
        receiptUrl = in.readString();
        receiptDate = in.readString();
        remarks = in.readString();
        instalmentNumber = in.readInt();
        taxValue = in.readFloat();
        isActive = in.readInt();
        ezEMIActive = in.readInt();
        // Any nonzero byte restores excludeDiscount as true.
        excludeDiscount = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(userFeeId);
        dest.writeDouble(discountedAmount);
        dest.writeString(dueDate);
        dest.writeInt(isPaid);
        dest.writeString(paymentMode);
        dest.writeString(receiptUrl);
        dest.writeString(receiptDate);
        dest.writeString(remarks);
        dest.writeInt(instalmentNumber);
        dest.writeFloat(taxValue);
        dest.writeInt(isActive);
        dest.writeInt(ezEMIActive);
        dest.writeByte((byte) (excludeDiscount ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FeeRecordInstalment> CREATOR = new Creator<FeeRecordInstalment>() {
        @Override
        public FeeRecordInstalment createFromParcel(Parcel in) {
            return new FeeRecordInstalment(in);
        }

        @Override
        public FeeRecordInstalment[] newArray(int size) {
            return new FeeRecordInstalment[size];
        }
    };

    /**
     * Object.clone makes a shallow copy and does not throw here because the class implements
     * Cloneable; since every field is a primitive or an immutable String, the copy can be changed
     * without affecting the original. Callers must still cast the Object result and handle the
     * declared checked exception.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
