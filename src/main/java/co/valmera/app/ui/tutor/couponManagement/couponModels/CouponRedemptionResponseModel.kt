/*
 * Wraps a list of coupon redemptions together with a total count, as Gson parses it from JSON and
 * as a Parcelable. The JSON key redeems_total maps to redeemsTotal. The parcel stores the list
 * before the count, and the Parcel constructor reads them back in that order.
 */
package co.valmera.app.ui.tutor.couponManagement.couponModels

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CouponRedemptionResponseModel() : Parcelable {
    @SerializedName("redeems") @Expose var redeems: ArrayList<CouponRedemptionModel>? = null
    @SerializedName("redeems_total") @Expose var redeemsTotal: Int? = null

    constructor(parcel: Parcel) : this() {
        // A null list written by writeTypedList is read back as null, not as an empty list.
        redeems = parcel.createTypedArrayList(CouponRedemptionModel.CREATOR)
        redeemsTotal = parcel.readValue(Int::class.java.classLoader) as? Int
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(redeems)
        parcel.writeValue(redeemsTotal)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CouponRedemptionResponseModel> {
        override fun createFromParcel(parcel: Parcel): CouponRedemptionResponseModel {
            return CouponRedemptionResponseModel(parcel)
        }

        override fun newArray(size: Int): Array<CouponRedemptionResponseModel?> {
            return arrayOfNulls(size)
        }
    }
}
