/*
 * A Parcelable record of an item id, a nullable label and a selected flag, written to and read
 * from a Parcel field by field.
 */
package co.valmera.app.ui.tutor.signups

import android.os.Parcel
import android.os.Parcelable

open class KSelectable() : Parcelable {
    var itemId: Int = 0
    var label: String? = null
    var isSelected: Boolean = false

    /**
     * Reads fields in the same order writeToParcel writes them (int, string, byte), so any field
     * added must go into both methods at the same position.
     */
    constructor(parcel: Parcel) : this() {
        itemId = parcel.readInt()
        label = parcel.readString()
        isSelected = parcel.readByte() != 0.toByte()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(itemId)
        parcel.writeString(label)
        // The flag travels as one byte: true is written as 1, and any nonzero byte reads back as
        // true.
        parcel.writeByte(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<KSelectable> {
        override fun createFromParcel(parcel: Parcel): KSelectable {
            return KSelectable(parcel)
        }

        override fun newArray(size: Int): Array<KSelectable?> {
            return arrayOfNulls(size)
        }
    }
}
