/*
 * Describes one fee assignment for a student: the fee structure, tax and discount settings,
 * instalment count, joining date, its instalments and the amounts discounted and paid, all mapped
 * from JSON by Gson. Besides these server fields it keeps client-side state with no JSON
 * annotations: a selection flag used through Selectable, and local student selection, deselection,
 * select-all and filter values. Both kinds of state travel through writeToParcel and the Parcel
 * constructor, which must read every value in the order it was written. getItemId and setItemId
 * convert between the int id and a String.
 */
package co.valmera.app.data.model.payments.feerecord;

import android.os.Parcel;
import android.os.Parcelable;

import co.valmera.app.data.model.base.StudentBaseModel;
import co.valmera.app.ui.base.Selectable;
import co.valmera.app.utils.AppHelper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FeeRecord implements Selectable {
    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("student")
    private StudentBaseModel student;

    @Expose
    @SerializedName("structureId")
    private int structureId;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("taxType")
    private int taxType;

    @Expose
    @SerializedName("discount")
    private int discount;

    @Expose
    @SerializedName("numberOfInstalments")
    private int numberOfInstalments;

    @Expose
    @SerializedName("dateOfJoining")
    private String dateOfJoining;

    @Expose
    @SerializedName("instalments")
    private ArrayList<FeeRecordInstalment> instalments;

    private boolean isSelected;

    @Expose
    @SerializedName("discountedAmount")
    private double discountedAmount;

    @Expose
    @SerializedName("discountedAmountPaid")
    private double discountedAmountPaid;

    /**
     * Starts at -1 through the field initializer, which Gson keeps because the class has a
     * no-argument constructor, so a response without "gstinType" leaves -1 rather than 0; the JSON
     * key differs from the field name.
     */
    @Expose
    @SerializedName("gstinType")
    private int gstType = -1;

    @Expose
    @SerializedName("handlingFeePayerType")
    private int handlingFeePayerType;

    /**
     * Likewise defaults to the int value of AppHelper.TriState.NO when the response omits
     * "ezEMIActive"; the value is stored as an int, not as the enum.
     */
    @Expose
    @SerializedName("ezEMIActive")
    private int ezEMIActive = AppHelper.TriState.NO.getValue();

    /**
     * These four local fields have no JSON annotations and hold selection state kept on the
     * client; they are parcelled after the server fields, and each list is preceded by a null
     * flag.
     */
    private ArrayList<StudentBaseModel> localSelectedStudents;
    private ArrayList<StudentBaseModel> localDeselectedStudents;
    private int localIsAllSelected;
    private String localFilterString;

    public FeeRecord() {
    }

    public ArrayList<StudentBaseModel> getLocalDeselectedStudents() {
        return localDeselectedStudents;
    }

    public void setLocalDeselectedStudents(ArrayList<StudentBaseModel> localDeselectedStudents) {
        this.localDeselectedStudents = localDeselectedStudents;
    }

    public int getLocalIsAllSelected() {
        return localIsAllSelected;
    }

    public void setLocalIsAllSelected(int localIsAllSelected) {
        this.localIsAllSelected = localIsAllSelected;
    }

    public String getLocalFilterString() {
        return localFilterString;
    }

    public void setLocalFilterString(String localFilterString) {
        this.localFilterString = localFilterString;
    }

    @Override
    public String getItemName() {
        return getName();
    }

    /**
     * Converts the numeric id to text for Selectable; for example, id 42 becomes "42".
     */
    @Override
    public String getItemId() {
        return String.valueOf(getId());
    }

    /**
     * Inverse of getItemId: "42" sets id to 42, while null or non-numeric text throws
     * NumberFormatException from Integer.parseInt before id changes.
     */
    public void setItemId(String id) {
        setId(Integer.parseInt(id));
    }

    @Override
    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public StudentBaseModel getStudent() {
        return student;
    }

    public void setStudent(StudentBaseModel student) {
        this.student = student;
    }

    public int getStructureId() {
        return structureId;
    }

    public void setStructureId(int structureId) {
        this.structureId = structureId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTaxType() {
        return taxType;
    }

    public void setTaxType(int taxType) {
        this.taxType = taxType;
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public int getNumberOfInstalments() {
        return numberOfInstalments;
    }

    public void setNumberOfInstalments(int numberOfInstalments) {
        this.numberOfInstalments = numberOfInstalments;
    }

    public String getDateOfJoining() {
        return dateOfJoining;
    }

    public void setDateOfJoining(String dateOfJoining) {
        this.dateOfJoining = dateOfJoining;
    }

    public ArrayList<FeeRecordInstalment> getInstalments() {
        return instalments;
    }

    public void setInstalments(ArrayList<FeeRecordInstalment> instalments) {
        this.instalments = instalments;
    }

    public double getDiscountedAmount() {
        return discountedAmount;
    }

    public void setDiscountedAmount(double discountedAmount) {
        this.discountedAmount = discountedAmount;
    }

    public double getDiscountedAmountPaid() {
        return discountedAmountPaid;
    }

    public void setDiscountedAmountPaid(double discountedAmountPaid) {
        this.discountedAmountPaid = discountedAmountPaid;
    }

    public int getGstType() {
        return gstType;
    }

    public void setGstType(int gstType) {
        this.gstType = gstType;
    }

    public int getHandlingFeePayerType() {
        return handlingFeePayerType;
    }

    public void setHandlingFeePayerType(int handlingFeePayerType) {
        this.handlingFeePayerType = handlingFeePayerType;
    }

    public int getEzEMIActive() {
        return ezEMIActive;
    }

    public void setEzEMIActive(int ezEMIActive) {
        this.ezEMIActive = ezEMIActive;
    }

    //region local
    public ArrayList<StudentBaseModel> getLocalSelectedStudents() {
        return localSelectedStudents;
    }

    public void setLocalSelectedStudents(ArrayList<StudentBaseModel> localSelectedStudents) {
        this.localSelectedStudents = localSelectedStudents;
    }
    //endregion

    //ORDER MATTERS IN THE CODE BELOW
    protected FeeRecord(Parcel in) {
        // Reads the values in the same sequence writeToParcel writes them; a Parcel holds no field
        // names, so shifting one read misaligns every later field.
        id = in.readInt();
        // readValue reads back the type tag written by writeValue and needs StudentBaseModel's
        // class loader to rebuild that type; a null student round-trips as null.
        student = (StudentBaseModel) in.readValue(StudentBaseModel.class.getClassLoader());
        structureId = in.readInt();
        name = in.readString();
        taxType = in.readInt();
        discount = in.readInt();
        numberOfInstalments = in.readInt();
        dateOfJoining = in.readString();
        // A 0x01 flag means a list follows, which is read into a new ArrayList; any other flag
        // leaves the list null without consuming list data, which keeps null and empty lists
        // distinct.
        if (in.readByte() == 0x01) {
            instalments = new ArrayList<FeeRecordInstalment>();
            in.readList(instalments, FeeRecordInstalment.class.getClassLoader());
        } else {
            instalments = null;
        }
        // Any nonzero byte restores the selection as true.
        isSelected = in.readByte() != 0x00;
        discountedAmount = in.readDouble();
        discountedAmountPaid = in.readDouble();
        gstType = in.readInt();
        handlingFeePayerType = in.readInt();
        if (in.readByte() == 0x01) {
            localSelectedStudents = new ArrayList<StudentBaseModel>();
            in.readList(localSelectedStudents, StudentBaseModel.class.getClassLoader());
        } else {
            localSelectedStudents = null;
        }
        if (in.readByte() == 0x01) {
            localDeselectedStudents = new ArrayList<StudentBaseModel>();
            in.readList(localDeselectedStudents, StudentBaseModel.class.getClassLoader());
        } else {
            localDeselectedStudents = null;
        }
        localIsAllSelected = in.readInt();
        localFilterString = in.readString();
        // ezEMIActive is read last, matching its position as the last value writeToParcel writes.
        ezEMIActive = in.readInt();
    }

    /**
     * Lets Android rebuild FeeRecord instances, and arrays of them, from a Parcel by delegating to
     * the protected constructor.
     */
    public static final Parcelable.Creator<FeeRecord> CREATOR = new Parcelable.Creator<FeeRecord>() {
        @Override
        public FeeRecord createFromParcel(Parcel in) {
            return new FeeRecord(in);
        }

        @Override
        public FeeRecord[] newArray(int size) {
            return new FeeRecord[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    //If the objects on subobjects or fields are added, then always add objects at the end of the below method
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes values in the order the Parcel constructor reads them; ints, doubles and strings
        // go in directly, while each list gets a leading presence byte.
        dest.writeInt(id);
        dest.writeValue(student);
        dest.writeInt(structureId);
        dest.writeString(name);
        dest.writeInt(taxType);
        dest.writeInt(discount);
        dest.writeInt(numberOfInstalments);
        dest.writeString(dateOfJoining);
        // For example, a null instalments list writes only 0x00, while an empty list writes 0x01
        // followed by a zero-length list, so reading yields an empty list rather than null.
        if (instalments == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(instalments);
        }
        // Selection is encoded as 0x01 or 0x00 and read back as nonzero versus zero.
        dest.writeByte((byte) (isSelected ? 0x01 : 0x00));
        dest.writeDouble(discountedAmount);
        dest.writeDouble(discountedAmountPaid);
        dest.writeInt(gstType);
        dest.writeInt(handlingFeePayerType);
        if (localSelectedStudents == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(localSelectedStudents);
        }
        if (localDeselectedStudents == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(localDeselectedStudents);
        }
        dest.writeInt(localIsAllSelected);
        dest.writeString(localFilterString);
        dest.writeInt(ezEMIActive);
    }
}
