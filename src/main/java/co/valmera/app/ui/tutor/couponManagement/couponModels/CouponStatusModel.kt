/*
 * Pairs a status label with a color string. Gson reads both from JSON, and they are copied through
 * a Parcel as two strings, text first.
 */
package co.valmera.app.ui.tutor.couponManagement.couponModels

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CouponStatusModel() : Parcelable {

        @SerializedName("text") @Expose var text: String?=null

        @SerializedName("color") @Expose var color: String?=null

    constructor(parcel: Parcel) : this() {
        // The order must match writeToParcel. Both fields are plain strings, so swapping them
        // would silently exchange text and color instead of failing.
        text = parcel.readString()
        color = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeString(color)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CouponStatusModel> {
        override fun createFromParcel(parcel: Parcel): CouponStatusModel {
            return CouponStatusModel(parcel)
        }

        override fun newArray(size: Int): Array<CouponStatusModel?> {
            return arrayOfNulls(size)
        }
    }
}
