/*
 * Models the result of a coupon update call: the JSON delete flag maps to deleted, and update
 * holds a CouponListModel. Both fields are parceled, the flag first and as a boxed Boolean, so
 * null stays distinct from false.
 */
package co.valmera.app.ui.tutor.couponManagement.couponModels

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CouponUpdateMutationModel() : Parcelable {
    @SerializedName("delete") @Expose private var deleted: Boolean? = null
    @SerializedName("update") @Expose private var update: CouponListModel? = null

    constructor(parcel: Parcel) : this() {
        deleted = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        // Read after deleted because writeToParcel writes the flag first. readParcelable returns
        // null when no coupon was written.
        update = parcel.readParcelable(CouponListModel::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(deleted)
        parcel.writeParcelable(update, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CouponUpdateMutationModel> {
        override fun createFromParcel(parcel: Parcel): CouponUpdateMutationModel {
            return CouponUpdateMutationModel(parcel)
        }

        override fun newArray(size: Int): Array<CouponUpdateMutationModel?> {
            return arrayOfNulls(size)
        }
    }
}
