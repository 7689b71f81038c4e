/*
 * Represents one selectable notification recipient, read by Gson from "name", "value" and "type",
 * and Parcelable so recipients can move between Android components.
 */
package co.valmera.app.data.model.notifications

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class RecipientModel() : Parcelable {
    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("value")
    @Expose
    var value: Int = 0

    @SerializedName("type")
    @Expose
    var type: String? = null

    /**
     * Local selection state with no JSON key; it is still parceled, as one byte, 1 for true and 0
     * for false.
     */
    var isSelected = false

    /**
     * Builds a recipient without a type, leaving type null and isSelected false.
     */
    constructor(name: String, value: Int) : this() {
        this.name = name
        this.value = value
    }

    /**
     * Reads in writeToParcel's order: name, value, type, then the selection byte.
     */
    constructor(parcel: Parcel) : this() {
        name = parcel.readString()
        value = parcel.readInt()
        type = parcel.readString()
        isSelected = parcel.readByte() != 0.toByte()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeInt(value)
        parcel.writeString(type)
        parcel.writeByte(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RecipientModel> {
        override fun createFromParcel(parcel: Parcel): RecipientModel {
            return RecipientModel(parcel)
        }

        override fun newArray(size: Int): Array<RecipientModel?> {
            return arrayOfNulls(size)
        }
    }
}
