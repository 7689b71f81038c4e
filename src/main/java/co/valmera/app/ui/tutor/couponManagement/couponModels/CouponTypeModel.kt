/*
 * Holds a coupon type name and its display color. Gson fills them from the type and color JSON
 * keys, and they are parceled as two strings in that order.
 */
package co.valmera.app.ui.tutor.couponManagement.couponModels

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CouponTypeModel() : Parcelable {

        @SerializedName("type") @Expose var type: String?=null

        @SerializedName("color") @Expose var color: String?=null

    constructor(parcel: Parcel) : this() {
        // A string written as null by writeString is read back as null, so both fields stay
        // nullable across the round trip.
        type = parcel.readString()
        color = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(color)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CouponTypeModel> {
        override fun createFromParcel(parcel: Parcel): CouponTypeModel {
            return CouponTypeModel(parcel)
        }

        override fun newArray(size: Int): Array<CouponTypeModel?> {
            return arrayOfNulls(size)
        }
    }
}
