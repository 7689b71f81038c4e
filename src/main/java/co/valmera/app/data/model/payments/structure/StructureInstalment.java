/*
 * Represents one instalment of a fee structure: its own id, the owning structure's id, an amount,
 * and a trigger given both as text and as an int value. An instance can be duplicated with the
 * copy constructor, overwritten in place with updateStructure, or passed as a Parcelable.
 * FeeStructure parcels its list of these.
 */
package co.valmera.app.data.model.payments.structure;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StructureInstalment implements Parcelable {

    @Expose
    @SerializedName("id")
    private Integer id;

    /**
     * Unboxes the Integer id, so id must be non-null. A freshly built instance, or JSON with no id
     * key, leaves it null.
     */
    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }

    @Expose
    @SerializedName("structureId")
    private Integer structureId;

    /**
     * The same unboxing rule as getId applies to structureId.
     */
    public int getStructureId() {
        return structureId;
    }
    public void setStructureId(int structureId) {
        this.structureId = structureId;
    }

    @Expose
    @SerializedName("instalmentAmount")
    private double amount;

    public double getAmount() {
        return amount;
    }
    public void setAmount(double amount) {
        this.amount = amount;
    }

    @Expose
    @SerializedName("triggerDate")
    private String trigger;

    public String getTrigger() {
        return trigger;
    }
    public void setTrigger(String trigger) {
        this.trigger = trigger;
    }

    @Expose
    @SerializedName("triggerDateValue")
    private int triggerValue;

    public int getTriggerValue() {
        return triggerValue;
    }
    public void setTriggerValue(int triggerValue) {
        this.triggerValue = triggerValue;
    }

    public StructureInstalment() {
    }

    /**
     * Copies all five fields from the given instance. trigger is a String and the other fields are
     * values, so later changes made through either object do not reach the other.
     */
    public StructureInstalment(StructureInstalment mStructureInstalment) {
        this.id = mStructureInstalment.id;
        this.structureId = mStructureInstalment.structureId;
        this.amount = mStructureInstalment.amount;
        this.trigger = mStructureInstalment.trigger;
        this.triggerValue = mStructureInstalment.triggerValue;
    }

    /**
     * Overwrites every field with those of the given instance, id and structureId included. Any
     * code already holding this object sees the new values.
     */
    public void updateStructure(StructureInstalment mStructureInstalment) {
        this.id = mStructureInstalment.id;
        this.structureId = mStructureInstalment.structureId;
        this.amount = mStructureInstalment.amount;
        this.trigger = mStructureInstalment.trigger;
        this.triggerValue = mStructureInstalment.triggerValue;
    }

    /**
     * readValue restores id and structureId as null when they were written as null. The reads
     * follow the same order as writeToParcel.
     */
    protected StructureInstalment(Parcel in) {
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        structureId = (Integer) in.readValue(Integer.class.getClassLoader());
        amount = in.readDouble();
        trigger = in.readString();
        triggerValue = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(structureId);
        dest.writeDouble(amount);
        dest.writeString(trigger);
        dest.writeInt(triggerValue);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<StructureInstalment> CREATOR = new Creator<StructureInstalment>() {
        @Override
        public StructureInstalment createFromParcel(Parcel in) {
            return new StructureInstalment(in);
        }

        @Override
        public StructureInstalment[] newArray(int size) {
            return new StructureInstalment[size];
        }
    };
}
