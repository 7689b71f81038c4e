/*
 * Holds a nullable heading and tag and implements Parcelable by hand, writing heading first and
 * then tag.
 */
package co.valmera.app.data.model.bundlerecommendation

import android.os.Parcel
import android.os.Parcelable

class HeaderItemModel() :Parcelable {
    var heading: String? = null
    var tag: String? = null
    /**
     * Reads in the same order that writeToParcel writes, so swapping the two calls would restore
     * the tag into heading.
     */
    constructor(parcel: Parcel) : this() {
        heading = parcel.readString()
        tag = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(heading)
        parcel.writeString(tag)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HeaderItemModel> {
        override fun createFromParcel(parcel: Parcel): HeaderItemModel {
            return HeaderItemModel(parcel)
        }

        override fun newArray(size: Int): Array<HeaderItemModel?> {
            return arrayOfNulls(size)
        }
    }


}
