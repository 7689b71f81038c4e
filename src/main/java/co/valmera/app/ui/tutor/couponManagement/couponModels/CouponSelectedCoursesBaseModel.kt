/*
 * Top-level wrapper for a response whose data key holds a CouponSelectedCoursesResponseModel. Gson
 * fills that one field, and the Parcelable methods write and read it as a nested object through
 * its own Parcelable code.
 */
package co.valmera.app.ui.tutor.couponManagement.couponModels

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CouponSelectedCoursesBaseModel() : Parcelable {
        @SerializedName("data") @Expose private var data: CouponSelectedCoursesResponseModel? = null

        constructor(parcel: Parcel) : this() {
        data = parcel.readParcelable(CouponSelectedCoursesResponseModel::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(data, flags)
    }

    /**
     * Zero declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CouponSelectedCoursesBaseModel> {
        override fun createFromParcel(parcel: Parcel): CouponSelectedCoursesBaseModel {
            return CouponSelectedCoursesBaseModel(parcel)
        }

        override fun newArray(size: Int): Array<CouponSelectedCoursesBaseModel?> {
            return arrayOfNulls(size)
        }
    }
}
