/*
 * Describes one history entry with four strings from JSON, color, title, text and updatedAt, and
 * parcels them in that order. CouponHistoryListModel writes and reads lists of these, so this
 * class's read and write orders must stay in step or every entry in such a list comes back with
 * its fields mixed up.
 */
package co.valmera.app.ui.tutor.couponManagement.couponModels

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CouponHistoryModel() : Parcelable {

    @SerializedName("color")
    @Expose
    var color:String? = null

    @SerializedName("title")
    @Expose
    var title:String? = null

    @SerializedName("text")
    @Expose
    var text:String? = null

    /**
     * updatedAt stays the raw string from JSON, and nothing here parses it as a date.
     */
    @SerializedName("updatedAt")
    @Expose
    var updatedAt:String? = null

    constructor(parcel: Parcel) : this() {
        color = parcel.readString()
        title = parcel.readString()
        text = parcel.readString()
        updatedAt = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(color)
        parcel.writeString(title)
        parcel.writeString(text)
        parcel.writeString(updatedAt)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CouponHistoryModel> {
        override fun createFromParcel(parcel: Parcel): CouponHistoryModel {
            return CouponHistoryModel(parcel)
        }

        override fun newArray(size: Int): Array<CouponHistoryModel?> {
            return arrayOfNulls(size)
        }
    }

}
