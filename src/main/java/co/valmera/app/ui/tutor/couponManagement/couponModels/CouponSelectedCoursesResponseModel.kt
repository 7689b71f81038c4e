/*
 * Sits between CouponSelectedCoursesBaseModel and CouponSelectedCoursesModel. The JSON coupon key
 * is parsed into one CouponSelectedCoursesModel, which is parceled as a nested Parcelable.
 */
package co.valmera.app.ui.tutor.couponManagement.couponModels

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CouponSelectedCoursesResponseModel() : Parcelable {
        @SerializedName("coupon")        @Expose private var coupon: CouponSelectedCoursesModel?=null

    constructor(parcel: Parcel) : this() {
        // The nested model's class loader lets readParcelable locate
        // CouponSelectedCoursesModel.CREATOR. A null written by writeParcelable is read back as
        // null.
        coupon = parcel.readParcelable(CouponSelectedCoursesModel::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(coupon, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CouponSelectedCoursesResponseModel> {
        override fun createFromParcel(parcel: Parcel): CouponSelectedCoursesResponseModel {
            return CouponSelectedCoursesResponseModel(parcel)
        }

        override fun newArray(size: Int): Array<CouponSelectedCoursesResponseModel?> {
            return arrayOfNulls(size)
        }
    }
}
