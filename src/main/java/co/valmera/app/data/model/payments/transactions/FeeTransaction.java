/*
 * Describes one fee transaction by adding a name, student, tutor, tax type, messaging flags and
 * handling-fee settings to the instalment data inherited from FeeRecordInstalment, and is filled
 * from JSON by Gson. It also implements Selectable, so a list screen can show it by name and id
 * and toggle a local selected flag. To pass between Android components it writes its fields to a
 * Parcel after the parent's fields, and the protected constructor reads them back in the same
 * order.
 */
package co.valmera.app.data.model.payments.transactions;

import android.os.Parcel;
import android.os.Parcelable;

import co.valmera.app.data.model.base.StudentBaseModel;
import co.valmera.app.data.model.base.TutorBaseModel;
import co.valmera.app.data.model.payments.feerecord.FeeRecordInstalment;
import co.valmera.app.ui.base.Selectable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeeTransaction extends FeeRecordInstalment implements Selectable {

    @Expose
    @SerializedName("name")
    private String transactionName;


    @Expose
    @SerializedName("student")
    private StudentBaseModel student;
    @Expose
    @SerializedName("tutor")
    private TutorBaseModel tutor;

    @Expose
    @SerializedName("taxType")
    private int taxType;

    @Expose
    @SerializedName("sendSMS")
    private boolean sendSMS;

    @Expose
    @SerializedName("sendInvoice")
    private boolean sendInvoice;

    @Expose
    @SerializedName("handlingFeePayerType")
    private int handlingFeePayerType;

    @Expose
    @SerializedName("handlingFeePercentage")
    private float handlingFeePercentage;


    /**
     * No-arg constructor for building a transaction in code and for Gson; every field starts at
     * its Java default (null, 0 or false).
     */
    public FeeTransaction() {
    }

    public int getTaxType() {
        return taxType;
    }

    public void setTaxType(int taxType) {
        this.taxType = taxType;
    }

    public String getTransactionName() {
        return transactionName;
    }

    public void setTransactionName(String transactionName) {
        this.transactionName = transactionName;
    }

    public StudentBaseModel getStudent() {
        return student;
    }

    public void setStudent(StudentBaseModel student) {
        this.student = student;
    }

    public TutorBaseModel getTutor() {
        return tutor;
    }

    public void setTutor(TutorBaseModel tutor) {
        this.tutor = tutor;
    }

    public int getHandlingFeePayerType() {
        return handlingFeePayerType;
    }

    public void setHandlingFeePayerType(int handlingFeePayerType) {
        this.handlingFeePayerType = handlingFeePayerType;
    }

    public float getHandlingFeePercentage() {
        return handlingFeePercentage;
    }

    public void setHandlingFeePercentage(float handlingFeePercentage) {
        this.handlingFeePercentage = handlingFeePercentage;
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them, after super(in) has consumed the
     * parent's. Any change to the order or set of fields in one method must be made in the other,
     * or later values are read from the wrong bytes.
     */
    protected FeeTransaction(Parcel in) {
        super(in);
        taxType = in.readInt();
        transactionName = in.readString();
        // The class loader lets the parcel find the concrete class that was written for student or
        // tutor.
        student = in.readParcelable(StudentBaseModel.class.getClassLoader());
        tutor = in.readParcelable(TutorBaseModel.class.getClassLoader());
        handlingFeePayerType = in.readInt();
        handlingFeePercentage = in.readFloat();
        // Any nonzero byte counts as selected; writeToParcel writes 1 for true and 0 for false.
        isSelected = in.readByte() != 0;
    }


    /**
     * Android looks up this static field by name to rebuild FeeTransaction objects from a Parcel.
     */
    public static final Parcelable.Creator<FeeTransaction> CREATOR = new Parcelable.Creator<FeeTransaction>() {
        @Override
        public FeeTransaction createFromParcel(Parcel in) {
            return new FeeTransaction(in);
        }

        @Override
        public FeeTransaction[] newArray(int size) {
            return new FeeTransaction[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's fields are written first, to match the super(in) call in the reading
        // constructor.
        super.writeToParcel(dest, flags);
        dest.writeInt(taxType);
        dest.writeString(transactionName);
        dest.writeParcelable(student, flags);
        dest.writeParcelable(tutor, flags);
        dest.writeInt(handlingFeePayerType);
        dest.writeFloat(handlingFeePercentage);
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }

    @Override
    public String getItemName() {
        return getTransactionName();
    }

    @Override
    public String getItemId() {
        // Turns the inherited id into text, so an id of 42 becomes "42".
        return String.valueOf(getId());
    }

    public void setItemId(String id) {
        // Inverse of getItemId: "42" sets the id to 42, but a null or non-numeric string makes
        // Integer.parseInt throw NumberFormatException.
        setId(Integer.parseInt(id));
    }

    private boolean isSelected;

    @Override
    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    public boolean getSendSMS() {
        return sendSMS;
    }

    public void setSendSMS(boolean sendSMS) {
        this.sendSMS = sendSMS;
    }

    public boolean getSendInvoice() {
        return sendInvoice;
    }

    public void setSendInvoice(boolean sendInvoice) {
        this.sendInvoice = sendInvoice;
    }
}
