/*
 * Wraps a CouponResponseModel found under the JSON key "data" and parcels it as one nested
 * Parcelable. writeToParcel and the Parcel constructor touch only couponResponse.
 */
package co.valmera.app.ui.tutor.couponManagement.couponModels

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CouponBaseModel() : BaseCouponModel(), Parcelable {

    @SerializedName("data")
    @Expose
    var couponResponse: CouponResponseModel? = null

    /** The same as couponResponse. */
    val response: CouponResponseModel? get() = couponResponse

    constructor(parcel: Parcel) : this() {
        // The class loader lets the parcel find CouponResponseModel's CREATOR, and a null
        // couponResponse written by writeParcelable reads back as null.
        couponResponse = parcel.readParcelable(CouponResponseModel::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(couponResponse, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CouponBaseModel> {
        override fun createFromParcel(parcel: Parcel): CouponBaseModel {
            return CouponBaseModel(parcel)
        }

        override fun newArray(size: Int): Array<CouponBaseModel?> {
            return arrayOfNulls(size)
        }
    }
}
