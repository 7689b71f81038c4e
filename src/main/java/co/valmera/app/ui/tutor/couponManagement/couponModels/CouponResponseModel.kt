/*
 * Carries the single coupon object from a JSON response and parcels it through CouponListModel's
 * own Parcelable code.
 */
package co.valmera.app.ui.tutor.couponManagement.couponModels

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CouponResponseModel() : Parcelable {

        @SerializedName("coupon") @Expose var coupon: CouponListModel?=null

        constructor(parcel: Parcel) : this() {
        // readParcelable needs the class loader of CouponListModel to find its CREATOR. A null
        // coupon written by writeParcelable comes back as null.
        coupon = parcel.readParcelable(CouponListModel::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(coupon, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CouponResponseModel> {
        override fun createFromParcel(parcel: Parcel): CouponResponseModel {
            return CouponResponseModel(parcel)
        }

        override fun newArray(size: Int): Array<CouponResponseModel?> {
            return arrayOfNulls(size)
        }
    }
}
