/*
 * Homework entry that can also serve as a date header row. It adds a header flag and a sort
 * timestamp to the HomeworksList fields. Parcelable support writes and reads only these two
 * values, in the same order. Inherited fields such as topic or status are therefore not carried
 * across a parcel.
 */
package co.valmera.app.data.model.homework

import android.os.Parcel
import android.os.Parcelable

class HomeworkDateItem() : HomeworksList(),Parcelable {


    /**
     * True when the entry stands only for a header row. It is set through the two-argument
     * constructor or read from a parcel.
     */
    private var onlyHeader: Boolean = false

    private var sortByDate: Long = 0L


    constructor(onlyHeader: Boolean, sortByDate: Long) : this() {
        this.onlyHeader = onlyHeader
        this.sortByDate = sortByDate
    }

    constructor(parcel: Parcel) : this() {
        // Reads in the same order as writeToParcel, a byte and then a long. Any non-zero byte
        // counts as true.
        onlyHeader = parcel.readByte() != 0.toByte()
        sortByDate = parcel.readLong()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (onlyHeader) 1 else 0)
        parcel.writeLong(sortByDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the Android Parcelable machinery can find it. newArray returns an array of
     * nulls for the caller to fill.
     */
    companion object CREATOR : Parcelable.Creator<HomeworkDateItem> {
        override fun createFromParcel(parcel: Parcel): HomeworkDateItem {
            return HomeworkDateItem(parcel)
        }

        override fun newArray(size: Int): Array<HomeworkDateItem?> {
            return arrayOfNulls(size)
        }
    }

    fun isOnlyHeader(): Boolean {
        return onlyHeader
    }

    fun getSortByDateLong(): Long {
        return sortByDate
    }


}
