/*
 * Has the same text and value shape as CouponCodeModel, here for a count. Gson maps "text" and
 * "val", and the Parcel constructor reads the two strings back in the order writeToParcel wrote
 * them.
 */
package co.valmera.app.ui.tutor.couponManagement.couponModels

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CouponCountModel() : Parcelable {

    @SerializedName("text")
    @Expose
    var text: String? = null

    @SerializedName("val")
    @Expose
    var value: String? = null

    constructor(parcel: Parcel) : this() {
        text = parcel.readString()
        // readString returns null wherever writeString was given null, so fields missing from the
        // JSON stay null after the parcel.
        value = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeString(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CouponCountModel> {
        override fun createFromParcel(parcel: Parcel): CouponCountModel {
            return CouponCountModel(parcel)
        }

        override fun newArray(size: Int): Array<CouponCountModel?> {
            return arrayOfNulls(size)
        }
    }
}
