/*
 * Describes one fee structure as Gson reads it: its name, amount, tax type, instalment list,
 * linked batches, and flags for auto structure, payment type and EMI. It implements Selectable so
 * a list can show it by name and id and track whether it is chosen, a choice kept only in
 * isSelected. writeToParcel and the Parcel constructor share one field order. A presence byte
 * comes before each nullable list and before paymentType, so a null value and an empty one stay
 * distinct after the round trip.
 */
package co.valmera.app.data.model.payments.structure;

import android.os.Parcel;
import android.os.Parcelable;

import co.valmera.app.data.model.base.BaseResponseModel;
import co.valmera.app.data.model.base.BatchBaseModel;
import co.valmera.app.ui.base.Selectable;
import co.valmera.app.utils.AppHelper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FeeStructure extends BaseResponseModel implements Selectable {

    @Expose
    @SerializedName("id")
    private Integer id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("amount")
    private double amount;

    @Expose
    @SerializedName("taxType")
    private int taxType;

    @Expose
    @SerializedName("instalments")
    private ArrayList<StructureInstalment> instalments;

    @Expose
    @SerializedName("autoStructure")
    private int autoStructure;

    @Expose
    @SerializedName("batchIds")
    private ArrayList<BatchBaseModel> batchIds;

    @Expose
    @SerializedName("paymentType")
    private Integer paymentType;

    /**
     * Boxed, so it can be null after parcelling or when the JSON holds an explicit null. When the
     * key is absent, it keeps the NO value of AppHelper.TriState set here.
     */
    @Expose
    @SerializedName("ezEMIAllowed")
    private Integer ezEMIAllowed = AppHelper.TriState.NO.getValue();

    private boolean isSelected;

    public FeeStructure() {
    }

    /**
     * Unboxes the Integer id, so id must be non-null when this is called. readValue can restore it
     * as null.
     */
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

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public int getTaxType() {
        return taxType;
    }

    public void setTaxType(int taxType) {
        this.taxType = taxType;
    }

    public ArrayList<StructureInstalment> getInstalments() {
        return instalments;
    }

    public void setInstalments(ArrayList<StructureInstalment> instalments) {
        this.instalments = instalments;
    }

    public int getAutoStructure() {
        return autoStructure;
    }

    public void setAutoStructure(int autoStructure) {
        this.autoStructure = autoStructure;
    }

    public ArrayList<BatchBaseModel> getBatchIds() {
        return batchIds;
    }

    public void setBatchIds(ArrayList<BatchBaseModel> batchIds) {
        this.batchIds = batchIds;
    }

    public Integer getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(Integer paymentType) {
        this.paymentType = paymentType;
    }

    /**
     * Reads the fields back in the same order writeToParcel wrote them.
     */
    protected FeeStructure(Parcel in) {
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        name = in.readString();
        amount = in.readDouble();
        taxType = in.readInt();
        // A 0x01 marker means a list follows. Any other byte leaves instalments null, so a null
        // list comes back null and an empty list comes back empty.
        if (in.readByte() == 0x01) {
            instalments = new ArrayList<StructureInstalment>();
            in.readList(instalments, StructureInstalment.class.getClassLoader());
        } else {
            instalments = null;
        }
        autoStructure = in.readInt();
        if (in.readByte() == 0x01) {
            batchIds = new ArrayList<BatchBaseModel>();
            in.readList(batchIds, BatchBaseModel.class.getClassLoader());
        } else {
            batchIds = null;
        }
        // A 0 marker means paymentType was null and no int follows. Reading an int here anyway
        // would consume the isSelected byte and misalign every later field.
        if (in.readByte() == 0) {
            paymentType = null;
        } else {
            paymentType = in.readInt();
        }
        isSelected = in.readByte() != 0;
        // readValue restores a null ezEMIAllowed as null.
        ezEMIAllowed = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (id == null) {
            dest.writeValue(null);
        } else {
            dest.writeValue(id);
        }
        dest.writeString(name);
        dest.writeDouble(amount);
        dest.writeInt(taxType);
        if (instalments == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            // writeList writes each element through writeValue, so both StructureInstalment and
            // BatchBaseModel elements must be types that Parcel can write that way.
            dest.writeList(instalments);
        }
        dest.writeInt(autoStructure);
        if (batchIds == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(batchIds);
        }
        if (paymentType == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(paymentType);
        }
        // Stored as one byte, 0x01 when selected and 0x00 otherwise. The reader treats any
        // non-zero byte as true.
        dest.writeByte((byte) (isSelected ? 0x01 : 0x00));
        // writeValue accepts a null ezEMIAllowed and writes it as a null value.
        dest.writeValue(ezEMIAllowed);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<FeeStructure> CREATOR = new Parcelable.Creator<FeeStructure>() {
        @Override
        public FeeStructure createFromParcel(Parcel in) {
            return new FeeStructure(in);
        }

        @Override
        public FeeStructure[] newArray(int size) {
            return new FeeStructure[size];
        }
    };

    @Override
    public String getItemName() {
        return this.getName();
    }

    @Override
    public String getItemId() {
        // Returns the id as text; for example, id 42 gives "42". Like getId, this needs a non-null
        // id.
        return String.valueOf(this.getId());
    }

    public void setItemId(String itemId) {
        // Parses the text back to an int, so "42" sets id 42. Text that is not a decimal integer
        // throws NumberFormatException.
        this.setId(Integer.parseInt(itemId));
    }

    @Override
    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    public Integer getEzEMIAllowed() {
        return ezEMIAllowed;
    }

    public void setEzEMIAllowed(Integer ezEMIAllowed) {
        this.ezEMIAllowed = ezEMIAllowed;
    }

}
