/*
 * Wraps the coupon-listing payload found under the JSON key data, a CouponModel that holds the
 * coupon lists and the total count, and parcels it as one nested Parcelable. The class extends
 * BaseCouponModel alongside Parcelable, and its parcel form holds only data.
 */
package co.valmera.app.ui.tutor.couponManagement.couponModels

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CouponListingBaseModel() : BaseCouponModel(), Parcelable {
    @Expose
    @SerializedName("data")
    var data: CouponModel? = null
        private set

    /** The same as data. */
    val coupons: CouponModel? get() = data

    /**
     * A data value written as null reads back as null, so coupons can also be null.
     */
    constructor(parcel: Parcel) : this() {
        data = parcel.readParcelable(CouponModel::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(data, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CouponListingBaseModel> {
        override fun createFromParcel(parcel: Parcel): CouponListingBaseModel {
            return CouponListingBaseModel(parcel)
        }

        override fun newArray(size: Int): Array<CouponListingBaseModel?> {
            return arrayOfNulls(size)
        }
    }

}
