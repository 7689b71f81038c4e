/*
 * Holds a redemption response whose payload, under the JSON key data, is a
 * CouponRedemptionResponseModel that is read-only outside the class and is the only value written
 * to the parcel. The class extends BaseCouponModel as well as Parcelable.
 */
package co.valmera.app.ui.tutor.couponManagement.couponModels

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CouponRedemptionBaseModel() : BaseCouponModel(), Parcelable {
    @Expose
    @SerializedName("data")
    var data: CouponRedemptionResponseModel? = null
        private set

    /**
     * Reads with the payload class's own loader; a payload written as null reads back as null.
     */
    constructor(parcel: Parcel) : this() {
        data = parcel.readParcelable(CouponRedemptionResponseModel::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(data, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CouponRedemptionBaseModel> {
        override fun createFromParcel(parcel: Parcel): CouponRedemptionBaseModel {
            return CouponRedemptionBaseModel(parcel)
        }

        override fun newArray(size: Int): Array<CouponRedemptionBaseModel?> {
            return arrayOfNulls(size)
        }
    }

}
